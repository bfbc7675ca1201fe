package i1;

import android.view.View;

import app.model.MediaInfo2;

/**
 * One listener serves two actions. Kind 0 opens the item, and any other kind shares it.
 */
public final class ClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int kind;
    public final MediaInfo2 item;

    public ClickListener(FolderAdapter folderAdapter, MediaInfo2 item, int kind) {
        this.kind = kind;
        this.adapter = folderAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemActionListener itemActionListener = this.adapter.listener;
                MediaInfo2 item = this.item;
                // Open passes subtitle and artist. Share passes subtitle and album, with null as
                // the third argument.
                itemActionListener.onOpen(item.subtitle, item.artist);
                return;
            default:
                ItemActionListener itemActionListener2 = this.adapter.listener;
                MediaInfo2 mediaInfo2 = this.item;
                itemActionListener2.onShare(mediaInfo2.subtitle, mediaInfo2.album, null);
                return;
        }
    }
}
