/*
 * Builds the expanded controls overlay the first time the watched view is laid out, and ignores
 * every later layout change once controlsView is set. The overlay fills the width, takes the
 * view's reported height and is added to the cast_overlay container. Its content then depends on
 * RenderCastService.playerActive: when true, the import row and progress bar appear, the seek
 * buttons are hidden and a new ExpandedControlsListener becomes the service's session callbacks;
 * when false, the import row is hidden and the seek buttons appear. Finally the five buttons are
 * wired to the activity, and the buffering bar and play icon are set from the remote client.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cast.l.media.ActivityExpandedControls;
import cast.l.media.R;
import cast.l.media.beaming.RenderCastService;
import cast.l.media.utils.Utils;

public final class LayoutSetupListener implements View.OnLayoutChangeListener {
    public final ActivityExpandedControls controls;

    public LayoutSetupListener(ActivityExpandedControls controls) {
        this.controls = controls;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Only the height of the new bounds is used, because the width comes from MATCH_PARENT.
        int height = bottom - top;
        ActivityExpandedControls activity = this.controls;
        if (activity.controlsView == null) {


            // With a null root, the layout_ attributes of the XML root are not applied, which is
            // why explicit params are built next.
            activity.controlsView = activity.getLayoutInflater().inflate(R.layout.expanded_controls, null, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // -1 is RelativeLayout's TRUE value for these verb rules.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            activity.controlsView.setLayoutParams(layoutParams);
            RelativeLayout layout = activity.findViewById(R.id.cast_overlay);
            layout.addView(activity.controlsView, layoutParams);



            if(RenderCastService.playerActive) {
                if(activity.controlsView != null) {
                    activity.controlsView.findViewById(R.id.rl_import).setVisibility(View.VISIBLE);
                    ((ProgressBar)activity.controlsView.findViewById(R.id.pb_item)).setMax(100);
                    // Any earlier listener stored on the service is replaced each time an overlay
                    // is built.
                    RenderCastService.sessionCallbacks = new ExpandedControlsListener(activity);
                    // The start label uses playbackLength in whole seconds, so 95500 becomes 96.
                    int progress = Math.round(RenderCastService.playbackLength / 1000.0f);

                    if(activity.controlsView != null) {
                        String text = Utils.formatTime(progress);
                        ((TextView)activity.controlsView.findViewById(R.id.tv_starttime)).setText(text);
                    }
                }
                if(activity.controlsView != null) {
                    activity.controlsView.findViewById(R.id.iv_backward).setVisibility(View.INVISIBLE);
                    activity.controlsView.findViewById(R.id.iv_forward).setVisibility(View.INVISIBLE);
                }
            }
            else {
                if(activity.controlsView != null) {
                    activity.controlsView.findViewById(R.id.rl_import).setVisibility(View.INVISIBLE);
                }

                if(activity.controlsView != null) {
                    activity.controlsView.findViewById(R.id.iv_backward).setVisibility(View.VISIBLE);
                    activity.controlsView.findViewById(R.id.iv_forward).setVisibility(View.VISIBLE);
                }
            }




            // The activity is the listener for all five buttons, so its single onClick receives
            // every one of these clicks.
            activity.controlsView.findViewById(R.id.iv_play).setOnClickListener(controls);
            activity.controlsView.findViewById(R.id.iv_forward).setOnClickListener(controls);
            activity.controlsView.findViewById(R.id.iv_stop).setOnClickListener(controls);
            activity.controlsView.findViewById(R.id.iv_backward).setOnClickListener(controls);
            activity.controlsView.findViewById(R.id.iv_settings).setOnClickListener(controls);

            // A null session or client throws here and is caught below, leaving the bar and icon
            // as they were inflated.
            try {
                if (activity.castSession.getRemoteMediaClient().isBuffering()) {
                    if(activity.controlsView != null)
                        activity.controlsView.findViewById(R.id.pb_bufferring).setVisibility(View.VISIBLE);
                }

                // The pause icon shows while playing and the play icon otherwise, the same pairing
                // PlayPauseCallback uses.
                if (activity.castSession.getRemoteMediaClient().isPlaying()) {
                    if(activity.controlsView != null)
                        ((ImageView)activity.controlsView.findViewById(R.id.iv_play)).setImageDrawable(activity.getDrawable(R.drawable.ic_pause_white_opaque_36dp));
                } else {
                    if(activity.controlsView != null)
                        ((ImageView)activity.controlsView.findViewById(R.id.iv_play)).setImageDrawable(activity.getDrawable(R.drawable.ic_play_arrow_white_36dp));
                }
            }
            catch (Exception e) {
                Log.e("ExpandedControls",e.getMessage());
            }

        }
    }

}
