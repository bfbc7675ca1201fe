// Stand-in for the Google Cast framework: IntroductoryOverlay. It shows its title over the activity's
// content; single-time overlays show once per app install (kept in the app's default prefs, as the
// real one does). A tap dismisses it.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

public class IntroductoryOverlay {
    private static final String PREF_SHOWN = "googlecast-introOverlayShown";

    private final Activity activity;
    private String titleText;
    private int overlayColor;
    private boolean singleTime;
    private OnOverlayDismissedListener listener;
    private TextView view;

    private IntroductoryOverlay(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (view != null || (singleTime && prefs.getBoolean(PREF_SHOWN, false))) {
            return;
        }
        view = new TextView(activity);
        view.setText(titleText);
        view.setBackgroundColor(activity.getColor(overlayColor));
        view.setOnClickListener(v -> {
            remove();
            if (listener != null) {
                listener.onOverlayDismissed();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (singleTime) {
            prefs.edit().putBoolean(PREF_SHOWN, true).apply();
        }
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        private final IntroductoryOverlay overlay;

        /**
         * The menu item is ignored here, so the overlay simply covers the whole content view; the
         * real overlay highlights the cast button's view.
         */
        public Builder(Activity activity, MenuItem menuItem) {
            overlay = new IntroductoryOverlay(activity);
        }

        public Builder setTitleText(String titleText) {
            overlay.titleText = titleText;
            return this;
        }

        public Builder setOverlayColor(int colorRes) {
            overlay.overlayColor = colorRes;
            return this;
        }

        public Builder setSingleTime() {
            overlay.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            overlay.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return overlay;
        }
    }
}
