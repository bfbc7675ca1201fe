package i1;

import ads.mediation.DeferredAction;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image request listener for one adapter row. The kind value is fixed at construction and selects
 * the deferred action posted on failure.
 */
public final class ThumbnailLoadListener implements RequestListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object model;
    public final Handler handler;
    public final int kind;

    public ThumbnailLoadListener(RecyclerView.Adapter adapter, Handler handler, Object model, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.handler = handler;
        this.model = model;
        this.holder = holder;
    }

    // Request listener callback with the loaded drawable, which is not used here.
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                Drawable mediaDrawable = (Drawable) resource;
                return false;
            default:
                Drawable drawable = (Drawable) resource;
                return false;
        }
    }

    // Request listener failure callback; the follow-up work is posted to the handler.
    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                // Failure work is not run inline. It is posted to the handler, which FolderAdapter
                // creates on the main looper. Kind 0 posts code 16, and any other kind posts 17,
                // each wrapping this listener.
                this.handler.post(new DeferredAction(this, 16));
                return false;
            default:
                this.handler.post(new DeferredAction(this, 17));
                return false;
        }
    }
}
