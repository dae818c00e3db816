/*
 * A click handler that only calls the activity's rotateImage. It leaves the rotate and camera
 * buttons' visibility unchanged.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class RotateImageListener implements View.OnClickListener {
    final MainCameraActivity activity;

    public RotateImageListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rotateImage();
    }
}
