/*
 * Binds a list of PhotoItem entries to thumbnail cards in a RecyclerView, one card per item.
 * onCreateViewHolder inflates the card layout and keeps its image and background views in an
 * ImageHolder. onBindViewHolder then picks the background from the item's selected flag, loads the
 * item's uri into the image through Glide with a centre crop, and attaches a click listener that
 * carries the item and its position. The list is kept by reference, so changes the caller makes to
 * it are seen on the next bind.
 */
package i1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PhotoItem;

import cast.l.media.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * One card per PhotoItem with no extra slots, so the count is the list size. Clicks go through
 * ActionClickListener.
 */
public final class CardImageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ImageSelectionListener listener;
    public final ArrayList<PhotoItem> items;

    public CardImageAdapter(ArrayList<PhotoItem> arrayList, Context context, ImageSelectionListener imageSelectionListener) {
        this.items = arrayList;
        this.context = context;
        this.listener = imageSelectionListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        final PhotoItem photoItem = this.items.get(position);
        // selected is a Boolean that is unboxed here, so every item must have it set before it is
        // bound or this throws NullPointerException.
        imageHolder.background.setBackgroundResource(photoItem.selected.booleanValue() ? R.drawable.thumb_selected_background : R.color.thumb_unselected_background);
        Object obj = photoItem.uri;
        Glide.with(this.context).load(obj).apply(new RequestOptions().centerCrop()).into(imageHolder.image);
        // The position is captured at bind time, so it goes stale if items move without the card
        // being bound again.
        imageHolder.image.setOnClickListener(new ActionClickListener(this, photoItem, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_slideshow_thumb, viewGroup, false);
        final ImageHolder imageHolder = new ImageHolder(view);
        imageHolder.image = (ImageView) view.findViewById(R.id.card_image);
        CardView cardView = (CardView) view.findViewById(R.id.card_container);
        imageHolder.background = view.findViewById(R.id.card_background);
        return imageHolder;
    }
}
