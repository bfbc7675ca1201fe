/*
 * Handles both outcomes of a consent information update. On success it asks the User Messaging
 * Platform to load and show the form only if one is required, handing off to ConsentFormListener.
 * On failure it logs the error and goes straight to setupRating.
 */
package app.ui;

import android.util.Log;

import cast.l.media.ActivityOnBoarding;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ActivityOnBoarding activity;

    public ConsentUpdateListener(ActivityOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // setupRating then runs from ConsentFormListener once the form is dismissed or skipped.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormListener(activity));
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w("ActivityOnBoarding", error.getErrorCode() + ": " + error.getMessage());
        activity.setupRating();
    }
}
