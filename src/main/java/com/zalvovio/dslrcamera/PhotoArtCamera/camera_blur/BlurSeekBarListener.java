/*
 * Sends every progress change, touch start and touch stop on a seek bar to
 * activity.updateControls.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.widget.SeekBar;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainCameraActivity activity;

    public BlurSeekBarListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls also reach updateControls.
        activity.updateControls();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.updateControls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.updateControls();
    }
}
