package i1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a thumbnail row. The host's mediaType picks between selection and sharing.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final String path;
    public final int position;

    public FolderClickListener(ThumbnailAdapter thumbnailAdapter, RecyclerView.ViewHolder holder, int position, String path) {
        this.adapter = thumbnailAdapter;
        this.holder = holder;
        this.position = position;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        ThumbnailAdapter thumbnailAdapter = this.adapter;
        int mode = thumbnailAdapter.host.mediaType;
        MediaItemHolder mediaItemHolder = (MediaItemHolder) this.holder;
        // Mode 2 reports the item index, with ad slots removed, through onSelected. Every other
        // mode shares path, uri and id.
        if (mode == 2) {
            int itemPosition = this.position;
            thumbnailAdapter.listener.onSelected(itemPosition - thumbnailAdapter.adCountBefore(itemPosition));
            return;
        }
        ItemActionListener itemActionListener = thumbnailAdapter.listener;
        String folderPath = this.path;
        String uri = mediaItemHolder.item.uri.toString();
        // id is a boxed Long, so a null value throws NullPointerException here. The holder
        // must be a MediaItemHolder.
        itemActionListener.onShare(folderPath, uri, Long.toString(mediaItemHolder.item.id.longValue()));
    }
}
