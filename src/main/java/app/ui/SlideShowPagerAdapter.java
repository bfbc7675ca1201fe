/*
 * Supplies one pager page per photo in the slideshow's list. Each page inflates an image layout,
 * loads the photo's uri with Glide using fit-center, and sets a mode 0 ClickDispatcher so that
 * tapping the image toggles the thumbnail strip and system UI. Pages are identified by their root
 * view: instantiateItem adds and returns it, isViewFromObject compares by identity and destroyItem
 * removes it.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.model.PhotoItem;
import cast.l.media.ActivityImagesSlideShow;
import cast.l.media.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.view.ViewCompat;

public final class SlideShowPagerAdapter extends PagerAdapter {

    public final ActivityImagesSlideShow slideShow;

    public SlideShowPagerAdapter(ActivityImagesSlideShow slideShow) {
        this.slideShow = slideShow;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int n, Object object) {
        ((ViewPager)viewGroup).removeView((View)object);
    }

    @Override
    public final int getCount() {
        return this.slideShow.photos.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int n) {
        View v = ((LayoutInflater)viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_images_slideshow_image, (ViewGroup)null);
        // slideShow.imageView is overwritten by every page created. Because the pager also builds
        // pages next to the visible one, it refers to the most recently created page, not
        // necessarily the visible one.
        this.slideShow.imageView = v.findViewById(R.id.iv_picture);
        View imageView = slideShow.imageView;
        // Each position gets its own transition name, so position 2 becomes "2picture".
        String idString = String.valueOf(n) + "picture";
        ViewCompat.setTransitionName(imageView,idString);

        PhotoItem photoItem = this.slideShow.photos.get(n);
        Log.d("ActivityImagesSlideShow","Imag Uri: " + photoItem.uri);
        RequestOptions requestOptions = new RequestOptions().fitCenter();
        Glide.with(this.slideShow.getBaseContext()).load(photoItem.uri).apply(requestOptions).into(this.slideShow.imageView);

        this.slideShow.imageView.setOnClickListener(new ClickDispatcher(this,0));
        ((ViewPager)viewGroup).addView(v);
        return v;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
