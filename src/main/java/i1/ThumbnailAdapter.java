/*
 * Shows media items in a grid with native ad cells mixed in: the first ad sits at position
 * headCount and more follow every period positions. getItemCount, getItemViewType and
 * adCountBefore share this layout arithmetic. An adapter position maps to a list index by
 * subtracting the ad slots at or before it. Ad cells take ads from NativeAdManager, cache them per
 * slot in adCache, and replace expired ones. Item cells load thumbnails through Glide, fill in
 * title, extension and duration, and send clicks to FolderClickListener. Recycled item cells have
 * their Glide request cleared.
 */
package i1;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.model.PhotoItem;
import app.ui.BucketGridActivity;

import cast.l.media.MyApplication;
import cast.l.media.R;

import sorting.ItemComparator;
import ads.nativead.NativeAdBuilder;
import iart.com.mymediation.NativeAdManager;
import androidx.core.view.ViewCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public final class ThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Cached native ads, indexed by ad slot number minus one. Slots bound out of order leave null
     * entries.
     */
    public final ArrayList<NativeAdBuilder> adCache;
    /**
     * Number of items shown before the first ad slot. It must be positive, or the divisions below
     * throw ArithmeticException.
     */
    public final int headCount;
    public final BucketGridActivity host;
    public final ItemActionListener listener;
    public final ArrayList<PhotoItem> items;
    public final int itemLayout;
    /**
     * Positions from one ad slot to the next, counting the ad, so each block between ads holds
     * period - 1 items. It must be above 1 for getItemCount.
     */
    public final int period;

    public ThumbnailAdapter(ArrayList<PhotoItem> arrayList, BucketGridActivity bucketGridActivity, int itemLayout, int headCount, int period, ItemActionListener itemActionListener) {
        this.items = arrayList;
        this.host = bucketGridActivity;
        this.listener = itemActionListener;
        this.itemLayout = itemLayout;
        this.headCount = headCount;
        this.period = period;
        this.adCache = new ArrayList<>();
    }

    // Number of ad slots placed before the given adapter position.
    public int adCountBefore(int position) {
        int head = this.headCount;
        // Also counts the slot at position itself. With headCount 3 and period 5, ads sit at 3, 8,
        // 13. Position 3 gives 0 + 1 = 1. Position 7 gives 4/5 = 0 plus 1, so 1 (item 6). Position
        // 9 gives 6/5 = 1 plus 1, so 2 (item 7). Position 1 gives -2/5, which truncates to 0, plus
        // 1/3 = 0, so 0.
        return (position - head) / this.period + Math.min(1, position / head);
    }

    @Override
    public int getItemCount() {
        int size = this.items.size();
        // Adds one ad per full block of period - 1 items after the head, plus one for the head
        // slot. With 10 items, headCount 3 and period 5: 10 + 7/4 + 1 = 12, laid out as items 0-2,
        // ad, items 3-6, ad, items 7-9. Fewer items than headCount add no ads. Exactly headCount
        // items end with a trailing ad slot.
        return size + (size - this.headCount) / (this.period - 1) + Math.min(1, size / this.headCount);
    }

    // View type 4 marks a native ad slot.
    @Override
    public int getItemViewType(int position) {
        int head = this.headCount;
        // The modulo test already matches head, head + period and so on. Every other position gets
        // the default type 0.
        return (position == head || (position - head) % this.period == 0) ? 4 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == 4) {
            ThumbnailAdHolder adHolder = (ThumbnailAdHolder) holder;
            // Empties the ad view a recycled holder may still show before a new one is added.
            adHolder.container.removeAllViews();
            // Slot number starting at 1, since adCountBefore counts this slot itself. The cache
            // index is adIndex - 1.
            int adIndex = adHolder.adapter.adCountBefore(position);
            ArrayList arrayList = adHolder.adapter.adCache;
            // A cache shorter than adIndex means this slot has never been bound, so a fresh ad is
            // taken.
            if (arrayList.size() < adIndex) {
                NativeAdBuilder nextAd = NativeAdManager.getInstance(MyApplication.instance).nextReadyAd();
                adHolder.ad = nextAd;
                // Slots bound out of order keep their own index; the skipped ones stay null until bound.
                while (arrayList.size() < adIndex - 1) {
                    arrayList.add(null);
                }
                arrayList.add(nextAd);
            } else {
                // A slot padded earlier yields null here and is filled by the check below.
                adHolder.ad = (NativeAdBuilder) arrayList.get(adIndex - 1);
            }
            if (adHolder.ad == null || adHolder.ad.isExpired()) {
                if (adHolder.ad != null && adHolder.ad.isExpired()) {
                    adHolder.ad.destroy();
                }
                // A null from nextReadyAd is stored as it is, so the next bind of this slot tries
                // again.
                adHolder.ad = NativeAdManager.getInstance(MyApplication.instance).nextReadyAd();
                // The replacement is cached for this slot, so a rebind reuses it.
                arrayList.set(adIndex - 1, adHolder.ad);
            }
            NativeAdBuilder ad = adHolder.ad;
            // The container was emptied above, so an ad with no view leaves the cell blank.
            if (ad == null || ad.getView() == null) {
                return;
            }
            // A view can have only one parent, so the ad view is detached from whichever cell
            // showed it before, as when a slot is bound into a new holder.
            if (adHolder.ad.getView().getParent() != null) {
                ((ViewGroup) adHolder.ad.getView().getParent()).removeView(adHolder.ad.getView());
            }
            adHolder.container.addView(adHolder.ad.getView());
            return;
        }
        // Removes the ad slots at or before this position. With headCount 3 and period 5, position
        // 9 is item 7.
        int itemIndex = position - adCountBefore(position);
        PhotoItem photoItem = this.items.get(itemIndex);
        Log.d("AdapterMediaItemsThumb", "Loading thumb:" + photoItem.uri.toString());
        MediaItemHolder mediaItemHolder = (MediaItemHolder) holder;
        mediaItemHolder.item = photoItem;
        RequestOptions frameOptions = (RequestOptions) new RequestOptions().set(VideoDecoder.TARGET_FRAME, 10000000L);
        BucketGridActivity bucketGridActivity = this.host;
        com.bumptech.glide.RequestBuilder request;
        // A mediaType of 1 selects the "video:"-prefixed string model and a ThumbnailLoadListener. Every other
        // value loads the uri directly.
        if (photoItem.mediaType == 1) {
            String videoModel = "video:" + photoItem.uri;
            // Main-thread handler given to ThumbnailLoadListener along with this adapter, the item
            // and the holder.
            Handler handler = new Handler(Looper.getMainLooper());
            // Glide.with needs a host. This check throws NullPointerException with the message if
            // host is null.
            Preconditions.checkNotNull(bucketGridActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(bucketGridActivity).load(videoModel).transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new ThumbnailLoadListener(this, handler, photoItem, holder, 1)).centerCrop();
        } else {
            Preconditions.checkNotNull(bucketGridActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            request = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(bucketGridActivity).load(photoItem.uri).centerCrop()).transition(DrawableTransitionOptions.withCrossFade());
        }
        // The request is tied to the host activity's lifecycle through Glide.with.
        request.into(mediaItemHolder.thumb);
        if (mediaItemHolder.duration != null) {
            // Positive durations are divided by 1000 and formatted. Others hide the label with
            // INVISIBLE (4), which keeps its space in the layout; 0 is VISIBLE.
            if (photoItem.duration > 0) {
                mediaItemHolder.duration.setVisibility(0);
                mediaItemHolder.duration.setText(cast.l.media.utils.Utils.formatTime(Math.round(photoItem.duration / 1000)));
            } else {
                mediaItemHolder.duration.setVisibility(4);
            }
        }
        String name = photoItem.fileName;
        // Splits the file name at its last dot into base name and extension
        String[] nameParts = name != null ? name.split("\\.(?=[^.]+$)") : new String[]{this.host.getString(R.string.unknown_name)};
        // "clip.final.mp4" gives "clip.final" and "mp4". "notes" and "name." each give one part,
        // so the extension falls back to default_extension. A null name shows unknown_name.
        String title = nameParts[0];
        TextView textView = mediaItemHolder.title;
        if (textView != null) {
            textView.setText(title);
        }
        try {
            TextView extensionView = ((MediaItemHolder) holder).extension;
            if (extensionView != null) {
                // A single part means no extension was found.
                if (nameParts.length > 1) {
                    ((MediaItemHolder) holder).extension.setText(nameParts[1]);
                } else {
                    ((MediaItemHolder) holder).extension.setText(this.host.getString(R.string.default_extension));
                }
            }
        } catch (Exception e) {
            Log.d("AdapterMediaItemsThumb", "Extension not found");
            // 8 is GONE, which removes the extension label from the layout.
            mediaItemHolder.extension.setVisibility(8);
        }
        ImageView imageView = mediaItemHolder.thumb;
        // Built from the item index, not the adapter position, so item 7 gets "7_image" however
        // ads shift it.
        String transitionName = String.valueOf(position - adCountBefore(position)) + "_image";
        ViewCompat.setTransitionName(imageView, transitionName);
        // The listener gets the adapter position, which counts ad slots, plus the title without
        // its extension.
        mediaItemHolder.thumb.setOnClickListener(new FolderClickListener(this, holder, position, title));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 4) {
            // Ad cells use their own layout. The holder keeps this adapter so it can reach
            // adCountBefore and adCache.
            return new ThumbnailAdHolder(this, inflater.inflate(R.layout.item_grid_ad, viewGroup, false));
        }
        // Item cells use the layout id given to the constructor, so the lookups below may find no
        // view.
        View view = inflater.inflate(this.itemLayout, viewGroup, false);
        MediaItemHolder mediaItemHolder = new MediaItemHolder(view);
        mediaItemHolder.thumb = (ImageView) view.findViewById(R.id.thumb_image);
        mediaItemHolder.extension = (TextView) view.findViewById(R.id.thumb_extension);
        mediaItemHolder.title = (TextView) view.findViewById(R.id.thumb_title);
        mediaItemHolder.duration = (TextView) view.findViewById(R.id.thumb_duration);
        return mediaItemHolder;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        BucketGridActivity bucketGridActivity = this.host;
        try {
            // Only item cells own Glide requests. The checks skip clearing once the activity is
            // destroyed or finishing, where Glide.with would throw.
            if ((holder instanceof MediaItemHolder) && !bucketGridActivity.isDestroyed() && !bucketGridActivity.isFinishing() && ((MediaItemHolder) holder).thumb != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(bucketGridActivity);
                ImageView imageView = ((MediaItemHolder) holder).thumb;
                // Stops a pending load from landing in a view that is about to show another item.
                requestManager.clear(imageView);
            }
        } catch (Exception e) {
            // getMessage can be null, so a fixed text is logged instead.
            Log.e("AdapterMediaItemsThumb", e.getMessage() == null ? "Unexpected Error" : e.getMessage());
        }
    }

    public void sortItems(int sortOption) {
        // Options 0 to 4 map to comparator codes 12 to 16. Any other value keeps the order but
        // still refreshes.
        switch (sortOption) {
            case 0:
                Collections.sort(this.items, new ItemComparator(12));
                break;
            case 1:
                Collections.sort(this.items, new ItemComparator(13));
                break;
            case 2:
                Collections.sort(this.items, new ItemComparator(14));
                break;
            case 3:
                Collections.sort(this.items, new ItemComparator(15));
                break;
            case 4:
                Collections.sort(this.items, new ItemComparator(16));
                break;
        }
        // adCache is indexed by slot, not by item, so ads stay in their slots after sorting.
        notifyDataSetChanged();
    }
}
