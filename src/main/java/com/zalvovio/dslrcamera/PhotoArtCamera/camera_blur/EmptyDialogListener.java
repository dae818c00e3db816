/*
 * A dialog button handler whose click does nothing beyond the dialog's own dismissal; it only
 * keeps an activity reference.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.DialogInterface;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    final MainCameraActivity activity;

    public EmptyDialogListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        /* ignore */
    }
}
