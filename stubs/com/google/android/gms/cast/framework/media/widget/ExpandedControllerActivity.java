// Stand-in for the Google Cast framework: media.widget.ExpandedControllerActivity. Its content view is
// the framework layout's root RelativeLayout (expanded_controller_layout, black) holding the cast_overlay
// RelativeLayout that apps draw their own controls into, and the dark toolbar that shows the app's menu.
package com.google.android.gms.cast.framework.media.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cast.l.media.R;

public abstract class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        root.setId(R.id.expanded_controller_layout);
        root.setBackgroundColor(Color.BLACK);
        RelativeLayout overlay = new RelativeLayout(this);
        overlay.setId(R.id.cast_overlay);
        root.addView(overlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setSupportActionBar(toolbar);
    }
}
