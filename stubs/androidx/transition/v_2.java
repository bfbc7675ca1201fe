// Stands in for androidx.transition.Transition's cancel() as R8 left it (MultiTypeHolder library role; declaration only).
package androidx.transition;

public class v_2 {
    public void cancel() {
    }
}
