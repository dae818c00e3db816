/*
 * A dialog button handler that stores a true "ratenever" flag in the given shared preferences and
 * does nothing else.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class RateNeverListener implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    final SharedPreferences preferences;

    public RateNeverListener(MainCameraActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // apply updates memory at once and writes to disk in the background, so the click does not
        // wait on storage. The key string must match wherever the flag is read.
        preferences.edit().putBoolean("ratenever", true).apply();
    }
}
