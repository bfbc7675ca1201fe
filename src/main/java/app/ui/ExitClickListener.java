/*
 * Dialog button handler that cancels the dialog and then closes the given video player through
 * exitPlayer. PlayerEventListener attaches it to the dialog shown when playback ends without any
 * time update.
 */
package app.ui;

import android.content.DialogInterface;

import cast.l.media.ActivityVideoPlayer;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final ActivityVideoPlayer player;
    public ExitClickListener(ActivityVideoPlayer player){
        this.player=player;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        ActivityVideoPlayer.exitPlayer(this.player);
    }
}
