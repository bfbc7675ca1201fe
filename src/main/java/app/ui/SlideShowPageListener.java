/*
 * Responds when the slideshow pager settles on a page. It moves the selected flag from the
 * previous photo to the new one, refreshes the thumbnail list and scrolls it to that position. It
 * then casts the photo if a session exists, or otherwise stores a CastPhotoTask for that position.
 */
package app.ui;

import cast.l.media.ActivityImagesSlideShow;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import task.CastPhotoTask;

public final class SlideShowPageListener implements OnPageChangeListener {
    public final ActivityImagesSlideShow slideShow;

    public SlideShowPageListener(ActivityImagesSlideShow slideShow) {
        this.slideShow = slideShow;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {

        // -1 means nothing is selected yet, so there is no previous flag to clear.
        if(slideShow.currentPosition != -1) {
            slideShow.photos.get(slideShow.currentPosition).selected = false;
            slideShow.currentPosition = position;
            slideShow.photos.get(position).selected = true;
            // notifyDataSetChanged redraws every thumbnail so that the old highlight is removed
            // and the new one appears.
            slideShow.thumbnailList.getAdapter().notifyDataSetChanged();
        }
        else {
            slideShow.currentPosition = position;
            slideShow.photos.get(position).selected = true;
            slideShow.thumbnailList.getAdapter().notifyDataSetChanged();
        }
        slideShow.thumbnailList.scrollToPosition(position);


        final int currentPosition = slideShow.currentPosition;
        // Without a session the photo is not cast now; the position is kept in castCallback
        // instead, and each page change replaces any earlier task.
        if(slideShow.castSession != null)
            slideShow.castPhotoAt(currentPosition);
        else
            slideShow.castCallback = new CastPhotoTask(slideShow,currentPosition);

    }
}
