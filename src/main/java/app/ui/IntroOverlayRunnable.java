/*
 * Builds and shows the Cast introductory overlay anchored to the activity's cast menu item. It
 * stores the overlay on the activity so showIntroOverlay can remove it later, and a dismiss
 * listener clears that field.
 */
package app.ui;

import cast.l.media.R;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

public final class IntroOverlayRunnable implements Runnable 
{
    public final CastActivity activity;
    
    public IntroOverlayRunnable(final CastActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
		CastActivity castActivity = this.activity;
		IntroductoryOverlay.Builder titleText = new IntroductoryOverlay.Builder(this.activity, castActivity.castMenuItem)
		.setTitleText(castActivity.getString(R.string.cast));
		// setSingleTime makes the framework show this overlay only once.
		IntroductoryOverlay.Builder singleTime = titleText.setOverlayColor(R.color.ColorRedOverlay).setSingleTime();
		OverlayDismissListener onDismissedListener = new OverlayDismissListener(this);
		castActivity.introOverlay = singleTime.setOnOverlayDismissedListener(onDismissedListener).build();
		castActivity.introOverlay.show();
	}
}
