/*
 * Clears the current image and restarts the camera: it resets the bitmap, save directory and file
 * name, refreshes the controls, creates the camera and shows the menu, camera and rotate buttons.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class ResetClickListener implements View.OnClickListener {
    final MainCameraActivity activity;

    public ResetClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cameraView.setBitmap(null);
        // A null savedFileName makes SaveBitmapCallback use the plain "Tilt-Shift-" name.
        activity.saveDirectory = activity.blurDirectory;
        activity.savedFileName = null;
        activity.updateControls();

        activity.cameraView.createCamera();
        activity.menuButton.setVisibility(View.VISIBLE);
        activity.camera.setVisibility(View.VISIBLE);
        activity.rotate.setVisibility(View.VISIBLE);
    }
}
