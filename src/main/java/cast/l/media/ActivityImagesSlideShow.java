/*
 * Full-screen viewer for the photos of one MediaStore bucket: it loads and sorts them, shows them
 * in a ViewPager with a one-row horizontal thumbnail strip, runs a timed slideshow, and sends the
 * shown photo plus the next two to the Cast receiver as URLs built by MediaHttpServer.
 * currentPosition is the index on screen, and each PhotoItem's selected flag marks the highlighted
 * thumbnail. startPosition is the index onResume shows; it comes from the launching intent, from
 * saved state, or from onPause while a slideshow runs. slideShowPlaying, slideTimer and tickCount
 * form the slideshow state, which stopSlideShow resets together.
 */
package cast.l.media;

import ads.mediation.DeferredAction;

import app.model.PhotoItem;
import i1.CardImageAdapter;
import app.ui.MediatedActivity;
import app.ui.NoOpTouchListener;
import app.ui.PostTask;
import app.ui.SendMessageCallback;
import app.ui.SlideShowPageListener;
import app.ui.SlideShowPagerAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cast.l.media.beaming.RenderCastService;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import sorting.ItemComparator;

import i1.ImageSelectionListener;

import app.media.MediaStoreHelper;

import server.MediaHttpServer;

import task.CastPhotoTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import org.json.JSONObject;

@SuppressLint("Registered")
public class ActivityImagesSlideShow extends MediatedActivity implements ImageSelectionListener
{
    public ArrayList<PhotoItem> photos;

    public int startPosition;
    public int sortOrder;

    public RecyclerView thumbnailList;

    /**
     * -1 means no photo has been shown yet; goToPosition then skips clearing an old selection.
     */
    public int currentPosition = -1;

    public ProgressBar progressBar;

    public Timer slideTimer;

    /**
     * Reset to 0 whenever the slideshow stops.
     */
    public int tickCount = 0;

    public boolean slideShowPlaying = false;

    /**
     * stopItem and startItem stay null until onCreateOptionsMenu runs, which updateMenuItems
     * checks before using them.
     */
    public MenuItem stopItem;

    public MenuItem startItem;

    public ViewPager viewPager;

    public ImageView imageView;

    public SlideShowPagerAdapter pagerAdapter;

    public WeakReference weakSelf;

    public final void hideSystemUi()
    {
        // Together these flags let the window fill the whole screen and hide the status and
        // navigation bars, with a swipe showing them only briefly (immersive sticky).
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    public final void goToPosition(int newPosition)
    {
        // Only a previously shown photo has its selected flag cleared and the strip refreshed; the
        // first call just records the index.
        if(currentPosition != -1)
        {
            ((PhotoItem) photos.get(currentPosition)).selected = Boolean.FALSE;

            currentPosition = newPosition;

            thumbnailList.getAdapter().notifyDataSetChanged();
        }

        else
        {
            currentPosition = newPosition;
        }

        viewPager.setCurrentItem(newPosition);
    }

    public final void castPhotoAt(int position)
    {
        // nextUris holds up to two following photos, and a slot stays null when the list ends.
        // With 7 photos and position 5: slot 0 gets photo 6, index 7 is out of range, the loop
        // stops and slot 1 stays null.
        String[] nextUris = new String[2];

        for(int nextUri = 1; nextUri <= 2; nextUri++)
        {
            int currentPosition = position + nextUri;

            if(currentPosition < photos.size())
            {
                nextUris[nextUri - 1] = ((PhotoItem) photos.get(currentPosition)).uri.toString();
            }

            else
            {
                break;
            }
        }

        String photoUri = ((PhotoItem) photos.get(position)).uri.toString();

        String url = MediaHttpServer.buildPhotoUrl(photoUri);

        Log.d("ActivityCast", "Photo cast url: " + url);

        String[] cachePhotos = {""};

        // Each non-null cache URL is appended after a "|" separator; slots are filled in order, so
        // a null is never followed by a value and the loop can stop at the first one.
        for(int cacheUri = 0; cacheUri < 2; cacheUri++)
        {
            if(nextUris[cacheUri] != null)
            {
                String cacheUrl = MediaHttpServer.buildPhotoUrl(nextUris[cacheUri]);

                Log.d("ActivityCast", "Photo cast url (to cache): " + cacheUrl);

                cachePhotos[0] += "|" + cacheUrl;
            }

            else
            {
                break;
            }
        }

        // With no current session this is null; the call on it below then throws inside the try,
        // and the failure is only logged.
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();

        try
        {
            /* Detenemos el renderer si estuviera activo */
            if(RenderCastService.playerActive)
            {
                Intent intent = new Intent(MyApplication.instance, RenderCastService.class);

                intent.putExtra("command", "STOP_TRANSCODED");

                MyApplication.instance.startService(intent);
            }

            RemoteMediaClient currentClient = castSession.getRemoteMediaClient();

            // Any media loaded on the receiver is stopped before the slideshow message is sent.
            currentClient.stop();

            JSONObject message = new JSONObject();

            message.put("type", "show-photo-slideshow");
            // The text is the shown photo's URL followed by the cache URLs, e.g. url5 + "|" + url6
            // in the 7-photo example; with no following photos it is the URL alone.
            message.put("text", url + cachePhotos[0]);
            String messageString = message.toString();

            // Send message to the Cast device
            castSession.sendMessage(MyApplication.instance.castNamespace, messageString)
                    .setResultCallback(new SendMessageCallback(1));
        }

        catch(Exception e)
        {
            Log.e("ActivityCast", "Exception while sending message", e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_images_slideshow);

        weakSelf = new WeakReference(this);

        /* Obtenemos el path de la galería seleccionada */
        String bucketDisplayName = getIntent().getStringExtra("bucket_display_name");
        String bucketId = getIntent().getStringExtra("bucket_id");

        /* Obtenemos la posición seleccionada */
        startPosition = getIntent().getIntExtra("position", 0);

        /* Obtenemos el método de sort */
        sortOrder = getIntent().getIntExtra("sort", 0);

        Toolbar action = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(action);

        // The title joins the photos title and the bucket name with "/"; a missing extra shows as
        // "null".
        getSupportActionBar().setTitle(getString(R.string.title_photos) + "/" + bucketDisplayName);

        getSupportActionBar().show();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photos = new ArrayList<PhotoItem>();

        /* Obteniendo las imágenes del dispositivo */
        photos  = MediaStoreHelper.getBucketMedia(getApplication(), bucketId, 2);

        progressBar = (ProgressBar) findViewById(R.id.progress_play);

        progressBar.setProgress(0);

        /* Obteniendo el viewpager para cambiar de imagen con swipe */
        viewPager = (ViewPager) findViewById(R.id.swipeview);

        pagerAdapter = new SlideShowPagerAdapter(this);

        // Sort values 0, 1 and 2 pick comparators 1, 2 and 3; any other value keeps the order
        // getBucketMedia returned.
        switch(sortOrder)
        {
            case 0:
                Collections.sort(photos, new ItemComparator(1));
                break;

            case 1:
                Collections.sort(photos, new ItemComparator(2));
                break;

            case 2:
                Collections.sort(photos, new ItemComparator(3));
                break;
        }

        pagerAdapter.notifyDataSetChanged();

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(3);

        thumbnailList = (RecyclerView) findViewById(R.id.thumbnail);
        thumbnailList.hasFixedSize();
        // One span with horizontal orientation makes the thumbnails a single scrolling row.
        thumbnailList.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));

        CardImageAdapter adapter = new CardImageAdapter(photos, this, this);
        thumbnailList.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new SlideShowPageListener(this));

        thumbnailList.setOnTouchListener(new NoOpTouchListener());
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Restarts the slideshow that onPause stopped, or that onRestoreInstanceState marked as
        // playing.
        if(slideShowPlaying)
        {
            startSlideShow();
        }

        // startPosition has to be a valid index into photos, since the get below throws otherwise;
        // the start photo's thumbnail is then marked and recorded as current.
        viewPager.setCurrentItem(startPosition);

        ((PhotoItem) photos.get(startPosition)).selected = Boolean.TRUE;

        currentPosition = startPosition;

        thumbnailList.getAdapter().notifyDataSetChanged();

        thumbnailList.scrollToPosition(startPosition);

        /* Enviamos al Chromecast la foto seleccionada y las siguientes dos en cache */
        if(startPosition == 0)
        {
            // A photo is sent here only when the start index is 0; with a session it is cast at
            // once, otherwise a CastPhotoTask for that index is stored in castCallback.
            int selectedPosition = currentPosition;

            if(castSession != null)
            {
                castPhotoAt(selectedPosition);
            }

            else
            {
                castCallback = new CastPhotoTask(this, selectedPosition);
            }
        }
    }

    public final void showSystemUi()
    {
        // Clearing FLAG_FULLSCREEN and dropping the hide-navigation flags brings the navigation
        // bar back, while SYSTEM_UI_FLAG_FULLSCREEN keeps the status bar hidden;
        // FLAG_LAYOUT_NO_LIMITS from hideSystemUi stays in place.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().show();
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    public final void startSlideShow()
    {
        // Keeps the screen on while the slideshow runs; stopSlideShow clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        slideShowPlaying = true;

        progressBar.setVisibility(View.VISIBLE);

        updateMenuItems(false);

        Handler mainHandler = new Handler(Looper.getMainLooper());

        DeferredAction myRunnable = new DeferredAction(this, 5);

        slideTimer = new Timer();

        // The timer fires on its own thread every 30 ms, starting after 30 ms, and each run goes
        // through a PostTask given the main-looper handler and the DeferredAction; a new timer is
        // created on each call.
        slideTimer.schedule(new PostTask(mainHandler, myRunnable, 0), 30, 30);
    }

    public final void stopSlideShow()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        slideShowPlaying = false;

        tickCount = 0;

        updateMenuItems(true);

        // The timer is null when no slideshow has run, e.g. onDestroy without a start; otherwise
        // cancel and purge drop its pending tasks.
        if(slideTimer != null)
        {
            slideTimer.cancel();

            slideTimer.purge();

            slideTimer = null;
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    public final void updateMenuItems(boolean pause)
    {
        // Before the options menu exists both items are null and nothing changes;
        // onCreateOptionsMenu then applies slideShowPlaying itself.
        if(startItem != null && stopItem != null)
        {
            if(pause)
            {
                startItem.setVisible(true);

                stopItem.setVisible(false);
            }

            else
            {
                startItem.setVisible(false);

                stopItem.setVisible(true);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_slideshow, menu);

        stopItem = menu.findItem(R.id.stop_slideshow);
        startItem = menu.findItem(R.id.start_slideshow);

        if(slideShowPlaying)
        {
            startItem.setVisible(false);

            stopItem.setVisible(true);
        }

        else
        {
            startItem.setVisible(true);

            stopItem.setVisible(false);
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // currentPosition is saved under "position", the same key the launching intent uses, and
        // comes back as startPosition in onRestoreInstanceState.
        outState.putBoolean("slide_show_playing_started", slideShowPlaying);
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // These values feed onResume: a playing slideshow restarts and the saved index is shown;
        // if none was saved, startPosition keeps its intent value.
        slideShowPlaying = savedInstanceState.getBoolean("slide_show_playing_started", false);
        startPosition = savedInstanceState.getInt("position", startPosition);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy and cancels any timer left from a running slideshow.
        stopSlideShow();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if(slideShowPlaying)
        {
            // stopSlideShow also sets slideShowPlaying to false, so it is set back to true
            // afterwards; onResume then restarts from the photo that was showing, e.g. pausing on
            // photo 4 resumes at 4.
            startPosition = currentPosition;

            stopSlideShow();

            slideShowPlaying = true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.start_slideshow:
                startSlideShow();
                return true;

            case R.id.stop_slideshow:
                stopSlideShow();
                return true;

            case android.R.id.home:
                onBackPressed();
                return false;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // hideSystemUi sets FLAG_LAYOUT_NO_LIMITS, and showSystemUi then reverses its other
        // changes, so each start ends with the bars and progress bar as showSystemUi leaves them,
        // plus that layout flag.
        hideSystemUi();

        showSystemUi();
    }
}
