/*
 * Handles the shutter button. It plays the shutter sound, shows the flash view and fades it from
 * opaque to transparent over 500 ms, then registers a SaveBitmapCallback with the camera view so
 * the captured bitmap is saved. FlashEndListener hides the flash view once the fade finishes.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.annotation.TargetApi;
import android.media.MediaActionSound;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.facebook.ads.InterstitialAd;
import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ShutterClickListener implements View.OnClickListener {
    final MediaActionSound shutterSound;

    final View flashView;

    final MainCameraActivity activity;
    public InterstitialAd interstitialAd;


    public ShutterClickListener(MainCameraActivity activity, MediaActionSound shutterSound, View flashView) {
        this.activity = activity;
        this.shutterSound = shutterSound;
        this.flashView = flashView;
    }

    @Override
    public void onClick(View view) {
        // Make shutter noise
        shutterSound.play(MediaActionSound.SHUTTER_CLICK);

        // Fade out the flash view
        flashView.setVisibility(View.VISIBLE);
        // DecelerateInterpolator makes the fade quick at first and slower near the end.
        Animation flashAnimation = new AlphaAnimation(1, 0);
        flashAnimation.setInterpolator(new DecelerateInterpolator());
        flashAnimation.setDuration(500);
        flashAnimation.setAnimationListener(new FlashEndListener(this));
        flashView.startAnimation(flashAnimation);
        // The callback is set after the flash starts. When it fires depends on the camera view,
        // not on this animation.
        activity.cameraView.setCaptureCallback(new SaveBitmapCallback(this));
    }


}
