/*
 * Background task for the subtitles dialog with two modes. Mode 0 downloads one chosen subtitle,
 * unpacks the gzip stream into the cache directory and returns its file Uri to the caller as the
 * dialog result. Any other mode searches for subtitles by a query string and fills the dialog with
 * one radio button per hit. doInBackground runs off the UI thread and onPostExecute runs on it,
 * and owner must be set to a SubtitleDialogHolder before the task completes.
 */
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import cast.l.media.ActivitySubtitlesDialog;
import cast.l.media.MyApplication;
import cast.l.media.R;
import cast.l.media.utils.Utils;

import subtitles.SubtitleInfo;

public final class SubtitleLoadTask extends AsyncTask<Object,Object,Object>  {
    /**
     * Also selects the type of params: SubtitleInfo[] for mode 0 and String[] otherwise.
     */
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
                // Saved under the hit's own file name, so a second download with the same name
                // overwrites the first.
                File file = new File(MyApplication.appContext.getCacheDir(), data.fileName);
                // The link serves the file gzip-compressed.
                try (InputStream in = new GZIPInputStream(new URL(data.downloadLink).openStream()); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    return Uri.fromFile(file);
                } catch (IOException e) {
                    Log.e("ActivitySubtitlesDialog", String.valueOf(e.getMessage()));
                    return null;
                }

            default:
                SubtitleInfo[] result;
                // Starts as an empty array so a failed search still reaches onPostExecute as no
                // results rather than as an exception.
                result=new SubtitleInfo[0];
                try {
                    result = Utils.searchSubtitles(((String[]) params)[0]);
                } catch (Exception e) {
                    Log.e("ActivitySubtitlesDialog", String.valueOf(e.getMessage()));
                }
                return result;

        }
    }

    @Override
    public final void onPostExecute(Object input) {
        switch(mode){
            case 0:
                ActivitySubtitlesDialog activity;
                activity=((SubtitleDialogHolder) owner).dialog;
                if (input == null) {
                    // On error the dialog closes without setting a result.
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
                    // The file Uri goes under downloaded_srt into the dialog's result bundle,
                    // which is sent back as the intent extras.
                    dialog.result.putString("downloaded_srt", ((Uri) input).toString());
                    Intent t = new Intent();
                    t.putExtras(dialog.result);
                    dialog.setResult(0, t);
                    dialog.finish();
                }


                return;
            default:
                SubtitleInfo[] list;
                list=(SubtitleInfo[])input;
                activity=((SubtitleDialogHolder) owner).dialog;
                // A null or empty list shows the empty message and the search form again, so
                // another query can be tried.
                if (list == null || list.length==0) {
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing())
                        return;
                    dialog.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.subtitle_search_form).setVisibility(View.VISIBLE);

                } else {
                    ActivitySubtitlesDialog dialog=(ActivitySubtitlesDialog) activity.dialogRef.get();
                    if (dialog == null || dialog.isDestroyed() || dialog.isFinishing()) {
                        return;
                    }
                    ((TextView) dialog.findViewById(R.id.search_text)).setText(
                            dialog.getString(R.string.subtitles_found).replace(
                                    "%number%", String.valueOf(list.length)));
                    ((RadioGroup) dialog.findViewById(R.id.subtitle_search_results_radiogroup)).setOrientation(LinearLayout.VERTICAL);
                    if (list.length > 0) {
                        // One button per hit; its id finds the hit again when the download starts.
                        for (SubtitleInfo data : list) {
                            RadioButton button = new RadioButton(dialog);
                            button.setText(data.fileName + " (" + data.language + ")");
                            // generateViewId gives an id that does not clash with those already in
                            // the layout.
                            button.setId(View.generateViewId());
                            dialog.subtitleLanguages.put(button.getId(), data);
                            ((RadioGroup) dialog.findViewById(R.id.subtitle_search_results_radiogroup)).addView(button);
                        }
                    }
                    // Once the list is built, both spinners, the empty message and Search are
                    // hidden and the done and invite views are shown.
                    dialog.findViewById(R.id.empty).setVisibility(View.GONE);
                    dialog.findViewById(R.id.subtitle_options_search).setVisibility(View.GONE);
                    dialog.findViewById(R.id.progressBar2).setVisibility(View.GONE);
                    dialog.findViewById(R.id.subtitle_options_start_download).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                    dialog.findViewById(R.id.subtitle_search_results).setVisibility(View.VISIBLE);

                }

        }

    }
}
