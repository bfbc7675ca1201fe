/*
 * Wraps the subtitles dialog so SubtitleLoadTask can reach it through its owner field.
 */
package app.ui;

import cast.l.media.ActivitySubtitlesDialog;

public final class SubtitleDialogHolder {
    public final ActivitySubtitlesDialog dialog;
    public SubtitleDialogHolder(ActivitySubtitlesDialog dialog) {
        this.dialog = dialog;
    }
}
