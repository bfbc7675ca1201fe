/*
 * Holds one FolderAdapter ad row: the card_view container that FolderAdapter empties and refills
 * on each bind, and nativeAd, which starts null and is assigned during that bind.
 */
package i1;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cast.l.media.R;

import ads.nativead.NativeAdBuilder;

public final class AdHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final View itemView;
    public NativeAdBuilder nativeAd;
    public final FolderAdapter adapter;

    public AdHolder(FolderAdapter folderAdapter, View view) {
        super(view);
        this.adapter = folderAdapter;
        this.itemView = view;
        this.cardView = (CardView) view.findViewById(R.id.card_view);
    }
}
