/*
 * Toggles scaling of large bitmaps on the camera view, applies the original bitmap again under the
 * new setting, refreshes the controls and shows a toast with the mode and the source image size.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class SizeToggleListener implements View.OnClickListener {
    final MainCameraActivity activity;

    public SizeToggleListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setBitmap has to follow the flag change, so the toast reports the size produced under
        // the new setting.
        activity.cameraView.scaleLargeBitmaps = !activity.cameraView.scaleLargeBitmaps;
        activity.cameraView.setBitmap(activity.cameraView.originalBitmap);
        activity.updateControls();
        ToastHelper.showToast(activity,
                (activity.cameraView.scaleLargeBitmaps ? "Limit size" : "Full size") + "\n"
                        + activity.cameraView.sourceImage.getWidth() + "x" + activity.cameraView.sourceImage.getHeight());
    }
}
