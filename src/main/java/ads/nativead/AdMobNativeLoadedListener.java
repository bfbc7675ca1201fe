/*
 * Turns a loaded AdMob NativeAd into a view. It inflates a NativeAdView wrapper plus an inner
 * layout chosen by placement, then fills and registers the headline, body, call-to-action and
 * icon. Last, it binds the ad and hands the wrapper to swapView. The slot is read through a weak
 * reference and skipped if it is gone or destroyed. Missing assets are hidden with GONE rather
 * than left blank.
 */
package ads.nativead;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.R;

public final class AdMobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Raw WeakReference that must hold an AdMobNativeAd, or the cast in onNativeAdLoaded throws
     * ClassCastException.
     */
    public final WeakReference adRef;
    /**
     * With 1 the banner layout is used. With 2 the media view and the texts-block rule are added.
     * Any other value gets the full layout with no media view.
     */
    public final int placement;
    public final MultiTypeHolder callback;

    public AdMobNativeLoadedListener(WeakReference adRef, int placement, MultiTypeHolder callback) {
        this.adRef = adRef;
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        Log.d("NativeAdMob", "Native ad is loaded and ready to be displayed!");

        AdMobNativeAd adMobNativeAd = (AdMobNativeAd) this.adRef.get();
        if (adMobNativeAd != null && !adMobNativeAd.destroyed) {

            NativeAdView adLayoutRoot =
                    (NativeAdView) LayoutInflater.from(adMobNativeAd.application)
                            .inflate(R.layout.ad_native_parent, null);

            // Example: placement 1 inflates ad_admob_native_banner, while placement 2 or any other
            // value inflates ad_admob_native.
            int internal = this.placement == 1 ? R.layout.ad_admob_native_banner : R.layout.ad_admob_native;
            // The inner layout is inflated against the wrapper with attachToRoot false so it gets
            // the wrapper's layout params, then added explicitly and also stored on the slot.
            adLayoutRoot.addView(
                    adMobNativeAd.adLayout =
                            (ConstraintLayout) LayoutInflater.from(adMobNativeAd.application)
                                    .inflate(internal, adLayoutRoot, false)
            );

            TextView headline = adMobNativeAd.adLayout.findViewById(R.id.title);
            TextView body = adMobNativeAd.adLayout.findViewById(R.id.description);
            TextView callToAction = adMobNativeAd.adLayout.findViewById(R.id.cta);
            ImageView icon = adMobNativeAd.adLayout.findViewById(R.id.icon);

            String unifiedNativeAdHeadline = unifiedNativeAd.getHeadline();
            // A null or empty headline hides the whole h_title group, and the headline view is
            // then never registered with the wrapper.
            if (unifiedNativeAdHeadline == null || unifiedNativeAdHeadline.equals("")) {
                adMobNativeAd.adLayout.findViewById(R.id.h_title).setVisibility(View.GONE);
            } else {
                adMobNativeAd.adLayout.findViewById(R.id.h_title).setVisibility(View.VISIBLE);
                headline.setText(unifiedNativeAdHeadline);
                adLayoutRoot.setHeadlineView(headline);
            }

            // Body, call-to-action and icon are registered before their visibility is set, so the
            // getters return the views just registered.
            adLayoutRoot.setBodyView(body);
            if (unifiedNativeAd.getBody() == null || unifiedNativeAd.getBody().equals("")) {
                adLayoutRoot.getBodyView().setVisibility(View.GONE);
            } else {
                adLayoutRoot.getBodyView().setVisibility(View.VISIBLE);
                body.setText(unifiedNativeAd.getBody());
            }

            adLayoutRoot.setCallToActionView(callToAction);
            // Unlike headline and body, an empty call-to-action string still leaves the view
            // visible. Only null hides it.
            if (unifiedNativeAd.getCallToAction() == null) {
                adLayoutRoot.getCallToActionView().setVisibility(View.GONE);
            } else {
                adLayoutRoot.getCallToActionView().setVisibility(View.VISIBLE);
                callToAction.setText(unifiedNativeAd.getCallToAction());
            }

            adLayoutRoot.setIconView(icon);
            if (unifiedNativeAd.getIcon() == null) {
                adLayoutRoot.getIconView().setVisibility(View.GONE);
            } else {
                adLayoutRoot.getIconView().setVisibility(View.VISIBLE);
                ((ImageView) adLayoutRoot.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            }

            if (this.placement == 2) {
                String unifiedNativeAdHeadline2 = unifiedNativeAd.getHeadline();
                boolean headlineIsEmpty = (unifiedNativeAdHeadline2 == null) || unifiedNativeAdHeadline2.equals("");

                // Example: a null headline, an empty call-to-action and no icon hide texts. A
                // headline, a non-empty call-to-action or an icon keeps texts visible.
                if (headlineIsEmpty) {
                    String unifiedNativeAdText = unifiedNativeAd.getCallToAction();
                    boolean textIsEmpty = (unifiedNativeAdText == null) || unifiedNativeAdText.equals("");

                    if (textIsEmpty && unifiedNativeAd.getIcon() == null) {
                        adLayoutRoot.findViewById(R.id.texts).setVisibility(View.GONE);
                    } else {
                        adLayoutRoot.findViewById(R.id.texts).setVisibility(View.VISIBLE);
                    }
                } else {
                    adLayoutRoot.findViewById(R.id.texts).setVisibility(View.VISIBLE);
                }

                MediaView mediaView = adMobNativeAd.adLayout.findViewById(R.id.media_view);
                adLayoutRoot.setMediaView(mediaView);
            }

            // setNativeAd runs after every asset view and the media view are registered, so the ad
            // is bound to the finished set of views.
            adLayoutRoot.setNativeAd(unifiedNativeAd);
            this.callback.swapView(adLayoutRoot);
        }
    }
}
