/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(this, listener);
    }

    /** Nothing ever loads, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
