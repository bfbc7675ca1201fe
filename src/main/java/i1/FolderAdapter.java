/*
 * Shows a grid of media entries with native ad rows placed at fixed positions. setSortMode sorts
 * two source lists and joins them into items, the list every position lookup reads. An ad takes
 * position spanCount and every itemsPerRow-th position after it, plus the last position when there
 * are fewer items than spanCount. getItemCount adds those slots, and getAdOffset subtracts them to
 * map a position back to an items index. Binding fills ad slots from adCache, and fills item rows
 * with a thumbnail or coloured label chosen by entry type, with clicks sent to listener.
 */
package i1;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaEntry;

import ads.nativead.NativeAdBuilder;

import cast.l.media.MyApplication;
import cast.l.media.R;

import iart.com.mymediation.NativeAdManager;

import sorting.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;

public final class FolderAdapter extends RecyclerView.Adapter {
    /**
     * streams and folders are the source lists, sorted in place by setSortMode; items is the
     * combined list that positions map into.
     */
    public ArrayList items, folders, streams;
    /**
     * Holds one ad per ad slot, at that slot's getAdOffset value minus one; entries can be null.
     */
    public ArrayList adCache;
    public ItemActionListener listener;
    public Context context;
    public int sortMode;
    /**
     * One ad period in adapter positions: one ad plus itemsPerRow - 1 items. It must be at least
     * 2, because getItemCount divides by itemsPerRow - 1.
     */
    public int itemsPerRow;
    /**
     * Position of the first ad slot; it is also a divisor, so it must not be zero.
     */
    public int spanCount;

    public final void setSortMode(int mode) {
        this.sortMode = mode;
        ArrayList folderList = this.folders;
        // Modes other than 0, 1 and 2 leave both lists in their current order but still rebuild
        // items.
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    Collections.sort(this.streams, new ItemComparator(10));
                    Collections.sort(folderList, new ItemComparator(11));
                }
            } else {
                Collections.sort(this.streams, new ItemComparator(8));
                Collections.sort(folderList, new ItemComparator(9));
            }
        } else {
            Collections.sort(this.streams, new ItemComparator(6));
            Collections.sort(folderList, new ItemComparator(7));
        }
        // The sorted list becomes the shown list, with the folders appended to it.
        this.items = new ArrayList(this.streams);
        // A copy, so the source lists keep only their own rows.
        this.items.addAll(folderList);
        notifyDataSetChanged();
    }

    // Number of ad slots placed before the given adapter position.
    public final int getAdOffset(int position) {
        int shifted = position - this.spanCount;
        int perRow = this.itemsPerRow;
        // Dividing positions by itemsPerRow matches getItemCount dividing items by itemsPerRow -
        // 1, because each period of itemsPerRow positions holds one ad. Division truncates toward
        // zero, so positions before spanCount give 0 rows.
        int rows = shifted / perRow;
        // With spanCount 3 and itemsPerRow 6, position 10 gives 7/6 = 1 plus min(1, 3) = 1, so
        // offset 2 and items index 8. An ad slot counts itself: slot 3 gets 1 and slot 9 gets 2.
        int offset = rows + Math.min(1, position / this.spanCount);
        // The extra ad after a short list sits at spanCount - 1. For example, with 2 items and
        // spanCount 3, position 2 gets offset 1.
        return (this.items.size() <= 0 || this.items.size() >= this.spanCount || position != this.spanCount + -1) ? offset : offset + 1;
    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        int size = list.size();
        int count = list.size();
        int span = this.spanCount;
        int shifted = count - span;
        int perRow = this.itemsPerRow - 1;
        int rows = shifted / perRow;
        int offset = rows + Math.min(1, count / span);
        // With spanCount 3 and itemsPerRow 6, 10 items need 7/5 + 1 = 2 ads, giving 12 rows. 2
        // items need -1/5 + 0 + 1 = 1 ad, giving 3 rows.
        int adCount = (count <= 0 || count >= span) ? offset : offset + 1;
        return size + adCount;
    }

    // View type 4 marks a native ad slot.
    @Override
    public final int getItemViewType(int position) {
        // Ads sit at spanCount and then every itemsPerRow positions; with spanCount 3 and
        // itemsPerRow 6 that is 3, 9, 15. A list shorter than spanCount also puts an ad at the
        // last position.
        if (position == this.spanCount || (position - this.spanCount) % this.itemsPerRow == 0 || (this.items.size() > 0 && this.items.size() < this.spanCount && position == getItemCount() - 1)) {
            return 4;
        }
        // Entry sizes 1 and 2 map to view types 1 and 2; every other value maps to 3.
        int type = ((MediaEntry) this.items.get(position - getAdOffset(position))).size;
        if (type == 1) {
            return 1;
        }
        return type == 2 ? 2 : 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 4) {
            AdHolder adHolder = (AdHolder) holder;
            CardView cardView = adHolder.cardView;
            // A recycled holder may still show another slot's ad view, so the card is emptied
            // first.
            cardView.removeAllViews();
            FolderAdapter folderAdapter = adHolder.adapter;
            int offset = folderAdapter.getAdOffset(position);
            ArrayList ads = folderAdapter.adCache;
            // adCache keeps one ad per slot at index offset - 1, so rebinding a slot reuses its
            // ad. A new ready ad is fetched only when the cache is short.
            if (ads.size() < offset) {
                NativeAdBuilder nextReadyAd = NativeAdManager.getInstance(MyApplication.instance).nextReadyAd();
                adHolder.nativeAd = nextReadyAd;
                // Slots bound out of order keep their own index; the skipped ones stay null until bound.
                while (ads.size() < offset - 1) {
                    ads.add(null);
                }
                ads.add(nextReadyAd);
            } else {
                adHolder.nativeAd = (NativeAdBuilder) ads.get(offset - 1);
            }
            NativeAdBuilder nativeAdBuilder = adHolder.nativeAd;
            // An expired ad is destroyed and replaced. A null ad also triggers a fetch, and the
            // result is kept on the holder and in adCache.
            if (nativeAdBuilder == null || nativeAdBuilder.isExpired()) {
                NativeAdBuilder nativeAdBuilder2 = adHolder.nativeAd;
                if (nativeAdBuilder2 != null && nativeAdBuilder2.isExpired()) {
                    adHolder.nativeAd.destroy();
                }
                adHolder.nativeAd = NativeAdManager.getInstance(MyApplication.instance).nextReadyAd();
                ads.set(offset - 1, adHolder.nativeAd);
            }
            NativeAdBuilder nativeAdBuilder3 = adHolder.nativeAd;
            // An ad with no view leaves the card empty.
            if (!(nativeAdBuilder3 == null || nativeAdBuilder3.getView() == null)) {
                // Android refuses to add a view that already has a parent, and a cached ad view
                // can still be attached to an earlier holder's card, so it is detached first.
                if (adHolder.nativeAd.getView().getParent() != null) {
                    ((ViewGroup) adHolder.nativeAd.getView().getParent()).removeView(adHolder.nativeAd.getView());
                }
                cardView.addView(adHolder.nativeAd.getView());
                return;
            }
            return;
        }
        // Item rows read items at the position minus the ads before it.
        MediaEntry mediaEntry = (MediaEntry) this.items.get(position - getAdOffset(position));
        Log.d("ItemsFolderAdapter", "Loading position: " + (position - getAdOffset(position)));
        int type = mediaEntry.size;
        Context context2 = this.context;
        com.bumptech.glide.RequestBuilder request;
        // Entry size picks the row content: 1 loads a video thumbnail, 2 an image thumbnail, and
        // any other value shows a coloured label with the subtitle.
        if (type == 1) {
            // Type 1 loads a model prefixed with "video:". Load failures reach ThumbnailLoadListener, which
            // posts its work to this main-looper handler.
            String videoModel = "video:" + mediaEntry.thumbnailUri;
            Handler handler = new Handler(Looper.getMainLooper());
            request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context2).load(videoModel).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).listener(new ThumbnailLoadListener(this, handler, mediaEntry, holder, 0)).centerCrop();
            request.into(((ItemHolder) holder).thumbnail);
        } else if (type != 2) {
            View view = ((ItemHolder) holder).label;
            // genre holds the label colour string; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            String color = mediaEntry.genre;
            if (color == null) {
                color = "#819ca9";
            }
            view.setBackgroundColor(Color.parseColor(color));
            ((ItemHolder) holder).label.setText(mediaEntry.subtitle);
        } else {
            request = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context2).load(mediaEntry.thumbnailUri).centerCrop()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            request.into(((ItemHolder) holder).thumbnail);
        }
        ((ItemHolder) holder).title.setText(mediaEntry.subtitle);
        // Size 3 rows get a label click that shares the entry and a menu click that receives the
        // raw adapter position. They return before the transition name and thumbnail click are
        // set.
        if (mediaEntry.size == 3) {
            ((ItemHolder) holder).label.setOnClickListener(new ClickListener(this, mediaEntry, 1));
            ((ItemHolder) holder).menuButton.setOnClickListener(new ActionClickListener(this, mediaEntry, position, 0));
            return;
        }
        ImageView thumbnailView = ((ItemHolder) holder).thumbnail;
        // The transition name uses the items index; for example, position 10 with spanCount 3 and
        // itemsPerRow 6 gives "8_image".
        String transitionName = String.valueOf(position - getAdOffset(position)) + "_image";
        ViewCompat.setTransitionName(thumbnailView, transitionName);
        ((ItemHolder) holder).thumbnail.setOnClickListener(new ClickListener(this, mediaEntry, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 4) {
            return new AdHolder(this, from.inflate(R.layout.ad_card_with_list_action, viewGroup, false));
        }
        // View type 3 inflates list_item1, while types 1 and 2 use list_item.
        View inflate = from.inflate(viewType == 3 ? R.layout.list_item1 : R.layout.list_item, viewGroup, false);
        ItemHolder itemHolder = new ItemHolder(inflate);
        itemHolder.thumbnail = (ImageView) inflate.findViewById(R.id.thumbnail);
        itemHolder.title = (TextView) inflate.findViewById(R.id.title);
        CardView cardView = (CardView) inflate.findViewById(R.id.item_card);
        itemHolder.label = (TextView) inflate.findViewById(R.id.category_label);
        itemHolder.menuButton = (ImageView) inflate.findViewById(R.id.button_menu);
        return itemHolder;
    }

    // Releases the image request tied to a recycled thumbnail.
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        try {
            Context context2 = this.context;
            // Ad holders and holders without a thumbnail are skipped.
            if (holder instanceof ItemHolder && ((ItemHolder) holder).thumbnail != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context2);
                ImageView thumbnail = ((ItemHolder) holder).thumbnail;
                requestManager.clear(thumbnail);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, with a fixed text when the exception has no
            // message.
            Log.e("ItemsFolderAdapter", e.getMessage() == null ? "Unexpected Error" : e.getMessage());
        }
    }
}
