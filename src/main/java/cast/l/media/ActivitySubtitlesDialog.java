/*
 * Shows one of three option screens, chosen by the "subtitles_dialog_option" int in the launching
 * extras: 1 lists audio and subtitle tracks as radio buttons, 2 shows a subtitle search form with
 * a language spinner, and 3 edits a subtitle delay value. onCreate reads the mode to set which
 * containers are visible and to fill them, and onClick reads the same mode again to decide what
 * the submit button does. Track radio buttons get generated view ids that trackMap maps back to
 * their TrackEntry, so the checked id can be turned into a track id. Modes 1 and 3 return a Bundle
 * through setResult and finish; the search button and the mode 2 submit instead hand work to a
 * SubtitleLoadTask owned by a SubtitleDialogHolder that wraps this activity.
 */
package cast.l.media;

import text.MessageFormatter;

import app.ui.SubtitleDialogHolder;
import app.ui.SubtitleLoadTask;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import subtitles.SubtitleInfo;

import java.util.Objects;

import base.BaseActivity;

import i1.TrackEntry;
import i1.TrackList;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

public class ActivitySubtitlesDialog extends BaseActivity implements View.OnClickListener {

	/**
	 * The player's onActivityResult checks only the request code and the returned extras, never
	 * this result code, so a value of 0 does not stop the result from being applied.
	 */
	public static final int RESULT_CODE = 0; // after options has been checked & submitted, it sends the return value to the Video player
	// WeakReference to current activity
	public WeakReference dialogRef;
	/**
	 * Raw map from a generated radio button id (boxed Integer) to the TrackEntry it stands for,
	 * filled in mode 1 and read on submit.
	 */
	public final HashMap trackMap = new HashMap();
    /**
     * Raw map from a search result radio button id to its SubtitleInfo; the mode 2 submit looks
     * the checked id up here.
     */
    public final HashMap subtitleLanguages = new HashMap();

	/**
	 * Replaced in onCreate by the intent extras, so every later mode check reads what the launcher
	 * sent.
	 */
	public Bundle args=new Bundle();
	/**
	 * Rebuilt on each submit so keys from an earlier press cannot leak into a new result.
	 */
	public Bundle result=new Bundle();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogRef = new WeakReference(this);
		setContentView(R.layout.activity_subtitles_dialog);

		// Every launch from ActivityVideoPlayer attaches extras; without them args is null and the
		// mode check below throws.
		args=getIntent().getExtras();	


		if(args.getInt("subtitles_dialog_option")==1){
			findViewById(R.id.subtitle_search_container).setVisibility(View.GONE);
			findViewById(R.id.subtitle_tracks_container).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitle_options_search).setVisibility(View.GONE);
			findViewById(R.id.subtitle_options_start_download).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitle_delay_option).setVisibility(View.GONE);

			TrackList SubtitleTrackList=null;
			// Null when the player found no subtitle tracks; then only the "none" option is
			// offered.
			SubtitleTrackList=(TrackList) args.getSerializable("ourSerializableTracksDescriptorsSpu");


			TrackList AudioTrackList=null;
			AudioTrackList=(TrackList) args.getSerializable("ourSerializableTracksDescriptorsAudio");

			// getInt gives 0 when a key is absent, so a missing selection pre-checks a track whose
			// id is 0, if one exists.
			final int SelectedAudioTrack=args.getInt("selected_audio_track");
			final int SelectedSubtitleTrack=args.getInt("selected_spu_track");

			final RadioGroup tracksRadioGroup = (RadioGroup)findViewById(R.id.subtitle_options_audio_radiogroup);
			tracksRadioGroup.setOrientation(RadioGroup.VERTICAL); 
			if(AudioTrackList==null){
				tracksRadioGroup.setVisibility(View.GONE);
				findViewById(R.id.subtitle_options_audio_textview).setVisibility(View.GONE);

			}else{
				for(int i= 0; i<AudioTrackList.tracks.size();i++){
					// Tracks with id -1 are skipped; the subtitle group adds its own "none" entry
					// instead, and the audio group offers none.
					if (AudioTrackList.get(i).id != -1)//Ignores a hidden "disabled" track
					{
						RadioButton audioTrackOption = new RadioButton(this);
						audioTrackOption.setText(AudioTrackList.get(i).name);
						// generateViewId returns positive ids that do not clash with layout ids,
						// so each trackMap key is unique and never -1.
						int rbID = View.generateViewId();
						audioTrackOption.setId(rbID);
						trackMap.put(rbID,AudioTrackList.get(i));
	
						// Pre-checks the track the player reported as current; if no id matches,
						// the group starts with nothing checked.
						if(AudioTrackList.get(i).id==SelectedAudioTrack){
							audioTrackOption.setChecked(true);}
						tracksRadioGroup.addView(audioTrackOption); 
					}
				}
			}

			final RadioGroup subtitleRadioGroup = (RadioGroup)findViewById(R.id.subtitle_options_spu_radiogroup);
			subtitleRadioGroup.setOrientation(RadioGroup.VERTICAL);
			RadioButton noSubtitleOption = new RadioButton(this);
			noSubtitleOption.setText(getString(R.string.none));
			int rbID = View.generateViewId();
			noSubtitleOption.setId(rbID);
			// Choosing "none" returns id -1, which the player passes straight to setSpuTrack.
			TrackEntry disabledSubtitle=new TrackEntry(-1,getString(R.string.none));
			trackMap.put(rbID,disabledSubtitle);
			noSubtitleOption.setId(rbID);
			if(SelectedSubtitleTrack ==-1){noSubtitleOption.setChecked(true);}
			subtitleRadioGroup.addView(noSubtitleOption); 

			if(SubtitleTrackList!=null){

				for(int i= 0; i<SubtitleTrackList.tracks.size();i++){
					if (SubtitleTrackList.get(i).id != -1)//Ignores a hidden "disabled" track
					{
						RadioButton subtitleTrackOption = new RadioButton(this);
						subtitleTrackOption.setText(SubtitleTrackList.get(i).name);
						int subrbID = View.generateViewId();
						subtitleTrackOption.setId(subrbID);
						trackMap.put(subrbID,SubtitleTrackList.get(i));
						if(SubtitleTrackList.get(i).id==SelectedSubtitleTrack){
							subtitleTrackOption.setChecked(true);
						}
						subtitleRadioGroup.addView(subtitleTrackOption);  
					}
				}
			}

			//Construct and display a subtitle search form
		}else if (args.getInt("subtitles_dialog_option")==2){

			findViewById(R.id.subtitle_search_container).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitle_tracks_container).setVisibility(View.GONE);
			findViewById(R.id.subtitle_options_search).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitle_options_start_download).setVisibility(View.GONE);
			findViewById(R.id.subtitle_delay_option).setVisibility(View.GONE);

			String video_name=args.getString("video_name");

			findViewById(R.id.subtitle_options_title).setVisibility(View.GONE);

			final AppCompatSpinner mySpinner=(AppCompatSpinner) findViewById(R.id.subtitle_options_language);
			// Create an ArrayAdapter using the string array and a default spinner layout
			ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
					R.array.subtitle_languages_long_list, android.R.layout.simple_spinner_item);			
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			mySpinner.setAdapter(adapter);
			// Fallback spinner index when the system language is missing from the codes array. The
			// codes array must line up with the display array: index i in one names the same
			// language as index i in the other.
			int systemLanguage = 15;
			// get system language
			String systemLangCode = Locale.getDefault().getISO3Language();
			// get language array (3-letter code)
			TypedArray languageList = getResources().obtainTypedArray(R.array.subtitle_languages_long_list_codes);
			// go through languageList to find matching index
			for (int i = 0; i < languageList.length(); i++) {
				// getISO3Language gives a three-letter code, compared exactly; a match at, say,
				// index 3 selects spinner position 3.
				if (languageList.getString(i).equals(systemLangCode)) {
					systemLanguage = i;
					break;
				}
			}
			// Released only after the loop, since the TypedArray cannot be read once recycled.
			languageList.recycle();
			// select system language, or entry 15 if it is not in the list
			mySpinner.setSelection(systemLanguage);

			final EditText search_bar=(EditText) findViewById(R.id.subtitle_options_search_bar);

			// The search text starts as the video name so the user can search without typing.
			search_bar.setText(video_name);
		}else if (args.getInt("subtitles_dialog_option")==3){

			findViewById(R.id.subtitle_options_start_download).setVisibility(View.VISIBLE);
			findViewById(R.id.subtitle_options_search).setVisibility(View.GONE);
			findViewById(R.id.subtitle_search_container).setVisibility(View.GONE);
			findViewById(R.id.subtitle_tracks_container).setVisibility(View.GONE);
			findViewById(R.id.subtitle_delay_option).setVisibility(View.VISIBLE);

			// getLong gives 0 when the key is absent, so the field then starts at 0.
			Long current_delay=args.getLong("current_subtitles_delay");

			TextView curr_time=(TextView) findViewById(R.id.subtitle_delay_input_seconds);

			// Shown as a plain integer because the plus, minus and submit handlers parse it back
			// with Long.parseLong.
			curr_time.setText(String.valueOf(current_delay));

			// The half-second buttons get listeners only in mode 3, the only mode where they are
			// shown.
			findViewById(R.id.subtitle_options_plus_half_second).setOnClickListener(this);
			findViewById(R.id.subtitle_options_minus_half_second).setOnClickListener(this);

		}

		//below is for active buttons, they should appear on every case
		findViewById(R.id.subtitle_options_cancel).setOnClickListener(this);
		// Both submit and search get listeners in every mode, but only the one made visible for
		// the current mode can be pressed.
		findViewById(R.id.subtitle_options_start_download).setOnClickListener(this);     
		findViewById(R.id.subtitle_options_search).setOnClickListener(this);


	}



	@Override
	public void onClick(View v) {


		// finish without setResult gives the player RESULT_CANCELED with null data, which its
		// onActivityResult skips.
		if(v.getId() == R.id.subtitle_options_cancel) {
			finish();
		}

		if(v.getId() == R.id.subtitle_options_start_download) {
			result=new Bundle();

			if(args.getInt("subtitles_dialog_option")==1){

				RadioGroup tracksSelectedAudioRadioButton = (RadioGroup) findViewById(R.id.subtitle_options_audio_radiogroup);
				RadioGroup tracksSelectedSPURadioButton = (RadioGroup) findViewById(R.id.subtitle_options_spu_radiogroup);


				// Returns -1 when nothing is checked; no generated id is -1, so the map lookup
				// then gives null and the fallback below applies.
				int finalAudioChoiceId=tracksSelectedAudioRadioButton.getCheckedRadioButtonId();

				TrackEntry FinalaudioChoice = (TrackEntry) trackMap.get(finalAudioChoiceId);


				// With no button checked, the track the player sent goes back, so nothing changes.
				result.putInt("selected_audio_track", FinalaudioChoice != null ? FinalaudioChoice.id : args.getInt("selected_audio_track"));

				int finalSPUChoiceId=tracksSelectedSPURadioButton.getCheckedRadioButtonId();

				TrackEntry FinalSPUChoice = (TrackEntry) trackMap.get(finalSPUChoiceId);


				result.putInt("selected_spu_track", FinalSPUChoice != null ? FinalSPUChoice.id : args.getInt("selected_spu_track"));



				// This result carries neither "current_subtitles_delay" nor "downloaded_srt", so
				// the player takes its track-comparison branch.
				Intent returnIntent = new Intent();
				returnIntent.putExtras(result);
				ActivitySubtitlesDialog.this.setResult(RESULT_CODE,returnIntent);                
				finish();
			}else if (args.getInt("subtitles_dialog_option")==2){
				RadioGroup tracksSelectedSPURadioButton = (RadioGroup) findViewById(R.id.subtitle_search_results_radiogroup);

				int finalSPUChoiceId=tracksSelectedSPURadioButton.getCheckedRadioButtonId();
				// With no search result checked the press does nothing and the dialog stays open.
				if (finalSPUChoiceId != -1) {
					// Throws NullPointerException if the checked id has no SubtitleInfo, before
					// any view changes.
					Objects.requireNonNull(subtitleLanguages.get(finalSPUChoiceId));
					// Results are hidden and the loading view shown before the task starts, so the
					// user cannot pick again while it runs.
					findViewById(R.id.subtitle_search_results).setVisibility(View.INVISIBLE);
					findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
					SubtitleDialogHolder holder = new SubtitleDialogHolder(this);
					SubtitleLoadTask loadTask = new SubtitleLoadTask(0);
					loadTask.owner = holder;
					// Mode 0 of the task takes the chosen SubtitleInfo; the holder gives the task
					// a path back to this activity.
					loadTask.execute(new SubtitleInfo[]{(SubtitleInfo) subtitleLanguages.get(finalSPUChoiceId)});
				}
			}else if (args.getInt("subtitles_dialog_option")==3){

				long current_delay=-1;
				// parseLong throws NumberFormatException if the text is not a plain integer; in
				// this code only this activity writes it.
				current_delay=Long.parseLong(((TextView)findViewById(R.id.subtitle_delay_input_seconds)).getText().toString());

				// The player uses the presence of this key alone to tell a delay result from a
				// track result.
				result.putLong("current_subtitles_delay", current_delay);

				Intent returnIntent = new Intent();
				returnIntent.putExtras(result);

				ActivitySubtitlesDialog.this.setResult(RESULT_CODE,returnIntent);                
				finish();
			}
		}

		if(v.getId() == R.id.subtitle_options_search) {

			TypedArray languageCodes=getResources().obtainTypedArray(R.array.subtitle_languages_long_list_codes);

			final AppCompatSpinner mySpinner=(AppCompatSpinner) findViewById(R.id.subtitle_options_language);

			// The spinner position indexes the codes array directly, which relies on the two
			// arrays being in the same order.
			int subtitleLanguagePosition=mySpinner.getSelectedItemPosition();

			final EditText search_bar=(EditText) findViewById(R.id.subtitle_options_search_bar);				
			String what_was_typed=search_bar.getText().toString();

			String LanguageCode=languageCodes.getString(subtitleLanguagePosition);
			languageCodes.recycle();
            Log.d("ActivitySubtitlesDialog", "search button");
            // The form is hidden and the loading view shown before the request starts.
            findViewById(R.id.subtitle_search_form).setVisibility(View.GONE);
            findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            Log.d("ActivitySubtitlesDialog", what_was_typed + LanguageCode);

			String encodedtext = null;
			try {
				// Form encoding turns spaces into '+', e.g. "My Film" becomes "My+Film".
				encodedtext = URLEncoder.encode(what_was_typed, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The base address can be replaced through a system property; the default service is
			// used otherwise.
			String URLQuery = System.getProperty("subtitles.base.url", "https://rest.opensubtitles.org") + "/search";
			// E.g. "My Film" gives base + "/search/query-My+Film".
			if(encodedtext!=null){URLQuery+="/query-"+encodedtext;}
			// The language segment is merged into the URL by MessageFormatter.format, given the
			// URL, "/sublanguageid-" and the code.
			if(LanguageCode!=null){URLQuery=MessageFormatter.format(URLQuery,"/sublanguageid-",LanguageCode);}


			SubtitleDialogHolder holder = new SubtitleDialogHolder(this);
			SubtitleLoadTask loadTask = new SubtitleLoadTask(1);
			loadTask.owner = holder;
			// Mode 1 of the task takes the search URL.
			loadTask.execute(new String[]{URLQuery});
		}
		if(v.getId() == R.id.subtitle_options_plus_half_second) {
			long current_delay=-1;
			// The current value is read back from the text view, so repeated presses add up.
			current_delay=Long.parseLong(((TextView)findViewById(R.id.subtitle_delay_input_seconds)).getText().toString());
			// Each press adds 500 ms to the shown value, e.g. 100 becomes 600. The player multiplies
			// the value by 1000 when it applies it.
			Long new_delay=current_delay+500;
			((TextView)findViewById(R.id.subtitle_delay_input_seconds)).setText(String.valueOf(new_delay));
		}
		if(v.getId() == R.id.subtitle_options_minus_half_second) {
			long current_delay=-1;
			current_delay=Long.parseLong(((TextView)findViewById(R.id.subtitle_delay_input_seconds)).getText().toString());
			// Each press subtracts 500. Nothing stops the value from going below zero, e.g. 200
			// becomes -300.
			Long new_delay=current_delay-500;
			((TextView)findViewById(R.id.subtitle_delay_input_seconds)).setText(String.valueOf(new_delay));
		}
	}

}
