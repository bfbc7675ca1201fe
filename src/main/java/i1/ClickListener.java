/*
 * Forwards a FolderAdapter row click to the adapter's listener: kind 0 opens the entry with its
 * subtitle and artist, and any other kind shares it with subtitle, album and null.
 */
package i1;

import android.view.View;

import app.model.MediaEntry;

public final class ClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int kind;
    public final MediaEntry item;

    public ClickListener(FolderAdapter folderAdapter, MediaEntry item, int kind) {
        this.kind = kind;
        this.adapter = folderAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // FolderAdapter uses kind 0 on thumbnails and kind 1 on the category label of type 3 rows.
        switch (this.kind) {
            case 0:
                ItemActionListener itemActionListener = this.adapter.listener;
                MediaEntry item = this.item;
                itemActionListener.onOpen(item.subtitle, item.artist);
                return;
            default:
                ItemActionListener itemActionListener2 = this.adapter.listener;
                MediaEntry mediaEntry = this.item;
                itemActionListener2.onShare(mediaEntry.subtitle, mediaEntry.album, null);
                return;
        }
    }
}
