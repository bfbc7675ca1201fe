package i1;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cast.l.media.R;

import ads.nativead.NativeAdBuilder;

/**
 * Native ad row for ThumbnailAdapter, laid out like AdHolder. ad starts null until a bind
 * assigns it.
 */
public final class ThumbnailAdHolder extends RecyclerView.ViewHolder {
    public final CardView container;
    public final View itemView;
    public NativeAdBuilder ad;
    public final ThumbnailAdapter adapter;

    public ThumbnailAdHolder(ThumbnailAdapter thumbnailAdapter, View view) {
        super(view);
        this.adapter = thumbnailAdapter;
        this.itemView = view;
        this.container = (CardView) view.findViewById(R.id.card_view);
    }
}
