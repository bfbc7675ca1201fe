package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cast.l.media.ActivitySubtitlesDialog;
import cast.l.media.MyApplication;
import cast.l.media.R;

import subtitles.SubtitleInfo;

/**
 * Async work for the subtitle dialog. Mode 0 takes one SubtitleInfo, and any other mode takes a
 * query string. The owner must be a SubtitleDialogHolder, because onPostExecute casts it.
 */
public final class SubtitleLoadTask extends AsyncTask<Object,Object,Object>  {
    public final int mode;
    public Object owner;
    public SubtitleLoadTask(int mode){
        this.mode=mode;
    }
    @Override
    public final Object doInBackground(Object[] params) {

        switch(mode){
            case 0:
                SubtitleInfo data = ((SubtitleInfo[])params)[0];
                MyApplication.appContext.getCacheDir();
                throw null;

            default:
                SubtitleInfo[] result;
                // Starts as an empty array, so a failed search returns an empty result rather than
                // null.
                result=new SubtitleInfo[0];
                try {
                    result = com.bumptech.glide.c_2.t(((String[]) params)[0]);
                } catch (Exception e) {
                    Log.e("ActivitySubtitlesDialog", e.getMessage());
                }
                return result;

        }
    }

    @Override
    public final void onPostExecute(Object input) {
        // Each branch reads the dialog again from its weak reference and stops if it is gone or
        // closing, since the task can outlive it.
        switch(mode){
            case 0:
                ActivitySubtitlesDialog activity;
                activity=((SubtitleDialogHolder) owner).dialog;
                // A null result means the download failed, and the dialog simply closes.
                if (input == null) {
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing()){
                        return;}
                    Log.d("ActivitySubtitlesDialog", "Subtitle download error");
                    dialog.finish();
                }
                else {
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing()) {
                        return;
                    }
                    // The downloaded Uri is added as "downloaded_srt" next to the extras the
                    // dialog already holds.
                    dialog.resultExtras.putString("downloaded_srt", ((Uri) input).toString());
                    Intent t = new Intent();
                    t.putExtras(dialog.resultExtras);
                    dialog.setResult(0, t);
                    dialog.finish();
                }


                return;
            default:
                SubtitleInfo[] list;
                list=(SubtitleInfo[])input;
                activity=((SubtitleDialogHolder) owner).dialog;
                // A null or empty list hides the spinner and shows the empty message and the
                // search view.
                if (list == null || list.length==0) {
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing())
                        return;
                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    dialog.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.search).setVisibility(View.VISIBLE);

                } else {
                    // The heading's %number% placeholder becomes the result count. For example, 3
                    // results gives "3".
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing()) {
                        return;
                    }
                    ((TextView) dialog.findViewById(R.id.search_text)).setText(
                            dialog.getString(2131886520).replace(
                                    "%number%", String.valueOf(list.length)));
                    ((RadioGroup) dialog.findViewById(R.id.srt_group)).setOrientation(LinearLayout.VERTICAL);
                    if (list.length > 0) {
                        new RadioButton(dialog);
                        SubtitleInfo data=list[0];
                        throw null;
                    }
                    // Once the list is built, both spinners are hidden and the done and invite
                    // views are shown.
                    dialog.findViewById(R.id.progressBar2).setVisibility(View.GONE);
                    dialog.findViewById(R.id.done).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    dialog.findViewById(R.id.invite).setVisibility(View.VISIBLE);

                }

        }

    }
}
