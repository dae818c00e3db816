/* Stand-in for the StartApp SDK (not served by a registry): called members only; every load answers "no fill". */
package com.startapp.android.publish.adsCommon;

public final class StartAppAd {
    public static void disableSplash() {
    }
}
