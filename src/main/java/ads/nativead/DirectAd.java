/*
 * Shows a direct campaign from JSON with no ad network. The constructor inflates a banner or full
 * layout, loads the icon (and for ad_type 2 the media image) with Glide, and fills the texts. It
 * then passes the view to the holder at once, before any image has finished loading. Each filled
 * view opens the campaign link with an ACTION_VIEW intent when clicked.
 */
package ads.nativead;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.R;

public final class DirectAd extends AdSlot implements View.OnClickListener {
    public View container;
    public String link;

    @Override
    public final void destroy() {
        destroyed = true;
        application = null;
    }

    public DirectAd(Application app, JSONObject campaign, int ad_type, MultiTypeHolder callback) {
        super(app, "", ad_type);
        // ad_type 1 picks ad_native_banner, and any other value picks ad_native.
        this.container = LayoutInflater.from(app).inflate(ad_type == 1 ? R.layout.ad_native_banner : R.layout.ad_native, null);

        final ImageView icon = container.findViewById(R.id.image);
        final TextView title = container.findViewById(R.id.title);
        final TextView description = container.findViewById(R.id.description);
        final TextView cta = container.findViewById(R.id.cta);

        try {
            Glide.with(app).load(campaign.getString("icon")).into(icon);
            title.setText(campaign.getString("title"));
            description.setText(campaign.getString("description"));
            cta.setText(campaign.getString("CTA"));
            // The link is read before any listener is set, so a clickable view always has a link
            // to open.
            link = campaign.getString("link");

            icon.setOnClickListener(this);
            title.setOnClickListener(this);
            cta.setOnClickListener(this);
            description.setOnClickListener(this);
            if (ad_type == 2) {
                ImageView mediaImage = container.findViewById(R.id.image_media);
                Glide.with(app).load(campaign.getString("media")).into(mediaImage);
                mediaImage.setOnClickListener(this);
            }
        } catch (JSONException ignored) {
            // A campaign missing icon, title, description, CTA, link or (for type 2) media falls
            // back to an empty View. That View is still passed to swapView, so the slot shows
            // blank instead of moving to the next waterfall entry.
            container = new View(app);
        }
        callback.swapView(container);
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.link));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent, null);
    }
}
