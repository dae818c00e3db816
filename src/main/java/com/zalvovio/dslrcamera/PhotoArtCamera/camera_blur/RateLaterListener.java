/*
 * A dialog button handler that opens the rating page through the activity, whatever button index
 * it receives.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.DialogInterface;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class RateLaterListener implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    public RateLaterListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openRatingPage();
    }
}
