/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** A plain view stands where the rendered ad would be. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
