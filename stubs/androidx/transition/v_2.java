// Stands in for androidx.transition.Transition's cancel() (MultiTypeHolder library role; declaration only).
package androidx.transition;

public class v_2 {
    public void cancel() {
    }
}
