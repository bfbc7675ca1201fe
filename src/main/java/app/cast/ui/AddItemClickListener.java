/*
 * Adds a user-typed stream entry to the fragment's list when the add dialog's positive button is
 * pressed. It fills a new MediaEntry from the two text fields, gives it a list color, saves the
 * whole list, then refreshes the adapter and the empty-state view.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.widget.EditText;

import app.model.MediaEntry;

import cast.l.media.MyApplication;
import cast.l.media.R;

import i1.FolderAdapter;
import i1.PreferenceStore;

/**
 * Adds the new item by changing the videoFragment list, repaints the recyclerview and
 * dismisses the add dialog.
 */
public final class AddItemClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog's fragment, whose items list, adapter and resources the click reads and changes.
     */
    public final VideoFragment fragment;
    public final EditText titleEdit, urlEdit;

    public AddItemClickListener(final VideoFragment fragment, final EditText titleEdit, final EditText urlEdit) {
        this.fragment = fragment;
        this.titleEdit = titleEdit;
        this.urlEdit = urlEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        VideoFragment videoFragment = this.fragment;
        MediaEntry item = new MediaEntry();
        item.size = 3;
        // The title holds the current Unix time in whole seconds as a string, for example
        // "1700000000".
        item.title = Long.toString(System.currentTimeMillis() / 1000);
        item.subtitle = this.titleEdit.getText().toString();
        item.album = this.urlEdit.getText().toString();

        // The count is read before the add, so the first entry gets color 0, the second color 1,
        // and so on.
        int count = videoFragment.items.size();
        TypedArray typedIndex = videoFragment.getResources().obtainTypedArray(R.array.color_index);
        // Colors repeat in a cycle. With 5 existing items and 3 colors, 5 % 3 = 2 picks the third
        // color.
        int id2 = count % typedIndex.length();
        item.genre = typedIndex.getString(id2);
        // Recycling is needed because a TypedArray must be released once its values have been
        // read.
        typedIndex.recycle();

        // Add the new channel and persist the list
        videoFragment.items.add(item);
        // The whole list is saved after the add, so the stored channels match what the adapter
        // shows next.
        PreferenceStore.getInstance(MyApplication.instance).saveChannels(videoFragment.items);

        FolderAdapter adapter = videoFragment.adapter;
        adapter.streams = videoFragment.items;
        // Setting the adapter's current sort mode again re-sorts the new stream list without
        // changing the user's chosen order.
        adapter.setSortMode(adapter.sortMode);

        videoFragment.updateEmptyState();
        dialog.dismiss();
    }
}
