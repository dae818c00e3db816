/*
 * When the overlay's hide animation ends, makes the overlay invisible, clears the camera view's
 * syncEnabled flag and resets the overlay alpha to 0.5. The next showing starts from that opacity
 * unless other code changes it.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.View;
import android.view.animation.Animation;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class OverlayHideListener implements Animation.AnimationListener {
    final MainCameraActivity activity;

    public OverlayHideListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the overlay's layout size.
        activity.overlayView.setVisibility(View.INVISIBLE);
        activity.cameraView.syncEnabled = false;
        activity.overlayView.setAlpha(0.5f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
