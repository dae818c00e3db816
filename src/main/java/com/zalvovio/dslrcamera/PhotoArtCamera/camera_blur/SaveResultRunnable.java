/*
 * Shows a toast on the activity reached through its SaveBitmapCallback owner. It shows the file
 * name when success is true and a fixed error text otherwise, and it must run on the UI thread.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

public class SaveResultRunnable implements Runnable {
    final boolean success;

    final String fileName;

    final SaveBitmapCallback owner;

    public SaveResultRunnable(SaveBitmapCallback owner, boolean success, String fileName) {
        this.owner = owner;
        this.success = success;
        this.fileName = fileName;
    }

    @Override
    public void run() {

        if (success) {
            ToastHelper.showToast(owner.owner.activity, fileName);

        } else {
            ToastHelper.showToast(owner.owner.activity, "Error: Failed to save file");
        }
    }
}
