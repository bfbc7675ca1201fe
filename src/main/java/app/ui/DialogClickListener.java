/*
 * One dialog click handler whose kind picks both the action and the type that target is cast to,
 * so the two must match when it is built. Kinds 0 and 2 apply the tapped item index i as a sort
 * mode. Kind 0 sorts the thumbnail grid of a BucketGridActivity, and kind 2 sorts the folder grid
 * of the page shown in ActivityMain. Kind 3 ends the app from onboarding and kind 4 leaves the
 * video player, while kinds 1, 5 and the default hide a loading view.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.ui.CastConnectionListener;
import app.media.MediaListFragment;

import cast.l.media.ActivityMain;
import cast.l.media.ActivityOnBoarding;
import cast.l.media.ActivityVideoPlayer;
import cast.l.media.R;

import i1.FolderAdapter;
import i1.ThumbnailAdapter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values above 5 fall to the default branch.
     */
    public final int kind;
    /**
     * Owner of the dialog, cast in onClick to the type that kind requires.
     */
    public final Object target;

    public DialogClickListener(Object target, int kind){
        this.kind=kind;
        this.target=target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind){
            case 0:
                BucketGridActivity host;
                host=(BucketGridActivity)this.target;
                RecyclerView hostRecyclerView = host.gridView;
                // Without a grid or an adapter the choice is dropped and sortOrder keeps its old
                // value.
                if (hostRecyclerView == null) {
                    return;
                }
                ThumbnailAdapter thumbnailAdapter = (ThumbnailAdapter)hostRecyclerView.getAdapter();
                if (thumbnailAdapter == null) {
                    return;
                }
                // Stored before sorting so the host keeps the choice; an index outside 0 to 4 is
                // saved but sorts nothing.
                host.sortOrder=i;
                // Index i maps one to one onto the sort codes; for example the third item, i = 2,
                // sorts by filename descending.
                switch(i){
                    case 0:
                        Log.d("ActivityCast", "Sort by date order");
                        thumbnailAdapter.sortItems(0);
                        break;
                    case 1:
                        Log.d("ActivityCast", "Sort by filename asc order");
                        thumbnailAdapter.sortItems(1);
                        break;
                    case 2:
                        Log.d("ActivityCast", "Sort by filename desc order");
                        thumbnailAdapter.sortItems(2);
                        break;
                    case 3:
                        Log.d("ActivityCast", "Sort by duration ascending order");
                        thumbnailAdapter.sortItems(3);
                        break;
                    case 4:
                        Log.d("ActivityCast", "Sort by duration descending order");
                        thumbnailAdapter.sortItems(4);
                        break;
                }
                break;
            case 1:
                // Hides the loading view of the activity that the CastTranscodeListener holds as
                // host; a missing view is ignored.
                View progressView = ((CastTranscodeListener)this.target).host.findViewById(R.id.loading);
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                int position;
                int position2;
                FolderAdapter adapter3;
                ActivityMain activity5;
                activity5=(ActivityMain)this.target;
                MainPagerAdapter pagerAdapter = activity5.pagerAdapter;
                position=activity5.viewPager.getCurrentItem();
                Fragment fmt;
                // pagerAdapter.fragments holds only pages that are instantiated, keyed by
                // position, so get returns null for a page that is not there.
                fmt = pagerAdapter.fragments.get(position);
                MediaListFragment foldersFragment;
                foldersFragment= (MediaListFragment) fmt;
                if(foldersFragment==null)return;

                // Folder grids know three sort modes; a tap on item 3 or above changes nothing.
                position2=i;
                switch(position2){
                    case 0:
                        Log.d("ActivityCast", "Sort by date order");
                        RecyclerView recyclerView = foldersFragment.gridView;
                        if (recyclerView == null) {
                            return;
                        }
                        FolderAdapter adapter2 = (FolderAdapter)recyclerView.getAdapter();
                        if (adapter2 != null) {
                            adapter2.setSortMode(0);
                        }
                        break;
                    case 1:
                        Log.d("ActivityCast", "Sort by filename asc order");
                        RecyclerView recyclerView3 = foldersFragment.gridView;
                        if (recyclerView3 == null) {
                            return;
                        }
                        FolderAdapter adapter4 = (FolderAdapter)recyclerView3.getAdapter();
                        if (adapter4 == null) {
                            return;
                        }
                        adapter4.setSortMode(1);
                        break;
                    case 2:
                        Log.d("ActivityCast", "Sort by filename desc order");
                        RecyclerView recyclerView2 = foldersFragment.gridView;
                        if (recyclerView2 == null) {
                            return;
                        }
                        adapter3 = (FolderAdapter)recyclerView2.getAdapter();
                        if (adapter3 == null) {
                            return;
                        }
                        adapter3.setSortMode(2);
                        break;
                }
                return;
            case 3:
                ActivityOnBoarding activity;
                activity=(ActivityOnBoarding)this.target;
                // The task goes to the background first and then the process is killed;
                // System.exit comes after as a further stop.
                activity.moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            case 4:
                // The dialog is cancelled before exitPlayer, so it is gone when the player closes.
                dialogInterface.cancel();
                ActivityVideoPlayer.exitPlayer((ActivityVideoPlayer)this.target);
                break;
            case 5:
                dialogInterface.cancel();
                ((CastConnectionListener)this.target).activity.findViewById(R.id.loading).setVisibility(View.INVISIBLE);
                break;
            // Any kind other than 0 to 5 expects a CastActivity as target.
            default:
                dialogInterface.cancel();
                ((CastActivity)this.target).findViewById(R.id.loading). setVisibility(View.INVISIBLE);
                break;
        }
    }
}
