/*
 * On a double tap, sets a seek bar back to its default progress and sets the handled flag.
 * TouchFilterListener takes an array of the same form, clears it on ACTION_DOWN and returns it
 * from onTouch.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class DoubleTapResetListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * A one-element array, so a write here is seen by every holder of the same array.
     */
    final boolean[] handled;

    public DoubleTapResetListener(MainCameraActivity activity, SeekBar seekBar, int seekBarDefault, boolean[] handled) {
        this.activity = activity;

        this.seekBar = seekBar;
        this.defaultProgress = seekBarDefault;
        this.handled = handled;
    }

    final MainCameraActivity activity;
    final SeekBar seekBar;
    final int defaultProgress;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(defaultProgress);
        handled[0] = true;

        return true;
    }
}
