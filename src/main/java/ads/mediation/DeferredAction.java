package ads.mediation;

/**
 * A step posted to a handler to run later on the main thread; the mode says what it does with its
 * target.
 */
public final class DeferredAction implements Runnable {

    public final Object target;
    public final int mode;

    public DeferredAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                // Slide show tick: fills the progress bar, then moves on to the next photo (after
                // the last one, the first).
                cast.l.media.ActivityImagesSlideShow slideShow = (cast.l.media.ActivityImagesSlideShow) target;
                if (++slideShow.tickCount > slideShow.progressBar.getMax()) {
                    slideShow.tickCount = 0;
                    slideShow.goToPosition((slideShow.currentPosition + 1) % slideShow.photos.size());
                }
                slideShow.progressBar.setProgress(slideShow.tickCount);
                break;
            }
            case 6:
                // The short "woof!" toast of the Truhán button.
                ((android.widget.Toast) target).cancel();
                break;
            case 7: {
                // The player's controls hide after 5 s without a touch, as a tap would hide them.
                cast.l.media.ActivityVideoPlayer player = (cast.l.media.ActivityVideoPlayer) target;
                player.hideControls();
                player.enterFullscreen();
                break;
            }
            case 16: {
                // A folder thumbnail that failed as "video:" is tried once more through the
                // "vlc_video:/" model (posted, since Glide starts no load inside its listener).
                i1.ThumbnailLoadListener failed = (i1.ThumbnailLoadListener) target;
                com.bumptech.glide.Glide.with(((i1.FolderAdapter) failed.adapter).context)
                        .load("vlc_video:/" + ((app.model.MediaEntry) failed.model).thumbnailUri).centerCrop()
                        .into(((i1.ItemHolder) failed.holder).thumbnail);
                break;
            }
            case 17: {
                // The same for a video thumbnail of the folder grid.
                i1.ThumbnailLoadListener failed = (i1.ThumbnailLoadListener) target;
                com.bumptech.glide.Glide.with(((i1.ThumbnailAdapter) failed.adapter).host)
                        .load("vlc_video:/" + ((app.model.PhotoItem) failed.model).uri).centerCrop()
                        .into(((i1.MediaItemHolder) failed.holder).thumb);
                break;
            }
            default:
                break;
        }
    }
}
