/*
 * Plays one video, named by the "video_name", "video_uri" and "video_id" extras, full screen with
 * LibVLC, with overlay controls that hide on a timer. onCreate binds views and listeners once;
 * onStart builds a fresh MediaPlayer on each start, from a stream URL or from a content URI opened
 * as a file descriptor, and onStop saves the tracks, closes the descriptor and releases the
 * player. Tapping the video toggles the controls and full-screen mode, and scheduleHide arms a
 * five-second Timer that posts a DeferredAction through a main-thread Handler. Menu items pause
 * playback and open ActivitySubtitlesDialog in modes 1 to 3, all with request code 1, and
 * onActivityResult applies the returned delay, audio track, subtitle track or downloaded subtitle.
 */
package cast.l.media;

import ads.mediation.DeferredAction;

import app.ui.PlayerEventListener;
import app.ui.DialogClickListener;
import app.ui.CastTranscodeListener;
import app.ui.MediatedActivity;
import app.ui.PostTask;

import app.ads.MultiTypeHolder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.cast.ui.VideoFragment;

import cast.l.media.beaming.RenderCastService;

import cast.l.media.utils.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import i1.SharedLibVlc;
import i1.TrackList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public class ActivityVideoPlayer extends MediatedActivity implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public VLCVideoLayout			videoLayout = null;
	public SharedLibVlc				libVlc = null;
	public MediaPlayer				mediaPlayer = null;
	public ImageView				pauseButton, playButton, rewindButton, forwardButton;
	public SeekBar					seekBar;
	public TextView					currentTimeView, totalTimeView;
	public FrameLayout				controlBar, loadingLayout;
	public View 					controlsOverlay;
	public Menu						optionsMenu;
	/**
	 * maxProgress is the full scale used in every seek bar conversion; while it is 0 those
	 * conversions give 0 seconds.
	 */
	public int						seekProgress, maxProgress, savedProgress;
	/**
	 * paused records the user's choice, not the player state: lifecycle pauses leave it alone so
	 * onResume knows whether to play.
	 */
	public boolean					controlsVisible, paused=false;
	/**
	 * length and time are in milliseconds, as the second helpers divide by 1000; subtitleDelay is
	 * in the dialog's unit and is multiplied by 1000 when applied.
	 */
	public long						length = 0, time = 0, subtitleDelay=0;
	/** The tracks in use at the last stop, chosen again when the video opens; -1 for none. */
	public int						audioTrack = -1, spuTrack = -1;
    public String                   videoName, videoUri, videoId;
    public Timer					hideTimer;
	public ParcelFileDescriptor		fileDescriptor;
	/**
	 * Handed to each new MediaPlayer in onStart.
	 */
	public PlayerEventListener 		eventListener = null;
    // WeakReference to current activity
    public WeakReference activityRef;


	/**
	 * Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2.
	 */
	public final int currentSeconds() {
		return (this.time!=0?Math.round(this.time/1000f):0);
	}

	public final int lengthSeconds() {
		// The long division truncates before the rounding, so 1999 ms gives 1.
		return Math.round(this.length/1000);
	}


	public static boolean isStreamUrl(String uri){
		return (uri.contains("http://") || uri.contains("https://") || uri.contains("mms://") || uri.contains("rtsp://"));
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The touch, click and seek handlers read this to skip work once the activity is finishing
        // or destroyed.
        activityRef = new WeakReference(this);
		setContentView(R.layout.activity_video_player);

		videoName = getIntent().getStringExtra("video_name");
		videoUri = getIntent().getStringExtra("video_uri");
		videoId = getIntent().getStringExtra("video_id");


		// setup toolbar
		Toolbar appToolbar = findViewById(R.id.player_toolbar);
		setSupportActionBar(appToolbar);
		getSupportActionBar().setTitle(videoName);
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// VLC view
		videoLayout = findViewById(R.id.video_layout);
		videoLayout.setOnTouchListener(this);

        // video buttons
		pauseButton = findViewById(R.id.player_pause);
		pauseButton.setOnClickListener(this);
		playButton = findViewById(R.id.player_play);
		playButton.setOnClickListener(this);
		rewindButton = findViewById(R.id.player_rewind);
		rewindButton.setOnClickListener(this);
		forwardButton = findViewById(R.id.player_forward);
		forwardButton.setOnClickListener(this);

        // timer texts
		currentTimeView = findViewById(R.id.player_current_time);
		totalTimeView = findViewById(R.id.player_total_time);

        // setup seek bar
		seekBar = findViewById(R.id.player_seekbar);
		seekBar.setOnSeekBarChangeListener(this);

        // set up default views
		loadingLayout = findViewById(R.id.loading_layout);
		controlsOverlay = findViewById(R.id.player_controls);
		controlBar = findViewById(R.id.seekbar_layout);
		eventListener = new PlayerEventListener(this);
		sessionListener = new MultiTypeHolder(this, 20);
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.d("ActivityVideoPlayer", "Activity onStart");
		// Entering then leaving full screen leaves the window in the non-full-screen state with
		// the action bar shown.
		enterFullscreen();
		exitFullscreen();

		libVlc = SharedLibVlc.getInstance(getApplication());
		// A new player is needed on every start because onStop releases the previous one.
		mediaPlayer = new MediaPlayer(libVlc);
		mediaPlayer.attachViews(videoLayout, null, true, false);
		try {
			Log.d("ActivityVideoPlayer", "Open Parecel File Descriptor");
			Media media;
			if (isStreamUrl(videoUri)){
				if (! Utils.isValidStreamUrl(videoUri)){
					// Thrown so an invalid stream URL reaches the same catch block and error
					// dialog as an unreadable file.
					throw new NullPointerException("Invalid stream url");
					}
				media = new Media(libVlc, Uri.parse(videoUri));
				}
			else {
				// openFileDescriptor may throw FileNotFoundException or return null; the null case
				// surfaces as a NullPointerException on the next line, and both are caught.
				fileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(videoUri), "r");
				media = new Media(libVlc, fileDescriptor.getFileDescriptor());
				}

			mediaPlayer.setEventListener(eventListener);
			mediaPlayer.setMedia(media);
			mediaPlayer.play();
			// setMedia keeps its own hold on the media, so this release drops only the local one.
			media.release();
		}
		catch (IOException | NullPointerException e){
			Log.d("ActivityVideoPlayer", "Invalid asset uri");

			String errorTitle = getString(R.string.error);
			String errorString = getString(R.string.msg_invalid_file);

			// Display a error message to the user
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this).setTitle(errorTitle).setMessage(errorString);
			// Not cancelable, so only the exit button closes the dialog.
			builder.setCancelable(false);
			// menu option
			builder.setNegativeButton(getString(R.string.exit),
				new DialogClickListener(this, 4));
			builder.show();	
		}
	}


	@Override
	public final void onResume() {
		super.onResume();
		// onStart always runs before this, so mediaPlayer is the one just created; playback
		// restarts only if the user had not paused it.
		if (!paused) mediaPlayer.play();
		if (seekProgress > 0) Log.d("ActivityVideoPlayer", "Resumed previous started activity");
	}


	@Override
	public final void onPause() {
		super.onPause();
		// Pauses the player without touching the paused flag, so returning to the activity resumes
		// play.
		mediaPlayer.pause();
	}


	@Override
	public final void onStop() {
		super.onStop();
		Log.d("ActivityVideoPlayer", "Activity onStop");
		try {
			Log.d("ActivityVideoPlayer", "Close Parcel File Descriptor (onStop)");
			// fileDescriptor is null for streams; the resulting NullPointerException is swallowed
			// along with close failures.
			fileDescriptor.close();
		}catch (IOException | NullPointerException e){}
		if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
			hideTimer = null;
		}
		// Tracks are read before stop and release, as the released player cannot be queried.
		audioTrack = mediaPlayer.getAudioTrack();
		spuTrack = mediaPlayer.getSpuTrack();
		mediaPlayer.stop();
		mediaPlayer.detachViews();
		mediaPlayer.release();
	}


	@Override
	public final void onDestroy() {
		Log.d("ActivityVideoPlayer", "OnDestroy");
		super.onDestroy();
	}	


	@Override
	public final boolean onCreateOptionsMenu(Menu menu)  {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.video_menu, menu);
		// Kept so hideControls can collapse the menu.
		optionsMenu = menu;//Saves the menu pointer for later
		return true;
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem i) {
		switch (i.getItemId()){
			case android.R.id.home:
                onBackPressed();
				return false;
			case R.id.menu_subtitles :
                // Setting paused keeps onResume from restarting play when the dialog closes; play
                // resumes only through the play button.
                paused=true;
                mediaPlayer.pause();
                Intent queryIntent = new Intent(this, ActivitySubtitlesDialog.class);
                Bundle queryBundle= new Bundle();
                queryBundle.putString("video_name", videoName);
                queryBundle.putInt("subtitles_dialog_option", 2);
	            queryIntent.putExtras(queryBundle);
                // All three dialog modes share request code 1; onActivityResult tells them apart
                // by the keys in the result.
                startActivityForResult(queryIntent, 1);
                return true;

            case  R.id.menu_audioTracks:
                paused=true;
                mediaPlayer.pause();

                TrackList spTrackList = null;
                // A null array leaves the list null, which makes the dialog offer only the "none"
                // subtitle option.
                MediaPlayer.TrackDescription[] spTracks=mediaPlayer.getSpuTracks();
                if (spTracks!=null) {
                    spTrackList = new TrackList(spTracks);
                }

                MediaPlayer.TrackDescription[] trackDesc=mediaPlayer.getAudioTracks();
                TrackList trackList = null;
                // A null audio list makes the dialog hide the audio group and its label.
                if (trackDesc!=null){
                    trackList = new TrackList(trackDesc);
                }

                int currentAudioTrack=mediaPlayer.getAudioTrack();
                int currentSpuTrack=mediaPlayer.getSpuTrack();

                Intent intent = new Intent(this, ActivitySubtitlesDialog.class);
                Bundle bundle= new Bundle();
                bundle.putSerializable("ourSerializableTracksDescriptorsSpu", spTrackList);
                bundle.putSerializable("ourSerializableTracksDescriptorsAudio", trackList);

                bundle.putInt("selected_audio_track", currentAudioTrack);
                bundle.putInt("selected_spu_track", currentSpuTrack);
                bundle.putString("video_name", videoName);
                bundle.putInt("subtitles_dialog_option", 1);
	            intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                return true;
            case R.id.menu_subtitleDelay:
                paused=true;
                mediaPlayer.pause();
                Intent delayIntent = new Intent(this, ActivitySubtitlesDialog.class);
                Bundle delayBundle= new Bundle();
                delayBundle.putInt("subtitles_dialog_option", 3);
                // The dialog shows this value and returns the edited one under the same key.
                delayBundle.putLong("current_subtitles_delay", subtitleDelay);
	            delayIntent.putExtras(delayBundle);
                startActivityForResult(delayIntent, 1);
                return true;
            case R.id.menu_subtitleSettings:
                Log.d("ActivityVideoPlayer", "Subtitles icon");
                return true;

		}
		return super.onOptionsItemSelected(i);
	}


    @Override
    public final void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        switch(requestCode) {
	        // when calling activity ActivitySubtitlesDialog has finished and returned results
	        case (1) :
				Log.d("ActivityVideoPlayer", "Subtitle dialog closed");
	            // A cancelled dialog returns null data, so nothing changes.
	            if (data != null && data.getExtras() != null) {
	                Bundle result = data.getExtras();
		        	if (result.containsKey("current_subtitles_delay")){ //If subtitle delay is present, we know it's the delay query & just change it
		        		subtitleDelay=result.getLong("current_subtitles_delay");
		        		// LibVLC takes the delay in microseconds, so a value of 500 becomes
		        		// 500000.
		        		mediaPlayer.setSpuDelay(subtitleDelay*1000);			    		    
		        	}else{
		        		int currentAudioTrack=mediaPlayer.getAudioTrack();
			        	// The audio track is switched only when the returned id differs from the
			        	// current one.
			        	if(result.getInt("selected_audio_track")!=currentAudioTrack){mediaPlayer.setAudioTrack(result.getInt("selected_audio_track"));}

		    			String SubURLString = result.getString("downloaded_srt");

		    			// Without a downloaded subtitle, a changed subtitle id resets the delay to
		    			// 0 before switching, so an old delay is not carried over to the new
		    			// track.
		    			if (SubURLString==null){//Tracks/disable value is included only if there's no subtitle download task
		    			int currentSpuTrack=mediaPlayer.getSpuTrack();
		        			if(result.getInt("selected_spu_track")!=currentSpuTrack){
		        				subtitleDelay=0;
		        				mediaPlayer.setSpuDelay(0);
		        				mediaPlayer.setSpuTrack(result.getInt("selected_spu_track"));
		        			}
		    			}else{
		    				subtitleDelay=0;
		    				mediaPlayer.setSpuDelay(0);
		        			Uri URIFromURLSubString=Uri.parse(SubURLString);
		        			// Slave type 0 is LibVLC's subtitle type, and true selects the added
		        			// subtitle right away; the delay was reset to 0 first.
		        			mediaPlayer.addSlave(0,URIFromURLSubString,true);
		        		}

		        	}
	            }
	            break;
	        default:
	            super.onActivityResult(requestCode, resultCode, data);
	            break;
	    }
    }

    public static void castOrPlay(ActivityVideoPlayer player){
        if (isStreamUrl(player.videoUri)){
            // Stream URLs go to the transcoded stream path; anything else is sent through the cast
            // service.
            VideoFragment.playTranscodedStream(player, player.videoName, player.videoUri, true);
        } else{
            // The static listener is assigned before loadMedia is called.
            RenderCastService.eventListener = new CastTranscodeListener(player, player.videoUri, Boolean.TRUE);
            RenderCastService.loadMedia(player.videoId, player.videoUri, player.videoName);
        }
    }

    public static void exitPlayer(ActivityVideoPlayer player){
        player.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // finish video playback
        player.seekProgress = 0;
        player.paused = true;
        player.finish();
    }

    @Override
	public void onClick(View v) {
        final ActivityVideoPlayer playerActivity = (ActivityVideoPlayer) activityRef.get();
        // make sure we do not get stuck on something that leads to an error/crash
        if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing()) {
            return;
        }
		// Any button press restarts the five-second hide countdown.
		scheduleHide();
		switch (v.getId()){
			case R.id.player_pause:
				paused=true;
				mediaPlayer.pause();
				break;
			case R.id.player_play:
				paused=false;
				mediaPlayer.play();
				break;
			case R.id.player_rewind:
				// Jumps back 10 s only when the target is above 0: at 25 s it goes to 15 s, but at
				// 8 s nothing happens.
				int s = currentSeconds() - 10;
				if (s > 0){
					setTimeText(s);
					updateSeekBar(s);
					// setTime takes milliseconds, so seconds are multiplied by 1000.
					mediaPlayer.setTime(s*1000);
					}
				break;
			case R.id.player_forward:
				s = currentSeconds() + 10;
				// Jumps ahead only while the target stays below the length: with 100 s total, 95 s
				// gives 105 and is ignored.
				if (s < lengthSeconds()){
					setTimeText(s);
					updateSeekBar(s);
					mediaPlayer.setTime(s * 1000);
					}
				break;
			}
		}


	@Override
	public final boolean onTouch (View v, MotionEvent e){
        final ActivityVideoPlayer playerActivity = (ActivityVideoPlayer) activityRef.get();
        // make sure we do not get stuck on something that leads to an error/crash
        if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing())
            return false;

        if (v.getId() == R.id.video_layout) {
            // Hiding the controls enters full screen; showing them leaves it and arms the hide
            // timer.
            if (controlsVisible) {
                hideControls();
                enterFullscreen();
                }
            else {
                showControls();
                exitFullscreen();
                scheduleHide();
                }
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}


	public final void enterFullscreen(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// The action bar is hidden with the system bars and shown again by exitFullscreen.
		if (getSupportActionBar() != null) getSupportActionBar().hide();
		}



	public final void exitFullscreen(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		if (getSupportActionBar() != null) getSupportActionBar().show();
		}

	public final void hideControls(){
		// INVISIBLE rather than GONE keeps the layout unchanged while the controls are hidden.
		playButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
		rewindButton.setVisibility(View.INVISIBLE);
		forwardButton.setVisibility(View.INVISIBLE);
		controlsOverlay.setVisibility(View.INVISIBLE);
		seekBar.setVisibility(View.INVISIBLE);
		currentTimeView.setVisibility(View.INVISIBLE);
		totalTimeView.setVisibility(View.INVISIBLE);
		controlBar.setVisibility(View.INVISIBLE);
		controlsVisible = false;
		// collapse menu options if visible
		if (optionsMenu != null) optionsMenu.close();
		}


	public final void scheduleHide(){
		// set up timer
		Handler timeHandler = new Handler(Looper.getMainLooper());
		DeferredAction action = new DeferredAction(this, 7);
		// Cancelling the previous timer leaves at most one hide pending, so each call restarts the
		// five-second wait.
		if (hideTimer != null){
			hideTimer.cancel();
			hideTimer.purge();
			hideTimer = null;
			}
		hideTimer = new Timer();
		// One-shot delay of 5000 ms.
		hideTimer.schedule(new PostTask(timeHandler, action, 1), 5000);
		}

	public final void showControls(){
		// Only the button for the opposite of the current paused state is shown.
		if (!paused){
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.INVISIBLE);
			}
		else {
			pauseButton.setVisibility(View.INVISIBLE);
			playButton.setVisibility(View.VISIBLE);
			}
		controlsOverlay.setVisibility(View.VISIBLE);
		rewindButton.setVisibility(View.VISIBLE);
		forwardButton.setVisibility(View.VISIBLE);
		// The seek bar and time labels stay hidden while the length is unknown or 0.
		if (length > 0){
			seekBar.setVisibility(View.VISIBLE);
			currentTimeView.setVisibility(View.VISIBLE);
			totalTimeView.setVisibility(View.VISIBLE);
			controlBar.setVisibility(View.VISIBLE);
			}
		controlsVisible = true;
		}


	public final void updateSeekBar(int seconds){
		if (length > 0){
			int seek = 0;
			if (lengthSeconds() > 0) {
			    // E.g. maxProgress 1000, length 200 s, seconds 50: 1000*50/200 gives 250.
			    seek = Math.round((maxProgress * seconds)/(float)lengthSeconds());
            }
			seekBar.setProgress(seek);
			}
		}

	// convert seconds into string time and display
	public final void setTimeText(int seconds){
		String timeText = Utils.formatTime(seconds);
		currentTimeView.setText(timeText);
		}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ActivityVideoPlayer playerActivity = (ActivityVideoPlayer) activityRef.get();
        // make sure we do not get stuck on something that leads to an error/crash
        if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing())
            return;

        seekProgress = progress;
		if (fromUser){
			// Integer maths: 200 s total, progress 250 of 1000 gives 200*250/1000 = 50 s.
			setTimeText((maxProgress > 0) ? lengthSeconds() * progress / maxProgress : 0);
            }
		}


	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
        final ActivityVideoPlayer playerActivity = (ActivityVideoPlayer) activityRef.get();
        // make sure we do not get stuck on something that leads to an error/crash
        if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing()) {
            return;
        }
		scheduleHide();
		}


	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
        final ActivityVideoPlayer playerActivity = (ActivityVideoPlayer) activityRef.get();
        // make sure we do not get stuck on something that leads to an error/crash
        if (playerActivity == null || playerActivity.isDestroyed() || playerActivity.isFinishing()) {
            return;
        }
		// seekProgress holds the last value from onProgressChanged.
		int progress = seekProgress;
		int seconds = (maxProgress > 0) ? lengthSeconds() * progress / maxProgress : 0;
		setTimeText(seconds);
		// setTime takes milliseconds.
		mediaPlayer.setTime(seconds * 1000);
		}


	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onStart and before onResume, so the restored paused flag decides whether
		// onResume plays.
		seekProgress = savedInstanceState.getInt("seek_bar_progress", 0);
		paused = savedInstanceState.getBoolean("is_paused", false);
		}


	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("seek_bar_progress", seekProgress);
		savedInstanceState.putBoolean("is_paused", paused);
		super.onSaveInstanceState(savedInstanceState); 
		}

}
