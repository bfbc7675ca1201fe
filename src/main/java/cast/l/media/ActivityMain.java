/*
 * Sets up the main screen in onCreate: a drawer toggle, a pager from MainPagerAdapter with a
 * ToolbarPageListener, and bottom navigation mapped onto pager positions. onCreate also requests
 * the mediation config with InterstitialSetupCallback variant 1. That callback's onDone reads
 * activityRef2, destroys any loader already in mediation and installs a new
 * "post_click_interstitial" one. The options menu is only known after onCreateOptionsMenu. Before
 * that, updateMenuItems does nothing; after it, updateMenuItems shows sort and add-stream by page.
 */
package cast.l.media;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads.MultiTypeHolder;
import app.media.MediaListFragment;
import app.ui.CastActivity;
import app.ui.ClickDispatcher;
import app.ui.DialogClickListener;
import app.ui.InterstitialSetupCallback;
import app.ui.MainPagerAdapter;
import app.ui.ToolbarPageListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;

import iart.com.mymediation.InterstitialLoader;
import iart.com.mymediation.MediationConfig;

import java.lang.ref.WeakReference;

/**
 * The main screen: a drawer whose header shows the network state, and a pager of video folders,
 * photo folders, streams and (with Play services) the cast settings page, switched by swipes or
 * the bottom navigation.
 */
public class ActivityMain extends CastActivity {

    /**
     * Weak self-reference that the setup callback dereferences; if it is cleared, or the activity
     * is destroyed or finishing, no loader is installed.
     */
    public WeakReference<ActivityMain> activityRef2;

    /** The "post_click_interstitial" loader, shown before a folder or stream opens. */
    public InterstitialLoader mediation;
    /** Counts the taps on the Truhán button. */
    public int truhanTaps;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public MainPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public BottomNavigationView bottomNavigation;
    public Menu menu;
    public ToolbarPageListener pageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before MediationConfig.loadConfig at the end of onCreate, since the setup
        // callback reads this field when the config arrives.
        activityRef2 = new WeakReference<>(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0).findViewById(R.id.btn_truhan).setOnClickListener(new ClickDispatcher(this, 1));

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pageListener = new ToolbarPageListener(this, toolbar);
        viewPager.addOnPageChangeListener(pageListener);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // The cast settings item only when its page exists.
        bottomNavigation.getMenu().findItem(R.id.dest_nearby).setVisible(pagerAdapter.getCount() > 3);
        bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            // Ids map to positions 0 (dest_media_list), 1 (dest_devices) and 2
            // (dest_adsbypackage), and any other id to 3; returning true keeps the tapped item
            // shown as selected.
            viewPager.setCurrentItem(id == R.id.dest_media_list ? 0 : id == R.id.dest_devices ? 1 : id == R.id.dest_adsbypackage ? 2 : 3);
            return true;
        });

        // Variant 1 takes the ActivityMain branch of the callback, so the loader lands in
        // mediation.
        MediationConfig.loadConfig(getApplication(), new InterstitialSetupCallback(this, 1));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the activity title is put on the toolbar: the page's title.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        new MultiTypeHolder(this, 19).updateNetworkHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Stored so later updateMenuItems calls can change item visibility; until this runs, menu
        // is null.
        this.menu = menu;
        updateMenuItems(viewPager.getCurrentItem());
        return true;
    }

    /** Sort on the folder and stream pages, add on the stream page. */
    public void updateMenuItems(int page) {
        if (menu == null) {
            return;
        }
        // Sort shows on pages 0 to 2 and add-stream only on page 2; on page 3 both are hidden.
        menu.findItem(R.id.action_sort).setVisible(page < 3);
        menu.findItem(R.id.action_add_stream).setVisible(page == 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.ActivityFlatExplorer_sortBy))
                    .setItems(getResources().getStringArray(R.array.ActivityFlatExplorer_sortFilesImages), new DialogClickListener(this, 2)).show();
            return true;
        }
        if (item.getItemId() == R.id.action_add_stream) {
            ((MediaListFragment) pagerAdapter.fragments.get(viewPager.getCurrentItem())).refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
