/*
 * Saves changes from the edit dialog into an existing entry at a fixed list position. It runs the
 * same steps as the add path: fill the fields, save the list, re-sort the adapter, update the
 * empty state and dismiss.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.MediaEntry;

import cast.l.media.MyApplication;

import i1.FolderAdapter;
import i1.PreferenceStore;

/**
 * Replace the selected item in the list, repaints the recyclerview and
 * dismisses the edit dialog.
 */
public final class EditItemClickListener implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;
    /**
     * Position in the fragment's items list, taken when the popup opened. It must still point at
     * the same entry when OK is pressed.
     */
    public final int index;
    public final EditText titleEdit, urlEdit;

    public EditItemClickListener(final VideoFragment fragment, final int index, final EditText titleEdit, final EditText urlEdit) {
        this.fragment = fragment;
        this.index = index;
        this.titleEdit = titleEdit;
        this.urlEdit = urlEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        VideoFragment videoFragment = this.fragment;
        // The existing entry is changed in place, so fields this method does not set (such as
        // genre, the color) keep their values.
        MediaEntry item = (MediaEntry) videoFragment.items.get(this.index);
        item.size = 3;
        // Editing also resets the title to the current time in seconds, just as adding does.
        item.title = Long.toString(System.currentTimeMillis() / 1000);
        item.subtitle = this.titleEdit.getText().toString();
        item.album = this.urlEdit.getText().toString();

        int position = this.index;
        videoFragment.items.set(position, item);
        PreferenceStore.getInstance(MyApplication.instance).saveChannels(videoFragment.items);

        FolderAdapter adapter = videoFragment.adapter;
        adapter.streams = videoFragment.items;
        adapter.setSortMode(adapter.sortMode);

        videoFragment.updateEmptyState();
        dialog.dismiss();
    }
}
