// Stand-in for the Google Cast framework: media.widget.ExpandedControllerActivity. Its content view is
// the framework layout's root RelativeLayout (expanded_controller_layout) holding the cast_overlay
// RelativeLayout that apps draw their own controls into, and the toolbar that shows the app's menu.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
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
        RelativeLayout overlay = new RelativeLayout(this);
        overlay.setId(R.id.cast_overlay);
        root.addView(overlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setSupportActionBar(toolbar);
    }
}
