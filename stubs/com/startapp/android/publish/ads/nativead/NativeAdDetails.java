/* Stand-in for the StartApp SDK (not served by a registry): called members only; every load answers "no fill". */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    void sendImpression(Context context);

    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();
}
