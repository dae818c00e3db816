/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(this, listener);
    }

    /** Nothing is held here to release. */
    public void destroy() {
    }
}
