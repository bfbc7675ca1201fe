/*
 * Clears the activity's introOverlay when the user dismisses it, so showIntroOverlay does not try
 * to remove an overlay that is already gone.
 */
package app.ui;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

public final class OverlayDismissListener implements IntroductoryOverlay.OnOverlayDismissedListener {
	
    public final IntroOverlayRunnable owner;
    
    public OverlayDismissListener(final IntroOverlayRunnable owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onOverlayDismissed() {
        this.owner.activity.introOverlay = null;
    }
}
