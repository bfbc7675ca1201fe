/*
 * Handles the popup menu for one stream row. Edit opens a prefilled dialog tied to
 * EditItemClickListener. Remove asks for confirmation through RemoveItemClickListener. Play opens
 * the stream directly. The class also has a second mode: the Context constructor stores the
 * application context, and getInstallReferrer then uses url as an IGetInstallReferrerService and
 * index as a connection state. The fields are declared as Object because their types depend on
 * which constructor built the instance.
 */
package app.cast.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import app.ui.TranscodeOrCancelListener;

import cast.l.media.R;

import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import logging.Logger;

public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * A VideoFragment in menu mode. The install-referrer path only checks that it is non-null.
     */
    public Object fragment;
    /**
     * The row's title string in menu mode, or the application context in referrer mode.
     */
    public final Object title;
    /**
     * The row's stream URL in menu mode, or the referrer service in referrer mode.
     */
    public Object url;
    public int index;

    /**
     * Leaves fragment and url null with index 0, so getInstallReferrer throws until both are set
     * and index becomes 2.
     */
    public ItemMenuListener(Context context) {
        this.index = 0;
        this.title = context.getApplicationContext();
    }

    public ItemMenuListener(VideoFragment fragment, String title, String url, int index) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
        this.index = index;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // A referrer can only be requested when index is 2 and both url and fragment are set. Any
        // other state throws IllegalStateException.
        if (this.index != 2 || this.url == null || this.fragment == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", ((Context)this.title).getPackageName());

            try {
                Bundle bundle2 = ((IGetInstallReferrerService)this.url).c(bundle);
                return new ReferrerDetails(bundle2);
            } catch (RemoteException remoteexception) {
                Logger.warn("RemoteException getting install referrer information");
                // A failed remote call sets index back to 0, so later calls throw
                // IllegalStateException until the state is set to 2 again.
                this.index = 0;
                throw remoteexception;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // These casts assume the instance came from the VideoFragment constructor. The Context
        // constructor leaves title as a Context.
        int idd = this.index;
        String urll = (String)this.url;
        String titlee = (String)this.title;
        VideoFragment videoFragment = (VideoFragment)this.fragment;

        if (id == R.id.action_edit_item) {
            Activity activity = videoFragment.getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                MaterialAlertDialogBuilder editItem = new MaterialAlertDialogBuilder(activity).setTitle(videoFragment.getString(R.string.action_edit_item));
                // Inflating with the fragment view as parent but false for attach gives the layout
                // proper parameters without adding it there. The dialog then hosts it.
                View dialogLayout = LayoutInflater.from(videoFragment.getContext()).inflate(R.layout.stream_add_dialog, (ViewGroup) videoFragment.getView(), false);
                editItem.setView(dialogLayout);

                EditText titleEdit = (EditText) dialogLayout.findViewById(R.id.add_item_title);
                EditText urlEdit = (EditText) dialogLayout.findViewById(R.id.add_item_url);
                // The fields start with the row's current values, so pressing OK without typing
                // keeps the title and URL. Only the time-based title field changes.
                titleEdit.setText(titlee);
                urlEdit.setText(urll);
                editItem.setPositiveButton(android.R.string.ok, new EditItemClickListener(videoFragment, idd, titleEdit, urlEdit));
                editItem.setNegativeButton(android.R.string.cancel, new TranscodeOrCancelListener(2));
                editItem.show();
            }
            return true;
        } else if (id == R.id.action_remove_item) {
            Activity activity = videoFragment.getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                String message = videoFragment.getString(R.string.action_remove_item_desc);
                // The "%title%" placeholder in the confirm text is replaced with the row's title,
                // for example "Remove %title%?" becomes "Remove News?".
                message = message.replace("%title%", titlee);
                MaterialAlertDialogBuilder removeItem = new MaterialAlertDialogBuilder(activity).setTitle(videoFragment.getString(R.string.action_remove_item));
                removeItem.setMessage(message).setPositiveButton(android.R.string.ok, new RemoveItemClickListener(videoFragment, idd)).setNegativeButton(android.R.string.cancel, new TranscodeOrCancelListener(3)).show();
            }
            return true;
        } else if (id != R.id.action_play_item) {
            // Returning false marks unknown menu ids as not handled.
            return false;
        } else {
            // Playing from the menu has no logo URL, so null is passed as the logo.
            videoFragment.openVideo(titlee, urll, null);
            return true;
        }
    }
}
