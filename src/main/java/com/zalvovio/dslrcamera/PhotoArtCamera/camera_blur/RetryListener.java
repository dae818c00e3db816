/*
 * Retry button of ErrorDialogTask's alert: calls createCamera again on the camera view stored in
 * that task.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final ErrorDialogTask dialog;

    RetryListener(ErrorDialogTask errorDialogTask) {
        dialog = errorDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.cameraView.createCamera();
    }
}
