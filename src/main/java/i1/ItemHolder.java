/*
 * Holds the views of a FolderAdapter item row; all four fields start null until
 * FolderAdapter.onCreateViewHolder fills them after construction.
 */
package i1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public TextView label;
    public ImageView menuButton;
    public ImageView thumbnail;
    public TextView title;

    public ItemHolder(View view) {
        super(view);
    }
}
