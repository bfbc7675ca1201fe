/*
 * Handles a click for one of two adapters, and kind picks the branch. Kind 0 casts to
 * FolderAdapter and MediaEntry and reports a menu click with the entry's item index. Any other
 * kind casts to CardImageAdapter and PhotoItem, marks the photo selected, redraws the list and
 * moves the slideshow to position.
 */
package i1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaEntry;
import app.model.PhotoItem;

import cast.l.media.ActivityImagesSlideShow;

public final class ActionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object data;
    public final int position;
    public final int kind;

    public ActionClickListener(RecyclerView.Adapter adapter, Object data, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FolderAdapter folderAdapter = (FolderAdapter) this.adapter;
                ItemActionListener itemActionListener = folderAdapter.listener;
                MediaEntry mediaEntry = (MediaEntry) this.data;
                String subtitle = mediaEntry.subtitle;
                String album = mediaEntry.album;
                int itemPosition = this.position;
                // FolderAdapter passes the raw adapter position, so the ad offset is subtracted
                // here to get the index into items.
                itemActionListener.onMenuClick(view, subtitle, album, itemPosition - folderAdapter.getAdOffset(itemPosition));
                return;
            default:
                PhotoItem photoItem = (PhotoItem) this.data;
                photoItem.selected = Boolean.TRUE;
                CardImageAdapter cardImageAdapter = (CardImageAdapter) this.adapter;
                cardImageAdapter.notifyDataSetChanged();
                int slidePosition = this.position;
                ((ActivityImagesSlideShow) cardImageAdapter.listener).goToPosition(slidePosition);
                return;
        }
    }
}
