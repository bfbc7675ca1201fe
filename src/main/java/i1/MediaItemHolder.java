/*
 * Holds the views of one media grid cell plus the bound PhotoItem. ThumbnailAdapter fills the
 * views on creation and sets item on each bind. Any view is null if the layout lacks it.
 */
package i1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PhotoItem;

public final class MediaItemHolder extends RecyclerView.ViewHolder {
    public TextView duration;
    public TextView extension;
    public PhotoItem item;
    public ImageView thumb;
    public TextView title;

    public MediaItemHolder(View view) {
        super(view);
    }
}
