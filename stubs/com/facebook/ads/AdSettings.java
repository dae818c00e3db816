/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

public final class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
