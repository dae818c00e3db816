/*
 * Hides the shutter flash view when its fade animation ends. The start and repeat callbacks do
 * nothing.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.view.View;
import android.view.animation.Animation;

public class FlashEndListener implements Animation.AnimationListener {
    final ShutterClickListener shutterClickListener;

    public FlashEndListener(ShutterClickListener shutterClickListener) {
        this.shutterClickListener = shutterClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation without fillAfter leaves the view fully opaque once it ends, so GONE
        // is what actually removes the flash.
        shutterClickListener.flashView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
