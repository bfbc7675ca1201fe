/*
 * Runs as a started service in which each intent's "command" extra picks an action for sending
 * local media to the current Cast device. "start_service" starts the local HTTP media server and
 * holds a partial wake lock. "LOAD" opens the content URI and starts a muted libVLC player,
 * handing it to a MediaParseListener. "start" checks the track list and either asks for
 * transcoding or passes the server's video URL to the event listener. The transcoded and IPTV
 * commands play through libVLC straight to the matching renderer. Static fields share playback
 * state and the listener with other classes, and the static helpers build and send the command
 * intents.
 */
package cast.l.media.beaming;

import lifecycle.ServiceLifecycleHelper;

import app.ui.ExpandedControlsListener;
import app.ui.SendMessageCallback;

import renderer.DeviceScanner;
import renderer.IptvEventListener;
import renderer.MediaParseListener;
import renderer.RenderEventListener;
import renderer.RendererManager;
import renderer.TranscodedEventListener;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cast.l.media.MyApplication;
import cast.l.media.R;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import i1.SharedLibVlc;

import server.MediaHttpServer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.RendererItem;

import playback.TrackInfo;

public class RenderCastService extends Service implements LifecycleOwner {
  /**
   * The "start" command checks these tracks; nothing in this class adds to them.
   */
  public final ArrayList<Media.Track> tracks = new ArrayList<>();
  public static DeviceScanner deviceScanner;
  public final ServiceLifecycleHelper lifecycleRegistry = new ServiceLifecycleHelper(this);
  /**
   * Tells releasePlayer whether there is a player to free; releasePlayer does nothing while this
   * is false.
   */
  public static boolean playerActive = false;
  public String mediaUri;
  public String mediaTitle;
  public MediaPlayer mediaPlayer;
  public PowerManager.WakeLock wakeLock;
  public static ExpandedControlsListener sessionCallbacks = null;
  public static long playbackPosition;
  public static long playbackLength;
  /**
   * The HTTP server made by "start_service". It is null if listening failed or after "stop".
   */
  public MediaHttpServer transcoder;
  /**
   * Static, so other classes set it before sending commands. While it is null, the transcoded and
   * IPTV players get no event listener and "start" reports nothing.
   */
  public static RenderEventListener eventListener = null;
  public static TrackInfo currentMedia;
  /**
   * Stays open while libVLC reads through its descriptor; it is closed when the next LOAD or
   * transcoded start replaces it.
   */
  public ParcelFileDescriptor mediaFileDescriptor;
  public Handler handler;

  /**
   * Tells the receiver, on the app's custom namespace, to finish the photo slideshow. Any send
   * failure is only logged, including the null dereference when there is no current session.
   */
  public final void sendSlideshowFinished() {
    String message = "";
    CastContext mCastContext = CastContext.getSharedInstance(this);
    SessionManager sessionManager = mCastContext.getSessionManager();
    CastSession castSession = sessionManager.getCurrentCastSession();
    try {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("type", "finish-photo-slideshow");
      jsonObj.put("text", message);
      castSession.sendMessage(MyApplication.instance.castNamespace, jsonObj.toString()).setResultCallback(new SendMessageCallback(2));
    } catch (Exception e) {
      Log.e(this.getClass().getSimpleName(), "Exception while sending message", e);
    }
  }

  public final void sendOverwriteMetadata(String uri, String mediaTitle) {
    String mime_type = MyApplication.instance.getString(R.string.aicm_video_default_mime_type);
    CastContext mCastContext = CastContext.getSharedInstance(this);
    SessionManager sessionManager = mCastContext.getSessionManager();
    CastSession castSession = sessionManager.getCurrentCastSession();
    try {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put("type", "overwrite-next-metadata-request");
      jsonObj.put("text", uri + "|" + mediaTitle + "|" + mime_type);
      castSession.sendMessage(MyApplication.instance.castNamespace, jsonObj.toString()).setResultCallback(new SendMessageCallback(3));
    } catch (Exception e) {
      Log.e(this.getClass().getSimpleName(), "Exception while sending message", e);
    }
  }

  /**
   * Acts only while playerActive is true. It clears pending handler callbacks, then stops and
   * releases the player, then clears the flag.
   */
  public final void releasePlayer() {
    if (RenderCastService.playerActive) {
      if (this.handler != null) {
        // Callbacks are removed first so that none runs against a released player.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
      }
      if (this.mediaPlayer != null) {
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
      }
      RenderCastService.playerActive = false;
    }
  }

  @Override
  public final void onCreate() {
    this.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_CREATE);
    super.onCreate();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    lifecycleRegistry.handleEvent(Lifecycle.Event.ON_START);
    // A null intent, or one without extras, carries no command. START_NOT_STICKY asks the system
    // not to recreate the service for it.
    if ((intent == null) || (intent.getExtras() == null)) {
      Log.e(this.getClass().getSimpleName(), "Service restarted by Android:");
      return START_NOT_STICKY;
    }

    Bundle extras = intent.getExtras();

    String action = intent.getAction();
    String command = extras.getString("command");

    // The "command" extra must not be null, because a switch on a null String throws. An unknown
    // command falls through to the final return.
    switch (command) {
      case "stop":
        this.releasePlayer();
        // The HTTP server is stopped as well. stopSelf then leads to onDestroy, which releases the
        // wake lock.
        if (this.transcoder != null) {
          this.transcoder.stop();
          this.transcoder = null;
        }
        RenderCastService.this.stopSelf();
        break;

      case "START_TRANSCODED": {
        final SharedLibVlc shared_libvlc = SharedLibVlc.getInstance(this.getApplication());
        try {
          // Reopens the mediaUri stored by the last LOAD, after closing the previous descriptor.
          if (this.mediaFileDescriptor != null) {
            this.mediaFileDescriptor.close();
          }
          this.mediaFileDescriptor = this.getContentResolver().openFileDescriptor(Uri.parse(mediaUri), "r");
        } catch (IOException e7) {
          Log.e("RenderCastService", e7.getMessage());
          break;
        }
        final FileDescriptor fd = this.mediaFileDescriptor.getFileDescriptor();
        final Media media = new Media(shared_libvlc, fd);
        media.addOption(":no-sout-spu");
        this.mediaPlayer = new MediaPlayer(shared_libvlc);
        if (RenderCastService.eventListener != null) {
          mediaPlayer.setEventListener(new TranscodedEventListener(this));
        }

        try {
          CastContext mCastContext = CastContext.getSharedInstance(this);
          SessionManager sessionManager = mCastContext.getSessionManager();
          CastSession castSession = sessionManager.getCurrentCastSession();
          final RendererManager rd_mgr = RendererManager.getInstance(this.getApplication());
          RendererItem target_rd = null;
          String target_rd_name = castSession.getCastDevice().getFriendlyName();
          // Picks the first libVLC renderer whose display name equals the Cast device's friendly
          // name. If none matches, the media is released and nothing plays.
          for (RendererItem rd : (ArrayList<RendererItem>) rd_mgr.renderers) {
            if (rd.displayName.equals(target_rd_name)) {
              target_rd = rd;
              break;
            }
          }

          if (target_rd == null) {
            media.release();
            break;
          }
          mediaPlayer.setRenderer(target_rd);
          mediaPlayer.setMedia(media);
          this.getApplication();
          // The receiver gets the thumbnail URL and title before playback starts.
          this.sendOverwriteMetadata(MediaHttpServer.buildThumbUrl(mediaUri), this.mediaTitle);
          mediaPlayer.play();
        } catch (Exception e) {
          Log.e("RenderCastService", e.getMessage());
          media.release();
          break;
        }

        // libVLC's player keeps its own reference after setMedia, so this Media handle can be
        // released here.
        media.release();
        break;
      }
      case "pause": {
        mediaPlayer.pause();
        break;
      }
      case "resume": {
        mediaPlayer.play();
        break;
      }
      case "back10": {
        // Rewinds 10000 ms; for example, a position of 65000 ms becomes 55000.
        long newTime = mediaPlayer.getTime() - (10 * 1000);
        mediaPlayer.setTime(newTime);
        break;
      }
      case "set_time":
        int newtime = extras.getInt("newtime");
        // "newtime" is multiplied by 1000 for setTime; for example, 90 becomes 90000.
        mediaPlayer.setTime(newtime * 1000);
        try {
          mediaPlayer.play();
          CastContext mCastContext = CastContext.getSharedInstance(this);
          SessionManager sessionManager = mCastContext.getSessionManager();
          CastSession castSession = sessionManager.getCurrentCastSession();
          RemoteMediaClient rmc = castSession.getRemoteMediaClient();
          // After the seek, the receiver is reloaded with its current media info.
          rmc.load(rmc.getMediaInfo());
        } catch (Exception e) {
          Log.e("RenderCastService", e.getMessage());
          break;
        }
        break;
      case "LOAD": {
        // Frees any earlier player before the new URI and title are stored.
        this.releasePlayer();
        this.mediaUri = extras.getString("uri");
        String mediaId = extras.getString("id");
        this.mediaTitle = extras.getString("title");
        // The field is cleared before the close, so a failed open leaves it null and the command
        // ends at the null check.
        ParcelFileDescriptor previous = this.mediaFileDescriptor;
        this.mediaFileDescriptor = null;
        try {
          // The last LOAD's descriptor is closed first so it is not leaked.
          if (previous != null) {
            previous.close();
          }
          this.mediaFileDescriptor = this.getContentResolver().openFileDescriptor(Uri.parse(this.mediaUri), "r");
        } catch (IOException e7) {
          Log.e("RenderCastService", e7.getMessage());
        }
        if (this.mediaFileDescriptor == null) {
          break;
        }
        SharedLibVlc libvlc = SharedLibVlc.getInstance(this.getApplication());
        final FileDescriptor fd = this.mediaFileDescriptor.getFileDescriptor();

        final Media media = new Media(libvlc, fd);

        final MediaPlayer mMediaPlayer = new MediaPlayer(libvlc);

        // This player is muted and is not stored in mediaPlayer; MediaParseListener gets the
        // service, the media and the player.
        media.setEventListener(new MediaParseListener(this, media, mMediaPlayer));
        mMediaPlayer.setMedia(media);
        mMediaPlayer.setVolume(0);//change volume to 0
        mMediaPlayer.play();
        break;
      }
      case "start": {
        // A video track whose codec names neither H264 nor H.264, or an audio track naming neither
        // AAC nor MP3, needs transcoding; other track types are ignored. The first such track is
        // reported and the command ends. For example, an HEVC video track stops here even with AAC
        // audio.
        for (int i = 0; i < this.tracks.size(); i++) {
          Media.Track track = this.tracks.get(i);
          if ((((track.type == Media.Track.Type.Video) && (!track.codec.contains("H264") && !track.codec.contains("H.264"))
              || (track.type == Media.Track.Type.Audio && (!track.codec.contains("AAC") && !track.codec.contains("MP3"))
          )))) {
            if (RenderCastService.eventListener != null) {
              RenderCastService.eventListener.onTranscodeRequired();
            }
            return START_NOT_STICKY;
          }
        }
        MyApplication app = MyApplication.instance;
        String video_on_device_url = MediaHttpServer.buildVideoUrl(mediaUri); // video url
        RenderCastService.playerActive = false;
        Log.d("RenderCastService", "Streaming in: " + video_on_device_url);

        // Only when a listener is registered: the slideshow is finished, then the listener gets
        // the title and the server's video URL for this URI.
        if (RenderCastService.eventListener != null) {
          this.sendSlideshowFinished();
          RenderCastService.eventListener.onMediaReady(mediaTitle, MediaHttpServer.buildVideoUrl(mediaUri));
        }
      }
      break;
      // Follows the same renderer flow as START_TRANSCODED, but opens the media straight from the
      // URI. The receiver gets a default thumbnail URL on this device's IP address.
      case "PLAY_TRANSCODING_IPTV": {
        this.releasePlayer();
        this.mediaUri = extras.getString("uri");
        this.mediaTitle = extras.getString("title");
        final SharedLibVlc shared_libvlc = SharedLibVlc.getInstance(this.getApplication());

        final Media media = new Media(shared_libvlc, Uri.parse(mediaUri));

        this.mediaPlayer = new MediaPlayer(shared_libvlc);
        if (RenderCastService.eventListener != null) {
          mediaPlayer.setEventListener(new IptvEventListener(this));
        }

        try {
          CastContext mCastContext = CastContext.getSharedInstance(this);
          SessionManager sessionManager = mCastContext.getSessionManager();
          CastSession castSession = sessionManager.getCurrentCastSession();
          final RendererManager rd_mgr = RendererManager.getInstance(this.getApplication());
          RendererItem target_rd = null;
          String target_rd_name = castSession.getCastDevice().getFriendlyName();
          for (RendererItem rd : (ArrayList<RendererItem>) rd_mgr.renderers) {
            if (rd.displayName.equals(target_rd_name)) {
              target_rd = rd;
              break;
            }
          }

          if (target_rd == null) {
            media.release();
            break;
          }
          mediaPlayer.setRenderer(target_rd);
          mediaPlayer.setMedia(media);
          this.getApplication();
          int serverFlags = MediaHttpServer.NO_FLAGS;
          this.sendOverwriteMetadata("http://" + MyApplication.instance.getIpAddress() + ":8011/default_thumb", mediaTitle);
          mediaPlayer.play();
        } catch (Exception e) {
          Log.e("RenderCastService", e.getMessage());
          media.release();
          break;
        }

        media.release();
        break;
      }
      case "start_service": {
        // Creates the HTTP server, resets the shared position and length, takes a partial wake
        // lock so the CPU keeps running, and gets the RendererManager instance. If listening
        // fails, the server reference is dropped, but the wake lock stays held until onDestroy.
        MediaHttpServer th = new MediaHttpServer();
        th.application = this.getApplication();
        this.transcoder = th;
        RenderCastService.playbackPosition = 0L;
        RenderCastService.playbackLength = 0L;
        PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cast2big::"
            + this.getClass().getSimpleName());
        this.wakeLock.acquire();
        RendererManager.getInstance(this.getApplication());
        try {
          this.transcoder.startListening();
        } catch (IOException ex) {
          Log.e(this.getClass().getSimpleName(), ex.getMessage());
          this.transcoder = null;
        }
        break;
      }
      case "STOP_TRANSCODED":
        this.releasePlayer();
        break;
      case "UPDATE_AUDIO_SUBS_SYNC": {
        // The expanded controls' dialog result, applied to the renderer player as the local player
        // applies it: a delay, a downloaded subtitle file, or the chosen tracks.
        if (extras.containsKey("current_subtitles_delay")) {
          // libVLC takes subtitle delay in microseconds, so the extra is multiplied by 1000; for
          // example, 1500 becomes 1500000.
          mediaPlayer.setSpuDelay(extras.getLong("current_subtitles_delay") * 1000);
        } else if (extras.getString("downloaded_srt") != null) {
          // A downloaded subtitle resets the delay to 0, then is added as a slave and selected.
          mediaPlayer.setSpuDelay(0);
          mediaPlayer.addSlave(0, Uri.parse(extras.getString("downloaded_srt")), true);
        } else {
          mediaPlayer.setAudioTrack(extras.getInt("selected_audio_track"));
          mediaPlayer.setSpuTrack(extras.getInt("selected_spu_track"));
        }
        // Rebuilt from the player so that the static currentMedia reflects the new delay or
        // tracks.
        RenderCastService.currentMedia = new TrackInfo(mediaTitle, mediaPlayer);
        break;
      }
    }

    return START_NOT_STICKY;
  }

  @Override
  public final void onDestroy() {
    // Frees whatever the commands left behind: the player, the HTTP server, the wake lock and any
    // pending handler callbacks.
    if (this.mediaPlayer != null) {
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    if (this.transcoder != null) {
      this.transcoder.stop();
      this.transcoder = null;
    }
    if (this.wakeLock != null) {
      wakeLock.release();
    }
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
      this.handler = null;
    }
    super.onDestroy();
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final Lifecycle getLifecycle() {
    return null;
  }

  public static void startCastService() {
    Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
    intent.putExtra("command", "start_service");
    MyApplication.instance.startService(intent);
    // The flag is reset after the start intent is sent; the service handles the command later, on
    // its main thread.
    RenderCastService.playerActive = false;
  }

  public static void stopCastService() {
    Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
    intent.putExtra("command", "stop");
    // The listener is cleared before the stop intent goes out, so the old listener gets no more
    // callbacks.
    RenderCastService.eventListener = null;
    RenderCastService.playerActive = false;
    MyApplication.instance.startService(intent);
  }

  /**
   * The three arguments become the "id", "uri" and "title" extras that LOAD reads.
   */
  public static void loadMedia(String cc_article_id, String trailer, String trailer1) {
    Intent intent = new Intent(MyApplication.instance, RenderCastService.class);
    intent.putExtra("command", "LOAD");
    intent.putExtra("id", cc_article_id);
    intent.putExtra("uri", trailer);
    intent.putExtra("title", trailer1);
    MyApplication.instance.startService(intent);
  }
}
