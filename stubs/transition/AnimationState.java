// Stands in for AppCompatDelegateImpl.ActionModeCallbackWrapperV9 (holder = the delegate; library internals, declaration only).
package transition;

public class AnimationState {
    public Object holder;
}
