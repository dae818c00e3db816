/* Stand-in for Google Mobile Ads (AdMob; not served by a registry): called members only; every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
