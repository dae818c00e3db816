/*
 * Moves the focus centre with a vertical drag: onScroll changes offsetY, clamps it to -1..1,
 * mirrors it on ySeekBar and re-renders the camera view.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class AlphaScrollListener extends GestureDetector.SimpleOnGestureListener {
    final MainCameraActivity activity;

    public AlphaScrollListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging the full view height changes the value by 2, the whole range.
        float newAlpha = activity.cameraView.offsetY - distanceY / activity.cameraView.getHeight() * 2;
        if (newAlpha < -1) newAlpha = -1;
        if (newAlpha > 1) newAlpha = 1;
        // -1 maps to 0, 0 to 500 and 1 to 1000.
        activity.ySeekBar.setProgress((int) ((newAlpha + 1) / 2 * 1000));
        activity.cameraView.offsetY = newAlpha;
        activity.cameraView.requestRender();
        return true;
    }
}
