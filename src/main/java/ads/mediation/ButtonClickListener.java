/*
 * Handles button taps for two screens, chosen by action: action 0 closes a
 * DirectAdInterstitialActivity, and every other action works on an AppRatrCustomScreen. The screen
 * is held through a WeakReference, and each branch does nothing once it has been collected.
 */
package ads.mediation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import cast.l.media.AppRatrCustomScreen;
import cast.l.media.ExternalWeb;
import cast.l.media.R;

import iart.com.mymediation.interstitialsads.DirectAdInterstitialActivity;

import java.lang.ref.WeakReference;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 closes the ad, 1 closes the rating screen, 2 opens the feedback page and any other value
     * opens the market link; target must hold the matching type or the cast throws.
     */
    public final int action;
    public final WeakReference target;

    public ButtonClickListener(int action, WeakReference target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                DirectAdInterstitialActivity activity = (DirectAdInterstitialActivity) target.get();
                // A tap that arrives while the activity is finishing or after it is destroyed is
                // ignored.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.closeAd();
                }
                break;
            case 1:
                AppRatrCustomScreen screen = (AppRatrCustomScreen) target.get();
                if (screen != null) {
                    screen.finish();
                }
                break;
            case 2:
                screen = (AppRatrCustomScreen) target.get();
                if (screen != null) {
                    // ExternalWeb gets the feedback URL and title as the extras url and title, and
                    // the rating screen finishes right after starting it.
                    Intent showWeb = new Intent(screen.getApplicationContext(), ExternalWeb.class);
                    showWeb.putExtra("url", screen.getString(R.string.feedback_url));
                    showWeb.putExtra("title", screen.getString(R.string.title_feedback));
                    screen.startActivity(showWeb);
                    screen.finish();
                }
                break;
            default:
                screen = (AppRatrCustomScreen) target.get();
                if (screen != null) {
                    try {
                        // If no installed app handles ACTION_VIEW for the market URL,
                        // startActivity throws ActivityNotFoundException, which is logged here.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(screen.getString(R.string.market_url)));
                        screen.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("AppRatrCustomScreen", "Market Intent not found");
                    }
                    // The screen finishes whether or not the market intent started.
                    screen.finish();
                }
                break;
        }
    }
}
