/*
 * Negative button of ErrorDialogTask's alert; the click does nothing beyond the dialog's own
 * dismissal.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final ErrorDialogTask dialog;

    CancelListener(ErrorDialogTask errorDialogTask) {
        dialog = errorDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        /* ignore */
    }
}
