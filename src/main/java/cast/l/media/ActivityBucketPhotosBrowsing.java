/*
 * Photo variant of the bucket grid: it sets the grid's photo settings and opens the slideshow at
 * the tapped item.
 */
package cast.l.media;

import app.ui.BucketGridActivity;

import android.content.Intent;

public class ActivityBucketPhotosBrowsing extends BucketGridActivity
{
    @Override
    public final void prepareContent()
    {
        baseTitle = getString(R.string.title_photos);
        // Media type 2 is the same value the slideshow passes to MediaStoreHelper.getBucketMedia
        // when it loads this bucket's photos.
        mediaType = 2;
        layoutRes = R.layout.activity_bucket_photos;
        itemLayout = R.layout.item_photo_thumb;
        firstAdPosition = 8;
        adPeriod = 33;
    }

    @Override
    public final void onSelected(int position)
    {
        this.position = position;

        // These extra keys match what ActivityImagesSlideShow.onCreate reads, so the slideshow
        // reloads the same bucket, applies the same sort and starts at the tapped position.
        Intent showItem = new Intent(getBaseContext(), ActivityImagesSlideShow.class);

        showItem.putExtra("bucket_display_name", bucketName);
        showItem.putExtra("bucket_id", bucketId);

        showItem.putExtra("sort", sortOrder);

        showItem.putExtra("position", this.position);

        startActivity(showItem);
    }
}
