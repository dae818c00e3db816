/* Stand-in for the Facebook Audience Network SDK (not served by a registry): called members only; every load answers "no fill". */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
