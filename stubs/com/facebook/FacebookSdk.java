/* Stand-in for the Facebook SDK (not served by a registry): called members only. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
