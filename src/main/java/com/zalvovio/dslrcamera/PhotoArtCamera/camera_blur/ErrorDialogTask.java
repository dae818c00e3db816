/*
 * Shows an alert that reports a failed camera connection with the exception's class name. Retry
 * calls createCamera on the same camera view, and Cancel only closes the dialog.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.app.AlertDialog;

import com.zalvovio.dslrcamera.PhotoArtCamera.CameraView;

public class ErrorDialogTask implements Runnable {
    final CameraView cameraView;

    final Throwable error;

    public ErrorDialogTask(CameraView cameraView, Throwable error) {
        this.cameraView = cameraView;
        this.error = error;
    }

    @Override
    public void run() {
        // The builder uses the camera view's context, and show has to run on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(cameraView.getContext());
        builder.setTitle("Error");
        builder.setMessage("Failed to connect to camera.\n\n" + error.getClass().getName());
        builder.setPositiveButton("Retry", new RetryListener(this));
        builder.setNegativeButton("Cancel", new CancelListener(this));
        builder.create().show();
    }
}
