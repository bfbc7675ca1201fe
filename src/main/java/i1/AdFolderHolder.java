package i1;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cast.l.media.R;

import ads.nativead.NativeAdBuilder;

/**
 * Native ad row for ThumbnailAdapter, laid out like AdHolder. nativeAd starts null until a bind
 * assigns it.
 */
public final class AdFolderHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final View itemView;
    public NativeAdBuilder nativeAd;
    public final ThumbnailAdapter adapter;

    public AdFolderHolder(ThumbnailAdapter thumbnailAdapter, View view) {
        super(view);
        this.adapter = thumbnailAdapter;
        this.itemView = view;
        this.cardView = (CardView) view.findViewById(R.id.card_view);
    }
}
