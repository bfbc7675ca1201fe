/*
 * Slot for an admob_inline entry that holds no ad of its own. destroy only flags it and drops the
 * Application.
 */
package ads.nativead;

import android.app.Application;

public final class AdMobInlineAd extends AdSlot {

    @Override
    public final void destroy() {
        destroyed = true;
        application = null;
    }

    public AdMobInlineAd(Application app, final String unitId, final int ad_type) {
        super(app, unitId, ad_type);
    }
}
