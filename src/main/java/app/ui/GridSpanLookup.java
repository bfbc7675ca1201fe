/*
 * Tells a GridLayoutManager how many columns each item takes: items of view type 4 span several
 * columns and all others take one. Kind 0 reads the type from a ThumbnailAdapter and allows up to
 * 4 columns. Any other kind reads it from a MediaListFragment's adapter and allows up to 2.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.media.MediaListFragment;

import i1.ThumbnailAdapter;

public final class GridSpanLookup extends SpanSizeLookup {
    public final int kind;
    public final Object adapter;
    public final GridLayoutManager layoutManager;
    public GridSpanLookup(Object adapter, GridLayoutManager layoutManager,
                                  int kind){
        this.kind=kind;
        this.adapter=adapter;
        this.layoutManager=layoutManager;
    }
    @Override
    public final int getSpanSize(int position) {
        switch(this.kind){
            case 0:
                // Capping at getSpanCount keeps the size valid on narrow grids; with 3 columns a
                // type-4 item spans 3, not 4.
                return ((ThumbnailAdapter)this.adapter).getItemViewType(position) == 4 ? Math.min(4, this
                        .layoutManager.getSpanCount()) : 1;

            default:
                return ((MediaListFragment)this.adapter).adapter.getItemViewType(position) == 4 ? Math.min(2, this
                        .layoutManager.getSpanCount()) : 1;

        }


    }
}
