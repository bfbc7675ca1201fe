/*
 * Sets up the shared media list for a bucket screen. Before the superclass builds the view, it
 * sets the next activity, media type 1 and the audio layout.
 */
package app.cast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.MediaListFragment;

import cast.l.media.ActivityBucketVideosBrowsing;
import cast.l.media.R;

public class BucketVideosFragment extends MediaListFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        nextActivity = ActivityBucketVideosBrowsing.class;
        mediaType = 1;
        layoutId = R.layout.fragment_audios;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
