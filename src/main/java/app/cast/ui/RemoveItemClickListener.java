/*
 * Deletes the confirmed row from the fragment's items, then saves the list and refreshes the
 * adapter and empty state, in the same order as the add and edit listeners.
 */
package app.cast.ui;

import android.content.DialogInterface;

import cast.l.media.MyApplication;

import i1.FolderAdapter;
import i1.PreferenceStore;

/**
 * Remove the selected item from the list, repaints the recyclerview and
 * dismisses the dialog.
 */
public final class RemoveItemClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;
    public final int index;

    public RemoveItemClickListener(final VideoFragment fragment, final int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        VideoFragment videoFragment = this.fragment;
        // Removal is by position, so index must be within the list. Later entries shift down by
        // one.
        videoFragment.items.remove(this.index);
        PreferenceStore.getInstance(MyApplication.instance).saveChannels(videoFragment.items);

        FolderAdapter adapter = videoFragment.adapter;
        adapter.streams = videoFragment.items;
        adapter.setSortMode(adapter.sortMode);

        videoFragment.updateEmptyState();
        dialog.dismiss();
    }
}
