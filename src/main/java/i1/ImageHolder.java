package i1;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.m0_2;

/**
 * Holder for CardImageAdapter. Both fields are assigned in onCreateViewHolder.
 */
public final class ImageHolder extends m0_2 {
    public View background;
    public ImageView image;

    public ImageHolder(View view) {
        super(view);
    }
}
