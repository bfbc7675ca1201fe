/*
 * Click handler whose action picks one of two jobs. Action 0 toggles the sound of a video ad from
 * its audio button. Any other action stores a PlaybackController on a B_2 holder, calls select on
 * it, hides holder.b and shows holder.c.
 */
package ads.mediation;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import iart.com.mymediation.R;

import media.PlaybackController;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object target;

    public ToggleClickListener(int action, Object owner, Object target) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // For action 0, owner is a VideoPreparedListener and target is the MediaPlayer it
                // prepared.
                ImageView img = (ImageView) v;
                // the icon shown while the video is muted
                if (img.getDrawable().getConstantState().equals(((VideoPreparedListener) this.owner).activity.getDrawable(R.drawable.ic_volume_up).getConstantState())) {
                    ((MediaPlayer) this.target).setVolume(1f, 1f);
                    // The icon changes together with the volume, so it always shows what the next
                    // tap will switch to.
                    img.setImageResource(R.drawable.ic_volume_off);
                } else {
                    ((MediaPlayer) this.target).setVolume(0f, 0f);
                    img.setImageResource(R.drawable.ic_volume_up);
                }
                break;
            default:
                // For any other action, owner must be a B_2 and target a PlaybackController, or
                // the casts throw.
                androidx.mediarouter.app.B_2 holder = (androidx.mediarouter.app.B_2) this.owner;
                PlaybackController controller = (PlaybackController) this.target;
                holder.e.g.i = controller;
                // The controller is stored before select is called and before the two views swap
                // visibility.
                controller.select();
                holder.b.setVisibility(View.INVISIBLE);
                holder.c.setVisibility(View.VISIBLE);
                break;
        }
    }
}
