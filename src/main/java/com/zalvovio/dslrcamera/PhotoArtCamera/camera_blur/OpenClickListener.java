/*
 * Click handler that opens the system content picker for any image type and reports back to the
 * given activity under request code 7.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.content.Intent;
import android.view.View;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;

/**
 * Picks a gallery image; MainCameraActivity.onActivityResult loads it for request code 7.
 */
public class OpenClickListener implements View.OnClickListener {
    final MainCameraActivity activity;

    public OpenClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 7);
    }
}
