package cast.l.media;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ads.AdCallbackHandler;
import app.ui.ConsentUpdateListener;
import app.ui.DelayedAction;
import app.ui.DialogClickListener;
import app.ui.SplashInterstitialListener;
import app.ui.InterstitialRequestCallback;

import base.BaseActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import i1.ContinueLock;
import i1.PreferenceStore;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.MediationConfig;

import java.lang.ref.WeakReference;

/**
 * The launcher. Asks for consent and permissions, counts the visit (and may show the rating
 * screen), requests the post-splash interstitial, and opens ActivityMain once the ContinueLock
 * releases.
 */
public class ActivityOnBoarding extends BaseActivity {

    public WeakReference<ActivityOnBoarding> activityRef;
    public ContinueLock continueLock;
    public InterstitialLoader mediationHandle;
    // paused: between onPause and onResume. pausedState: the screen was left once, so no ad.
    public boolean paused, pausedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        activityRef = new WeakReference<>(this);
        continueLock = new ContinueLock();
        continueLock.host = new SplashInterstitialListener(this);
        continueLock.loadingScreenShown = true;
        // Read by MyFirebaseMessagingService for the RESCUE push.
        getSharedPreferences("local_data", 0).edit()
                .putString("last_access_current_time", Long.toString(System.currentTimeMillis() / 1000)).apply();

        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (ActivityResultCallback) new AdCallbackHandler(0))
                .launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS});
        continueLock.permissionsGranted = true;

        ConsentUpdateListener consentListener = new ConsentUpdateListener(this);
        UserMessagingPlatform.getConsentInformation(this).requestConsentInfoUpdate(this,
                new ConsentRequestParameters.Builder().build(), consentListener, consentListener);
        MediationConfig.loadConfig(getApplication(), new InterstitialRequestCallback(this, true));
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, 0), 2000);
    }

    /** Counts the visit; from the third one on, shows the rating screen until it was rated. */
    public void setupRating() {
        PreferenceStore prefs = PreferenceStore.getInstance(getApplication());
        long visits = prefs.getLong("visits", 0) + 1;
        prefs.putLong("visits", visits);
        if (visits >= 3 && !prefs.getBoolean("PREF_DONT_SHOW_AGAIN")) {
            startActivity(new Intent(this, AppRatrCustomScreen.class));
        }
        continueLock.visitCounted = true;
        continueLock.tryRelease();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The lock does nothing when it releases while paused: leave now.
        if (continueLock.released) {
            new DelayedAction(this, 1).run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        pausedState = true;
    }

    @Override
    public void onBackPressed() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.exit)
                .setPositiveButton(R.string.exit, new DialogClickListener(this, 3))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
