/*
 * Receives the captured bitmap, builds a file name, passes the bitmap and name to activity.save
 * through CommonUtilities statics, then posts a success toast to the UI thread.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.graphics.Bitmap;

import com.zalvovio.dslrcamera.Utils.CommonUtilities;

public class SaveBitmapCallback implements BitmapCallback {
    final ShutterClickListener owner;

    public SaveBitmapCallback(ShutterClickListener shutterClickListener) {
        this.owner = shutterClickListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

        final String fileName;
        if (owner.activity.savedFileName != null) {

            // Example: savedFileName "photo" gives "photo-Tilt-Shift-<millis>.jpg".
            fileName = owner.activity.savedFileName + "-Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "Tilt-Shift-" + System.currentTimeMillis() + ".jpg";
        }
        // save reads its input from these static fields, so they must be set before the call.
        CommonUtilities.fname = fileName;
        CommonUtilities.Orizanal = bitmap;
        owner.activity.save();
        // Toasts must be shown on the UI thread, hence runOnUiThread.
        owner.activity.runOnUiThread(new SaveResultRunnable(this, true, fileName));

    }
}
