/*
 * Expanded Cast controller screen that drives the RemoteMediaClient of the current Cast session.
 * onCreate registers play/pause, progress and buffering callbacks on that client, and onDestroy
 * removes the same three objects using the references kept in fields. onResume and onPause add and
 * remove the session listener and set or clear castSession in step. Button clicks seek, toggle
 * mute, toggle playback or open a popup menu, and the audio and subtitle dialog's result is passed
 * on to RenderCastService as a service command.
 */
package cast.l.media;

import androidx.appcompat.widget.PopupMenu;

import app.ui.BufferingCallback;
import app.ui.ExpandedControlsListener;
import app.ui.LayoutSetupListener;
import app.ui.PlayPauseCallback;
import app.ui.ProgressTracker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.SupportMenuInflater;

import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.lang.ref.WeakReference;

public class ActivityExpandedControls extends ExpandedControllerActivity implements View.OnClickListener
{
    public View controlsView;

    public CastContext castContext;
    public SessionManager sessionManager;
    public CastSession castSession;
    public ExpandedControlsListener sessionListener;

    public WeakReference<ActivityExpandedControls> weakSelf;

    public static final int STATE_IDLE = 0;
    public RemoteMediaClient remoteMediaClient;
    public PlayPauseCallback playPauseCallback;
    public ProgressTracker progressTracker;
    public BufferingCallback bufferingCallback;
    public int repeatCount = 0;
    public int lastProgressSecond = STATE_IDLE;

    public boolean muted = false;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.expanded_controller, menu);

        // Binds the Cast route button to the media_route_menu_item entry of the menu inflated just
        // above, so the inflate has to come first.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 1: /* Retorna del diálogo de audio y subtítulos */

                Log.d("ExpandedControls", "Subtitle dialog closed");

                // A null intent, or one without extras, sends no command to the service.
                if(data != null && data.getExtras() != null)
                {
                    Bundle extras = data.getExtras();

                    Intent update_renderer = new Intent(MyApplication.instance, RenderCastService.class);

                    update_renderer.putExtra("command", "UPDATE_AUDIO_SUBS_SYNC");

                    // The delay is copied only when the dialog returned it, so otherwise the
                    // command lacks that extra; the audio track, downloaded_srt and subtitle track
                    // are always copied, as 0, null and 0 when missing from the result.
                    if(extras.containsKey("current_subtitles_delay"))
                    {
                        update_renderer.putExtra("current_subtitles_delay", extras.getLong("current_subtitles_delay"));
                    }

                    int audioTrack = extras.getInt("selected_audio_track");
                    update_renderer.putExtra("selected_audio_track", audioTrack);

                    String s = extras.getString("downloaded_srt");
                    update_renderer.putExtra("downloaded_srt", s);

                    int spuTrack = extras.getInt("selected_spu_track");
                    update_renderer.putExtra("selected_spu_track", spuTrack);

                    MyApplication.instance.startService(update_renderer);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        weakSelf = new WeakReference(this);

        /* Obtenemos la clase de Cast */
        castContext = CastContext.getSharedInstance(this);
        // sessionManager is assigned before the session check, so it is set on every path through
        // onCreate, including the one that finishes at once.
        sessionManager = castContext.getSessionManager();
        sessionListener = new ExpandedControlsListener(this);

        // Without a current Cast session there is no client to control, so the screen finishes;
        // remoteMediaClient then stays null, which onDestroy checks before unregistering.
        if (sessionManager.getCurrentCastSession() == null)
        {
            Log.e("ExpandedControls", "Chromecast disconnected");
            finish();
        }

        else
        {
            remoteMediaClient = sessionManager.getCurrentCastSession().getRemoteMediaClient();

            // The callback objects are kept in fields because onDestroy has to pass the same
            // instances back to unregister them.
            remoteMediaClient.registerCallback(playPauseCallback = new PlayPauseCallback(this));

            // The progress tracker is asked to report about every 1000 ms; a false result is only
            // logged, and the buffering callback is still registered after it.
            boolean result = remoteMediaClient.addProgressListener(progressTracker = new ProgressTracker(this), 1000);

            if(!result)
            {
                Log.e("ExpandedControls", "you have to remove previous listener! Use removeProgressListener(ProgressListener).");
            }

            remoteMediaClient.registerCallback(bufferingCallback = new BufferingCallback(this));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /* Nos libramos de la vista habilitada cada vez que salimos */
    @Override
    public final void onDestroy()
    {
        controlsView = null;

        // The client outlives this screen, so what onCreate gave it is taken back here.
        if (remoteMediaClient != null)
        {
            remoteMediaClient.unregisterCallback(playPauseCallback);
            remoteMediaClient.removeProgressListener(progressTracker);
            remoteMediaClient.unregisterCallback(bufferingCallback);
        }

        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Pairs with the add in onResume, so the session listener is registered only while the
        // screen is in the foreground; castSession is cleared to match and read again on resume.
        sessionManager.removeSessionManagerListener(sessionListener);

        castSession = null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Read fresh on each resume, so it reflects any session change made while paused; it can
        // be null.
        castSession = sessionManager.getCurrentCastSession();

        sessionManager.addSessionManagerListener(sessionListener);

        if(controlsView == null)
        {
            /* La vista aún no sido inflada, esperamos un LayoutChange y luego hacemos el inflado */
            RelativeLayout expanded_layout = findViewById(R.id.expanded_controller_layout);
            expanded_layout.addOnLayoutChangeListener(new LayoutSetupListener(this));
        }

        else if(controlsView.getVisibility() != View.VISIBLE)
        {
            // A view kept from an earlier resume is only made visible again, not rebuilt.
            controlsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.iv_backward:
            {
                // Seeks 10000 ms (10 s) back from the receiver's estimated position, e.g. 42000 ms
                // becomes 32000 ms.
                remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(remoteMediaClient.getApproximateStreamPosition() - 10000).build());
            }
            break;

            case R.id.iv_forward:
            {
                // Same step forward: 42000 ms becomes 52000 ms.
                remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(remoteMediaClient.getApproximateStreamPosition() + 10000).build());
            }
            break;

            case R.id.iv_stop:
            {
                // The iv_stop button toggles mute: muted flips first, so from its starting false
                // the first tap sends true and shows the volume-off icon, and the next tap sends
                // false and shows volume-up.
                muted = !muted;
                remoteMediaClient.setStreamMute(muted);

                if(muted)
                {
                    // The icon update is skipped while controlsView is null, but the mute state
                    // has already been sent.
                    if(controlsView != null)
                    {
                        ((ImageView) controlsView.findViewById(R.id.volume_button)).setImageDrawable(getDrawable(R.drawable.ic_volume_off));
                    }
                }

                else
                {
                    if(controlsView != null)
                    {
                        ((ImageView) controlsView.findViewById(R.id.volume_button)).setImageDrawable(getDrawable(R.drawable.ic_volume_up));
                    }
                }
            }
            break;

            case R.id.iv_play:
            {
                // Any state other than playing, such as paused or buffering, leads to play(); only
                // a playing stream is paused.
                if(!remoteMediaClient.isPlaying())
                {
                    remoteMediaClient.play();
                }

                else
                {
                    remoteMediaClient.pause();
                }
            }
            break;

            case R.id.iv_settings:
            {
                // The popup is anchored to the tapped settings view, and a fresh
                // ExpandedControlsListener handles its item clicks, separate from the instance
                // used as the session listener.
                PopupMenu popup = new PopupMenu(this, v);

                new SupportMenuInflater(this).inflate(R.menu.menu_expanded_more, popup.getMenu());

                popup.setOnMenuItemClickListener(new ExpandedControlsListener(this));

                /* Solo se muestra si no está visible ya */
                popup.show();
            }
            break;
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }
}
