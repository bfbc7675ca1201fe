/*
 * Receives the dismissal of the consent form, logs any form error as a warning, and in every case
 * moves the onboarding screen on to setupRating.
 */
package app.ui;

import android.util.Log;

import cast.l.media.ActivityOnBoarding;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ActivityOnBoarding activity;

    public ConsentFormListener(ActivityOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ActivityOnBoarding activity = this.activity;
        // A null error means the form closed without a problem or was not needed.
        if (formError != null) {
            Log.w("ActivityOnBoarding", formError.getErrorCode() + ": " + formError.getMessage());
        }
        activity.setupRating();
    }
}
