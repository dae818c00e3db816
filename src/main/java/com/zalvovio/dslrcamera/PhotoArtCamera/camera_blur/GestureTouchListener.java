/*
 * Passes each touch on a view to a scale detector, then to a gesture detector, then to the
 * activity's overlay handler.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class GestureTouchListener implements View.OnTouchListener {
    final ScaleGestureDetector scaleDetector;

    final GestureDetector gestureDetector;

    final MainCameraActivity activity;

    public GestureTouchListener(MainCameraActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
        this.activity = activity;
        this.scaleDetector = scaleDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each of the three always receives the event, and none can stop the others. Returning
        // true consumes the event, so this view gets the rest of the gesture after ACTION_DOWN.
        scaleDetector.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        activity.handleOverlayTouch(motionEvent);
        return true;
    }
}
