/*
 * Sets the shared media-list page to show photo folders whose taps open the bucket photo browser.
 * It does this by filling in the superclass fields and then handing view creation to the
 * superclass.
 */
package folders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.MediaListFragment;

import cast.l.media.ActivityBucketPhotosBrowsing;
import cast.l.media.R;

/**
 * Main page 1: the photo folders (image buckets); a folder opens its photo grid.
 */
public class FoldersFragment extends MediaListFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three fields are assigned on every onCreateView call, before the super call that
        // returns the view.
        nextActivity = ActivityBucketPhotosBrowsing.class;
        mediaType = 2;
        layoutId = R.layout.fragment_audios;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
