/*
 * Supplies the pages of ActivityMain's ViewPager and keeps a live map from each position to the
 * fragment attached there. instantiateItem records each fragment and destroyItem drops it, so
 * fragments holds only pages that exist now. DialogClickListener reads it for the current page.
 * The number of pages depends on whether Google Play services are available.
 */
package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.cast.ui.BucketVideosFragment;
import app.cast.ui.VideoFragment;
import app.media.AdFragment;

import cast.l.media.ActivityMain;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import folders.FoldersFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final ActivityMain activity;
    /**
     * Keyed by page position; an entry is missing while its page is not instantiated.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(ActivityMain activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BucketVideosFragment();
            case 1:
                return new FoldersFragment();
            case 2:
                return new VideoFragment();
            case 3:
                return new AdFragment();
            default:
                // Not reached while getCount returns at most 4.
                return null;
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds without calling
        // getItem, so the map is filled here and not in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
    @Override
    public int getCount() {
        // With Play services the fourth page, AdFragment, is shown; otherwise only positions 0 to
        // 2 exist.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity.getApplicationContext()) == ConnectionResult.SUCCESS)
            return 4;
        return 3;
    }


}
