/*
 * Shared listener for both Facebook native formats, with adType picking the branch. 0 expects a
 * FanNativeAd with a NativeAd, and any other value a FanNativeBannerAd with a NativeBannerAd. On a
 * load it checks that the slot is alive, not destroyed, and owns the exact Ad reported. It then
 * builds an ad_fb_native_parent wrapper with the matching inner layout and an AdOptionsView, fills
 * the texts, registers the views and passes the wrapper to swapView. On an error both branches
 * move the NativeAdBuilder in the holder's target to the next network, and the other callbacks
 * only log.
 */
package ads.nativead;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ads.MultiTypeHolder;
import iart.com.mymediation.R;

public final class FanNativeAdListener implements NativeAdListener {
    public final MultiTypeHolder callback;
    /**
     * Strong reference to the slot. The load path reads the slot through adRef instead.
     */
    public final AdSlot owner;
    /**
     * Raw weak reference whose referent must match adType, or the cast in onAdLoaded throws
     * ClassCastException.
     */
    public final WeakReference adRef;
    /**
     * 0 selects the NativeAd branch. Every other value, such as the 1 that FanNativeBannerAd
     * passes, selects the banner branch.
     */
    public final int adType;

    public FanNativeAdListener(AdSlot owner, MultiTypeHolder callback, WeakReference adRef, int adType) {
        this.adType = adType;
        this.owner = owner;
        this.callback = callback;
        this.adRef = adRef;
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (adType) {
            case 0:
                Log.d("NativeAdFanNative", "Native ad finished downloading all assets.");
                break;
            default:
                Log.d("NativeAdFanNativeBanner", "Native ad finished downloading all assets.");
                break;
        }

    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // Both branches fall back to the next network in the same way, and only the log tag
        // differs.
        switch (adType) {
            case 0:
                Log.e("NativeAdFanNative", "Banner native ad failed to load: " + adError.getErrorMessage());
                ((NativeAdBuilder) callback.target).requestNextNetwork();
                break;
            default:
                Log.e("NativeAdFanNativeBanner", "Banner native ad failed to load: " + adError.getErrorMessage());
                ((NativeAdBuilder) callback.target).requestNextNetwork();
                break;
        }

    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (adType) {
            case 0:
                Log.d("NativeAdFanNative", "Native ad impression logged!");
                break;
            default:
                Log.d("NativeAdFanNativeBanner", "Native ad impression logged!");
                break;
        }

    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (adType) {
            case 0:
                Log.d("NativeAdFanNative", "Native ad is loaded and ready to be displayed!");
                FanNativeAd adMobNativeAd = (FanNativeAd) adRef.get();
                if (adMobNativeAd != null && !adMobNativeAd.destroyed) {
                    NativeAd fbNativeAd = adMobNativeAd.fbNativeAd;
                    // The identity check ignores callbacks whose Ad is not the very object this
                    // slot created.
                    if (fbNativeAd != null && fbNativeAd == ad) {
                        adMobNativeAd.loadedAd = ad;
                        NativeAdLayout adLayoutRoot = (NativeAdLayout) LayoutInflater.from(adMobNativeAd.application).inflate(R.layout.ad_fb_native_parent, null);
                        // Any earlier registration is cleared before the views are registered
                        // again below, so the ad is not left bound to older views.
                        fbNativeAd.unregisterView();

                        // Add the Ad view into the ad container.
                        adLayoutRoot.addView(adMobNativeAd.adLayout = (ConstraintLayout) LayoutInflater.from(adMobNativeAd.application).inflate(R.layout.ad_fb_native, adLayoutRoot, false));

                        LinearLayout container = adLayoutRoot.findViewById(R.id.ad_choices_container);
                        // The AdOptionsView is built against the wrapper NativeAdLayout and placed
                        // first in ad_choices_container after any existing children are cleared.
                        AdOptionsView adOptionsView = new AdOptionsView(adMobNativeAd.application, fbNativeAd, adLayoutRoot);
                        container.removeAllViews();
                        container.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        MediaView nativeAdIcon = adMobNativeAd.adLayout.findViewById(R.id.image);
                        TextView nativeAdTitle = adMobNativeAd.adLayout.findViewById(R.id.title);
                        MediaView nativeAdMedia = adMobNativeAd.adLayout.findViewById(R.id.image_media);
                        TextView nativeAdBody = adMobNativeAd.adLayout.findViewById(R.id.description);
                        TextView nativeAdCallToAction = adMobNativeAd.adLayout.findViewById(R.id.cta);

                        // Set the Text.
                        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                        nativeAdBody.setText(fbNativeAd.getAdBodyText());
                        // INVISIBLE rather than GONE keeps the call-to-action's space in the
                        // layout when the ad has none.
                        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        // Only the title and call-to-action go in the list, so the body text gets
                        // no click handling of its own.
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
                        fbNativeAd.registerViewForInteraction(adMobNativeAd.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

                        // The whole layout is passed on, so the ad-choices wrapper stays with the ad.
                        callback.swapView(adLayoutRoot);
                    }
                }
                break;
            default:
                Log.d("NativeAdFanNativeBanner", "Native ad is loaded and ready to be displayed!");
                FanNativeBannerAd currentBanner = (FanNativeBannerAd) adRef.get();
                if (currentBanner != null && !currentBanner.destroyed) {
                    // Same sequence as the branch above, but with the NativeBannerAd and the
                    // ad_fb_native_banner layout.
                    NativeBannerAd fbNativeAd = currentBanner.nativeBannerAd;
                    if (fbNativeAd != null && fbNativeAd == ad) {
                        currentBanner.loadedAd = ad;
                        NativeAdLayout adLayoutRoot = (NativeAdLayout) LayoutInflater.from(currentBanner.application).inflate(R.layout.ad_fb_native_parent, null);
                        fbNativeAd.unregisterView();

                        // Add the Ad view into the ad container.
                        adLayoutRoot.addView(currentBanner.adLayout = (ConstraintLayout) LayoutInflater.from(currentBanner.application).inflate(R.layout.ad_fb_native_banner, adLayoutRoot, false));

                        LinearLayout container = adLayoutRoot.findViewById(R.id.ad_choices_container);
                        AdOptionsView adOptionsView = new AdOptionsView(currentBanner.application, fbNativeAd, adLayoutRoot);
                        container.removeAllViews();
                        container.addView(adOptionsView, 0);

                        // Create native UI using the ad metadata.
                        MediaView nativeAdIcon = currentBanner.adLayout.findViewById(R.id.image);
                        TextView nativeAdTitle = currentBanner.adLayout.findViewById(R.id.title);
                        MediaView nativeAdMedia = currentBanner.adLayout.findViewById(R.id.image_media);
                        TextView nativeAdBody = currentBanner.adLayout.findViewById(R.id.description);
                        TextView nativeAdCallToAction = currentBanner.adLayout.findViewById(R.id.cta);

                        // Set the Text.
                        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
                        nativeAdBody.setText(fbNativeAd.getAdBodyText());
                        // As above, a missing call-to-action keeps its space through INVISIBLE.
                        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());

                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);

                        // Register the Title and CTA button to listen for clicks.
                        fbNativeAd.registerViewForInteraction(currentBanner.adLayout, nativeAdIcon, clickableViews);

                        callback.swapView(adLayoutRoot);
                    }
                }
                break;
        }

    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (adType) {
            case 0:
                // getClass only dereferences callback, so a click is otherwise just logged.
                callback.getClass();
                Log.d("NativeAdFanNative", "Native ad clicked!");
                break;
            default:
                callback.getClass();
                Log.d("NativeAdFanNativeBanner", "Native ad clicked!");
                break;
        }

    }
}
