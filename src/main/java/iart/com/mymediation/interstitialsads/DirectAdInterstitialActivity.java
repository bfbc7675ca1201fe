/*
 * Shows a full-screen house ad built from the JSON string extra "campaign". If the campaign has a
 * "video", a VideoView plays that URI; otherwise Glide loads the "image" URL into an ImageView.
 * The close button and the back dispatcher both reach the activity through listeners that hold
 * only a weak reference to it. closeAd finishes the screen and then notifies DirectAd's shared
 * listener.
 */
package iart.com.mymediation.interstitialsads;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import ads.mediation.ButtonClickListener;
import ads.mediation.DeferredTask;
import ads.mediation.DirectAd;
import ads.mediation.VideoCompletionListener;
import ads.mediation.VideoPreparedListener;

import com.bumptech.glide.Glide;

import iart.com.mymediation.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Full-screen house interstitial: the campaign's "video" (starts muted, with a mute toggle) or
 * its "image"; the close button and back close it and report onAdClosed.
 */
public class DirectAdInterstitialActivity extends AppCompatActivity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_direct_interstitial);
        // The listener keeps only a WeakReference, so a pending click cannot keep a finished
        // activity in memory.
        findViewById(R.id.close_button).setOnClickListener(new ButtonClickListener(0, new WeakReference(this)));
        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new DeferredTask(new WeakReference(this)));
        JSONObject campaign;
        try {
            campaign = new JSONObject(getIntent().getStringExtra("campaign"));
        } catch (Exception e) {
            // A null or malformed extra falls back to an empty object, so has("video") is false
            // and the image branch runs.
            campaign = new JSONObject();
        }
        // The branch is chosen by whether the key exists, not by what it holds.
        if (campaign.has("video")) {
            // R.id.container (loading) stays until the video is prepared.
            videoView = findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setVideoURI(Uri.parse(campaign.optString("video")));
        } else {
            // With no video there is nothing to wait for, so the loading container is hidden at
            // once.
            findViewById(R.id.container).setVisibility(View.GONE);
            ImageView image = findViewById(R.id.image);
            Glide.with(this).load(campaign.optString("image")).into(image);
        }
    }

    public void closeAd() {
        finish();
        // finish only schedules the close, so this listener still runs within the same call; the
        // null check covers the case where no caller has set it.
        if (DirectAd.sharedListener != null) DirectAd.sharedListener.onAdClosed();
    }
}
