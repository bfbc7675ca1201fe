package app.animation;

import compat.ViewCompat;
import compat.ViewCompatTags;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * One listener for three targets, picked by kind: 0 expects a ViewHolderAnimation, 1 a
 * PopupHolder, any other value a transition.AnimationState. A target that does not match its kind
 * fails the cast.
 */
public final class TransitionAnimationListener extends cast.l.media.utils.Utils {

    public final int kind;
    public final Object target;

    public TransitionAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b() {
        // Kinds 0 and 1 show the panel, and kind 1 also asks the panel's parent to redraw. The
        // AnimationState kind does nothing here.
        Object target = this.target;
        switch (this.kind) {
        case 0: // ViewHolderAnimation
            ViewHolderAnimation viewHolderAnimation = (ViewHolderAnimation) target;
            viewHolderAnimation.holder.panelView.setVisibility(View.VISIBLE);
            return;

        case 1: // PopupHolder
            PopupHolder popupHolder = (PopupHolder) target;
            popupHolder.panelView.setVisibility(View.VISIBLE);
            if (popupHolder.panelView.getParent() instanceof View) {
                View view = (View) popupHolder.panelView.getParent();
                WeakHashMap weakHashMap = ViewCompatTags.viewMap;
                ViewCompat.requestRedraw(view);
            }
            return;

        default: // AnimationState
            return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        // Every kind ends by clearing the fade animator's listener and nulling the field, so a
        // second end callback on the same holder would throw a NullPointerException.
        Object target = this.target;
        switch (this.kind) {
        case 0: { // ViewHolderAnimation
            ViewHolderAnimation viewHolderAnimation = (ViewHolderAnimation) target;
            // Alpha goes back to 1 so the panel is fully opaque whatever value the fade stopped
            // at.
            viewHolderAnimation.holder.panelView.setAlpha(1f);
            final PopupHolder popupHolder = viewHolderAnimation.holder;
            popupHolder.fadeAnimator.setListener(null);
            popupHolder.fadeAnimator = null;
            return;
        }

        case 1: { // PopupHolder
            PopupHolder popupHolder = (PopupHolder) target;
            popupHolder.panelView.setAlpha(1f);
            popupHolder.fadeAnimator.setListener(null);
            popupHolder.fadeAnimator = null;
            return;
        }

        default: { // AnimationState
            transition.AnimationState animationState = (transition.AnimationState) target;
            ((PopupHolder) animationState.holder).panelView.setVisibility(View.GONE);

            PopupHolder popupHolder = (PopupHolder) animationState.holder;
            PopupWindow popupWindow = popupHolder.popupWindow;
            // With a popup window, dismissing it is enough; without one, the panel's parent is
            // asked to redraw so the hidden panel is no longer drawn.
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else if (popupHolder.panelView.getParent() instanceof View) {
                View view = (View) popupHolder.panelView.getParent();
                WeakHashMap weakHashMap = ViewCompatTags.viewMap;
                ViewCompat.requestRedraw(view);
            }

            // The panel is reset after it is hidden, and the container redraw comes last.
            popupHolder.panelView.reset();
            popupHolder.fadeAnimator.setListener(null);
            popupHolder.fadeAnimator = null;

            ViewGroup viewGroup = popupHolder.container;
            WeakHashMap weakHashMap = ViewCompatTags.viewMap;
            ViewCompat.requestRedraw(viewGroup);
            return;
        }
        }
    }
}
