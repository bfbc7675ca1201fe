/*
 * Shows the user's saved stream entries and routes each open request. A row tap (onShare) may
 * first show an interstitial ad; otherwise it goes straight to openVideo. openVideo casts when a
 * session exists or is connecting, and otherwise starts the local player. Row menus come from
 * ItemMenuListener, and refresh opens the add dialog. The add, edit and remove listeners all
 * change the items and adapter kept here.
 */
package app.cast.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import app.media.MediaListFragment;
import app.ui.CastActivity;
import app.ui.DialogClickListener;
import app.ui.TranscodeOrCancelListener;

import cast.l.media.ActivityBucketVideosBrowsing;
import cast.l.media.ActivityMain;
import cast.l.media.ActivityVideoPlayer;
import cast.l.media.MyApplication;
import cast.l.media.R;
import cast.l.media.beaming.RenderCastService;
import cast.l.media.utils.Utils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.ProviderCallback;


import navigation.OpenStreamAction;

import tasks.CastStreamTask;

public class VideoFragment extends MediaListFragment {

    /**
     * A static method, so callers with only a CastActivity can start a transcoded cast. When
     * endActivity is true, the activity closes once the expanded controls open.
     */
    public static void playTranscodedStream(CastActivity activity, String title, String streamUri, boolean endActivity) {
        // The listener is installed before the URL is checked, so it replaces any earlier listener
        // even when the URL is then rejected.
        RenderCastService.eventListener = new CastConnectionListener(activity, endActivity);
        try {
            boolean valid = Utils.isValidStreamUrl(streamUri);
            // Throwing here sends an invalid URL into the catch block below. That block also
            // catches any NullPointerException from the service-start lines.
            if (!valid) throw new NullPointerException("Invalid stream url");

            // The service is started with the application context, so the request does not depend
            // on the activity's lifetime.
            Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
            intent.putExtra("command", "PLAY_TRANSCODING_IPTV");
            intent.putExtra("uri", streamUri);
            intent.putExtra("title", title);
            MyApplication.instance.startService(intent);
        } catch (NullPointerException e) {
            Log.d("VideoFragment", "Invalid asset uri");
            MaterialAlertDialogBuilder warningDialog = new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.cast_listener_error));
            warningDialog.setMessage(activity.getString(R.string.cast_listener_error_message)).setCancelable(false).setNegativeButton(activity.getString(R.string.app_dialog_close),
                    new DialogClickListener(activity, 6)).show();
        }
    }

    @Override
    public final void onOpen(String title, String link) {
        super.onOpen(title, link);
    }

    @Override
    public final void onSelected(int index) {
        // Not implemented...
    }

    @Override
    public final void onShare(final String title, final String url, final String logo) {
        // The host must be an ActivityMain, because the interstitial loader is read from its
        // mediation field.
        ActivityMain activity = (ActivityMain) getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        InterstitialLoader interstitialLoader = activity.mediation;
        if (interstitialLoader != null && interstitialLoader.isReady()) {
            // When an ad is ready, opening the stream is handed to OpenStreamAction as the ad's
            // listener, instead of happening here.
            interstitialLoader.listener = new OpenStreamAction(this, activity, title, url, logo);
            interstitialLoader.providerCallback = new ProviderCallback(interstitialLoader);
            interstitialLoader.displayAd(false);
        } else {
            Log.d("VideoFragment", "The interstitial wasn't loaded yet.");
            // With no ad loaded, the stream opens at once with its logo URL.
            openVideo(title, url, logo);
        }
    }

    @Override
    public final void onMenuClick(View view, String title, String url, final int index) {
        final var fragment = this;
        CastActivity activity = (CastActivity) fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // The popup is anchored to the row view that was tapped. Its listener carries that row's
        // title, URL and list position for edit, remove and play.
        PopupMenu popup = new PopupMenu(activity, view);
        new SupportMenuInflater(activity).inflate(R.menu.item_popup_menu, popup.getMenu());

        ItemMenuListener itemMenuListener = new ItemMenuListener(fragment, title, url, index);
        popup.setOnMenuItemClickListener(itemMenuListener);
        popup.show();
    }

    /**
     * On this screen, refresh opens the add-stream dialog rather than reloading data.
     */
    @Override
    public final void refresh() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        MaterialAlertDialogBuilder addStream = new MaterialAlertDialogBuilder(activity).setTitle(getString(R.string.action_add_item));
        // Inflated with the fragment view as parent but not attached, so the dialog can host it
        // with proper layout parameters.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.stream_add_dialog, (ViewGroup) getView(), false);
        addStream.setView(dialogLayout);

        EditText titleEdit = (EditText) dialogLayout.findViewById(R.id.add_item_title);
        EditText urlEdit = (EditText) dialogLayout.findViewById(R.id.add_item_url);
        addStream.setPositiveButton(android.R.string.ok, new AddItemClickListener(this, titleEdit, urlEdit)).setNegativeButton(android.R.string.cancel, new TranscodeOrCancelListener(1)).show();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses media type 3 and the videos layout. The next activity is the same bucket browsing
        // screen the bucket fragment uses.
        nextActivity = ActivityBucketVideosBrowsing.class;
        mediaType = 3;
        layoutId = R.layout.fragment_videos;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void openVideo(String title, String url, String logoUrl) {
        CastActivity activityy = (CastActivity) getActivity();
        if (activityy == null || activityy.isFinishing() || activityy.isDestroyed()) return;
        // The player wrapper is made visible before any route is chosen, for both casting and
        // local playback.
        activityy.findViewById(R.id.playerWrapper).setVisibility(View.VISIBLE);
        if (activityy.castSession != null || activityy.isCastConnecting()) {
            // While the connection is still in progress, the request is stored as the activity's
            // castCallback instead of being sent now.
            if (activityy.isCastConnecting()) activityy.castCallback = new CastStreamTask(activityy, 13, title, url);
            else VideoFragment.playTranscodedStream(activityy, title, url, false);
        } else {
            Intent intent = new Intent(getActivity(), ActivityVideoPlayer.class);
            intent.putExtra("video_name", title);
            intent.putExtra("video_uri", url);
            // The logo URL goes in the "video_id" extra and may be null, as it is when a row is
            // played from its menu.
            intent.putExtra("video_id", logoUrl);
            startActivity(intent);
        }
    }
}
