// Stand-in for the Google Cast framework: media.RemoteMediaClient of the stand-in device. It keeps the
// loaded MediaInfo and the play/pause/seek/mute state; status updates and progress reach the registered
// callbacks and progress listeners on the main looper, as the receiver's answers would.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private long playingSince;
    private boolean muted;

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(final ProgressListener listener, final long periodMs) {
        if (progressListeners.contains(listener)) {
            return false;
        }
        progressListeners.add(listener);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!progressListeners.contains(listener)) {
                    return;
                }
                if (mediaInfo != null) {
                    // The duration is always passed as 0 here, whereas the real client reports the
                    // loaded stream's duration.
                    listener.onProgressUpdated(getApproximateStreamPosition(), 0);
                }
                handler.postDelayed(this, periodMs);
            }
        }, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void load(final MediaLoadRequestData request) {
        sendRequest();
        answer(true, () -> {
            mediaInfo = request.getMediaInfo();
            position = 0;
            setState(MediaStatus.PLAYER_STATE_BUFFERING);
        });
        answer(false, () -> setState(Boolean.TRUE.equals(request.getAutoplay())
                ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED));
    }

    public void load(MediaInfo info) {
        load(new MediaLoadRequestData.Builder().setMediaInfo(info).build());
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /** Whether the stream is muted (stand-in only). */
    public boolean isMuted() {
        return muted;
    }

    public long getApproximateStreamPosition() {
        return isPlaying() ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    public void play() {
        sendRequest();
        answer(false, () -> setState(mediaInfo != null ? MediaStatus.PLAYER_STATE_PLAYING : playerState));
    }

    public void pause() {
        sendRequest();
        answer(false, () -> setState(mediaInfo != null ? MediaStatus.PLAYER_STATE_PAUSED : playerState));
    }

    public void stop() {
        sendRequest();
        answer(false, () -> {
            mediaInfo = null;
            setState(MediaStatus.PLAYER_STATE_IDLE);
        });
    }

    /** The receiver buffers at the new position, then goes on as before. */
    public void seek(final MediaSeekOptions options) {
        sendRequest();
        final int[] before = new int[1];
        answer(false, () -> {
            before[0] = playerState;
            setState(mediaInfo != null ? MediaStatus.PLAYER_STATE_BUFFERING : playerState);
            position = Math.max(0, options.getPosition());
        });
        answer(false, () -> setState(before[0]));
    }

    public void setStreamMute(final boolean mute) {
        sendRequest();
        answer(false, () -> muted = mute);
    }

    private void setState(int state) {
        position = getApproximateStreamPosition();
        playingSince = SystemClock.uptimeMillis();
        playerState = state;
    }

    private void sendRequest() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onSendingRemoteMediaRequest();
        }
    }

    /** The receiver's answer to a request: the change lands, then the callbacks hear of it. */
    private void answer(final boolean metadata, final Runnable change) {
        handler.post(() -> {
            change.run();
            for (Callback c : new ArrayList<>(callbacks)) {
                if (metadata) {
                    c.onMetadataUpdated();
                }
                c.onStatusUpdated();
            }
        });
    }
}
