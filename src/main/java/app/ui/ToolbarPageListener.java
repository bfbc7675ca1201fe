/*
 * Keeps the toolbar title and the checked bottom-navigation item in step with the main pager's
 * page, then lets the activity update its menu for that page.
 */
package app.ui;

import androidx.appcompat.widget.Toolbar;

import cast.l.media.ActivityMain;
import cast.l.media.R;
import androidx.viewpager.widget.ViewPager;

public final class ToolbarPageListener implements ViewPager.OnPageChangeListener {
    public final ActivityMain activity;
    public final Toolbar toolbar;

    public ToolbarPageListener(ActivityMain main, Toolbar toolbar) {
        this.activity = main;
        this.toolbar = toolbar;
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public void onPageSelected(int n) {
        // Pages 0 to 3 map to media list, devices, adsbypackage and nearby. Any other index leaves
        // the title and the checked item unchanged.
        switch (n) {
            case 3: {
                this.toolbar.setTitle(this.activity.getString(R.string.title_nearby));
                this.activity.bottomNavigation.getMenu().findItem(R.id.dest_nearby).setChecked(true);
                break;
            }
            case 2: {
                this.toolbar.setTitle(this.activity.getString(R.string.title_adsbypackage));
                this.activity.bottomNavigation.getMenu().findItem(R.id.dest_adsbypackage).setChecked(true);
                break;
            }
            case 1: {
                this.toolbar.setTitle(this.activity.getString(R.string.title_devices));
                this.activity.bottomNavigation.getMenu().findItem(R.id.dest_devices).setChecked(true);
                break;
            }
            case 0: {

                this.toolbar.setTitle(this.activity.getString(R.string.title_media_list));
                this.activity.bottomNavigation.getMenu().findItem(R.id.dest_media_list).setChecked(true);
                break;
            }
        }
        // This runs for every page index, including ones the switch does not handle.
        this.activity.updateMenuItems(n);



    }
}
