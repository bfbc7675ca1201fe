// Stands in for androidx.core.view.ViewPropertyAnimatorListener as R8 left it (animation/AnimationGroup; declaration only).
package viewcompat;

public interface AnimationListener {
}
