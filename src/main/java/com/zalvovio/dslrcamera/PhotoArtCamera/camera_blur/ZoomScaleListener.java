/*
 * Maps a pinch onto sSeekBar. The value starts from the bar's progress, is scaled around an offset
 * of 2, clamped to 0..2, written back as progress 0..1000, and then the controls are updated.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.ScaleGestureDetector;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final MainCameraActivity activity;
    float scale = 1;

    public ZoomScaleListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: scale 1 with factor 1.1 gives 3 * 1.1 - 2 = 1.3. The +2 offset lets a value of
        // 0 grow again.
        scale = (scale + 2) * detector.getScaleFactor() - 2;
        if (scale < 0) scale = 0;
        if (scale > 2) scale = 2;
        activity.sSeekBar.setProgress((int) (scale / 2 * 1000));
        activity.updateControls();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Progress 500 gives 500 * 2 / 1000f = 1.0.
        scale = activity.sSeekBar.getProgress() * 2 / 1000f;
        return true;
    }
}
