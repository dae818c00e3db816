/*
 * Passes each touch to the overlay handler, except on cSeekBar, and to a gesture detector. The
 * event counts as consumed only if a gesture listener set the shared handled flag during the
 * current gesture.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class TouchFilterListener implements View.OnTouchListener {
    final GestureDetector gestureDetector;

    final MainCameraActivity activity;

    final boolean[] handled;

    public TouchFilterListener(MainCameraActivity activity, boolean[] handled, GestureDetector gestureDetector) {
        this.activity = activity;
        this.handled = handled;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Clearing the flag on ACTION_DOWN makes it last one gesture. While onTouch returns false,
        // the view's own touch handling, such as seek bar dragging, still runs.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handled[0] = false;
        }
        if (view != activity.cSeekBar) {
            activity.handleOverlayTouch(motionEvent);
        }
        gestureDetector.onTouchEvent(motionEvent);

        return handled[0];
    }
}
