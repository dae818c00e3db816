/*
 * Keeps one string flag in a private SharedPreferences file named Preferances; a read before any
 * write returns an empty string.
 */
package com.zalvovio.dslrcamera.appusage;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferances {
    private static final String IS_FIRST_TIME_LOADING = "isFirstTimeLoading";
    private final SharedPreferences preferences;

    public Preferances(Context context) {
        preferences = context.getSharedPreferences("Preferances", Context.MODE_PRIVATE);
    }

    /** "TRUE" once the intro has been finished, "" before. */
    public String getIsFirstTimeLoading() {
        return preferences.getString(IS_FIRST_TIME_LOADING, "");
    }

    public void setIsFirstTimeLoading(String value) {
        // apply writes to disk in the background, and later reads see the new value at once.
        preferences.edit().putString(IS_FIRST_TIME_LOADING, value).apply();
    }
}
