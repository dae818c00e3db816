package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.graphics.Bitmap;

/** Receives a captured bitmap */
public interface BitmapCallback {
    /**
     * Implementations that touch views should post to the UI thread, as SaveBitmapCallback does.
     */
    public void onBitmapReady(Bitmap bitmap);
}
