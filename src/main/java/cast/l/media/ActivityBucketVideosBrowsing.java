/*
 * Video variant of the bucket grid: a shared item is either sent to the Cast device through
 * RenderCastService or played locally in ActivityVideoPlayer, with the loading view shown while
 * that starts and hidden again when the screen resumes.
 */
package cast.l.media;

import callback.CastCallback;

import app.ui.BucketGridActivity;
import app.ui.CastTranscodeListener;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cast.l.media.beaming.RenderCastService;

import java.lang.ref.WeakReference;

public class ActivityBucketVideosBrowsing extends BucketGridActivity
{
    public WeakReference weakSelf;

    @Override
    public final void prepareContent()
    {
        baseTitle = getString(R.string.title_videos);
        mediaType = 1;
        layoutRes = R.layout.activity_bucket_videos;
        itemLayout = R.layout.item_video_thumb;

        weakSelf = new WeakReference(this);

        firstAdPosition = 1;
        adPeriod = 4;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // onShare shows this view before casting or launching the player, so coming back to this
        // screen clears it.
        findViewById(R.id.loading).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onShare(String uri_name, String uri, String cacheKey)
    {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);

        /* Si viene seteado significa que el usuario ya eligió el dispositivo hacia donde castear */
        if(castSession != null || this.isCastConnecting())
        {
            /* Seteamos el listener */
            RenderCastService.eventListener = new CastTranscodeListener(this, uri, false);

            /* Casteamos el video */
            Log.d("ActivityCast", "Starting casting service");

            // While a connection is still being made, nothing is loaded yet and the request is
            // kept in castCallback with the item's uri, name and cache key; when a session already
            // exists, the media is loaded straight away.
            if(this.isCastConnecting())
            {
                castCallback = new CastCallback(uri, uri_name, this, cacheKey);
            }

            else
            {
                RenderCastService.loadMedia(cacheKey, uri, uri_name);
            }
        }

        else
        {
            // With no session and no connection in progress, the video plays on this device; the
            // extras carry the name, uri and cache key.
            Intent show_player = new Intent(getBaseContext(), ActivityVideoPlayer.class);

            show_player.putExtra("video_name", uri_name);
            show_player.putExtra("video_uri", uri);
            show_player.putExtra("video_id", cacheKey);

            startActivity(show_player);
        }
    }
}
