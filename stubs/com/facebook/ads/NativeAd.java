/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(this, listener);
    }

    /** Nothing is held here to release. */
    public void destroy() {
    }
}
