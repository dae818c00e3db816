/* Stand-in for the StartApp SDK (not served by a registry): called members only; every load answers "no fill". */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** A plain view stands where the banner would be. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
