/*
 * Holds a card's background view and image view, which CardImageAdapter.onCreateViewHolder fills
 * after construction.
 */
package i1;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageHolder extends RecyclerView.ViewHolder {
    public View background;
    public ImageView image;

    public ImageHolder(View view) {
        super(view);
    }
}
