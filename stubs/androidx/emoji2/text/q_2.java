// Stands in for LoaderViewModel's ViewModelProvider factory (app/loader/LoaderViewModel; library internals, declaration only).
package androidx.emoji2.text;

public final class q_2 {
    public q_2(int kind) {
    }
}
