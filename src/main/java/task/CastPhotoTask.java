package task;

import app.ui.CastReadyListener;

import cast.l.media.ActivityImagesSlideShow;

/**
 * Keeps the slide show photo chosen while a session was connecting, and casts it once the session
 * is ready.
 */
public final class CastPhotoTask implements CastReadyListener {
    public final ActivityImagesSlideShow slideShow;
    public final int position;

    public CastPhotoTask(ActivityImagesSlideShow slideShow, int position) {
        this.slideShow = slideShow;
        this.position = position;
    }

    @Override
    public void onSessionReady() {
        slideShow.castPhotoAt(position);
    }
}
