// Stand-in for libVLC's VLCVideoLayout (org.videolan:libvlc-all): a plain FrameLayout, nothing is drawn.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
