/*
 * Routes clicks for several screens through one listener: the integer mode chosen at construction
 * decides both which type the target is cast to and what the click does. Mode 0 toggles the
 * slideshow thumbnails and system UI, mode 1 counts taps on one button in the main activity, mode
 * 2 opens or closes a drawer, mode 3 forwards dialog button messages, and any other mode opens the
 * system display and cast settings from a fragment. A target that does not match its mode fails
 * with a ClassCastException on the first click. Modes 1 and the default reach their real object
 * through a weak reference and do nothing once it is gone or closing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.animation.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import ads.mediation.DeferredAction;
import app.animation.ButtonHandler;
import app.animation.DrawerToggle;
import app.media.AdFragment;
import cast.l.media.ActivityMain;
import cast.l.media.ExternalWeb;
import cast.l.media.R;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    /**
     * Cast in onClick to ButtonHandler, DrawerToggle, SlideShowPagerAdapter, ActivityMain or
     * AdFragment, depending on mode.
     */
    public final Object target;

    public ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 3: {
                ButtonHandler buttonHandler = (ButtonHandler) this.target;
                Message message = null;
                // Message.obtain copies the stored template, so the original can be sent again on
                // later clicks. Only the first button that matches the clicked view is used, and a
                // button whose message is null sends nothing.
                if ((v == buttonHandler.positiveButton) && (buttonHandler.positiveMessage != null)) {
                    message = Message.obtain(buttonHandler.positiveMessage);
                } else if ((v == buttonHandler.negativeButton) && (buttonHandler.negativeMessage != null)) {
                    message = Message.obtain(buttonHandler.negativeMessage);
                } else if ((v == buttonHandler.neutralButton) && (buttonHandler.neutralMessage != null)) {
                    message = Message.obtain(buttonHandler.neutralMessage);
                }
                if(message != null) {
                    message.sendToTarget();
                }

                // This goes to messageHandler on every click, with what code 1 and the dialog as
                // its object, even when no button message was sent.
                buttonHandler.messageHandler.obtainMessage(1, buttonHandler.dialog).sendToTarget();
                break;
            }
            case 2: {
                // toggle the start drawer unless its lock mode forbids it
                DrawerToggle drawerToggle = (DrawerToggle) this.target;
                DrawerLayout drawerLayout = drawerToggle.drawer;


                // The same gravity value goes to every lookup. The first branch needs a start
                // drawer view, o returning true for it, and a lock mode other than 2. Otherwise
                // the second branch runs unless the lock mode is 1, so a lock mode of 1 with o
                // returning false does nothing.
                int drawerLockMode = drawerLayout.g(8388611);
                View startDrawer = drawerLayout.d(8388611);
                if (startDrawer != null && DrawerLayout.o(startDrawer) && drawerLockMode != 2) {
                    View drawerView = drawerLayout.d(8388611);
                    if (drawerView == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611));
                    }
                    drawerLayout.b(drawerView);
                } else if (drawerLockMode != 1) {
                    // This branch is also reached when no drawer view exists; if the lookup is
                    // still null here, the exception below is thrown.
                    View drawerView = drawerLayout.d(8388611);
                    if (drawerView == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611));
                    }
                    drawerLayout.p(drawerView);
                }
                break;
            }
            case 0: {
                SlideShowPagerAdapter adapter = (SlideShowPagerAdapter) target;

                // Only INVISIBLE counts as hidden, so a list that is GONE is treated as shown and
                // the click switches it to INVISIBLE.
                if (adapter.slideShow.thumbnailList.getVisibility() == View.INVISIBLE) {
                    adapter.slideShow.thumbnailList.setVisibility(View.VISIBLE);
                    adapter.slideShow.showSystemUi();
                } else {
                    adapter.slideShow.thumbnailList.setVisibility(View.INVISIBLE);
                    adapter.slideShow.hideSystemUi();
                }
                break;
            }
            case 1: {
                // The target activity is used only to reach activityRef2; all later work uses the
                // activity it refers to.
                ActivityMain main = ((ActivityMain) target).activityRef2.get();

                if (main != null && !main.isDestroyed() && !main.isFinishing()) {
                    int id = v.getId();

                    // Clicks on any other view in this mode do nothing.
                    if (id == R.id.btn_truhan) {
                        // The third tap resets the counter and opens the page. For example, taps 1
                        // and 2 each show a toast, and tap 3 sets the counter back to 0, starts
                        // ExternalWeb with url and title extras and closes the drawers.
                        if (++main.truhanTaps == 3) {
                            main.truhanTaps = 0;

                            Intent open_web = new Intent(main.getApplicationContext(), ExternalWeb.class);
                            open_web.putExtra("url",main.getString(R.string.page_truhan));
                            open_web.putExtra("title","Truh\u00e1n");
                            main.startActivity(open_web);

                            main.drawerLayout.closeDrawers();
                        }
                        else {
                            String msg;
                            // After one tap 3 - 1 = 2 gives a single woof, and after two taps 3 -
                            // 2 = 1 gives two.
                            if(3 - main.truhanTaps == 2)
                                msg = "woof!";
                            else
                                msg = "woof! woof!";

                            Toast t = Toast.makeText(main, msg, Toast.LENGTH_SHORT);
                            t.show();
                            Handler handler = new Handler(Looper.getMainLooper());


                            // A new main-looper Handler is made on each tap, and it runs
                            // DeferredAction with the toast and mode 6 after 300 ms.
                            handler.postDelayed(new DeferredAction(t, 6),  300);
                        }
                    }
                }


                break;
            }
            default: {
                // open the wireless display settings, then the cast settings
                AdFragment fragment = ((AdFragment) target).fragmentRef.get();

                // Nothing happens if the fragment is gone or not visible, or if its host activity
                // is missing, destroyed or finishing.
                if (fragment != null && fragment.isVisible()) {
                    Intent wifi_settings = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                    Intent cast_settings = new Intent("android.settings.CAST_SETTINGS");
                    FragmentActivity hostActivity = fragment.getActivity();

                    if(hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {

                        // Each settings screen is resolved and started on its own, so the wireless
                        // display screen, the cast screen, both or neither may open. A null
                        // resolution skips that screen.
                        ResolveInfo activity_info = AdFragment.findSystemActivity(wifi_settings, hostActivity);
                        if(activity_info != null) {

                            try {
                                Intent hideSettings = new Intent();
                                // The launch intent names the resolved package and activity
                                // explicitly instead of reusing the action intent. A failed start,
                                // from a SecurityException or ActivityNotFoundException, is
                                // swallowed.
                                hideSettings.setClassName(activity_info.activityInfo.applicationInfo.packageName, activity_info.activityInfo.name);
                                hideSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                try
                                {
                                    fragment.startActivity(hideSettings);
                                }
                                catch (SecurityException ignored) {}
                            }
                            catch (ActivityNotFoundException ignored) {}

                        }

                        // The same variable is reused for the cast settings lookup, which runs
                        // whether or not the first launch worked.
                        activity_info = AdFragment.findSystemActivity(cast_settings, hostActivity);
                        if(activity_info != null) {

                            try {
                                Intent hideSettings = new Intent();
                                hideSettings.setClassName(activity_info.activityInfo.applicationInfo.packageName, activity_info.activityInfo.name);
                                hideSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                try
                                {
                                    fragment.startActivity(hideSettings);
                                }
                                catch (SecurityException ignored) {}
                            }
                            catch (ActivityNotFoundException ignored) {}

                        }
                    }


                }


                break;
            }
        }
    }
}
