/*
 * Handles the popup menu choices from MenuClickListener and reaches the activity through that
 * owner: rotate image, switch range mode, switch camera or rate. Unlike MenuClickListener's inner
 * listeners, it leaves the rotate and camera buttons' visibility unchanged.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener owner;

    public PopupMenuListener(MenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_rotate_image) {
            owner.activity.rotateImage();
        }

        // This is the same toggle as in MenuClickListener: range and circleRange always end up opposite.
        if (id == R.id.action_switch_range) {
            if (CommonUtilities.range) {
                CommonUtilities.circleRange = true;
                CommonUtilities.range = false;
            } else {
                CommonUtilities.circleRange = false;
                CommonUtilities.range = true;
            }
        }
        // Same steps as CameraSwitchListener: increment the id, destroy the camera, then create it
        // again.
        if (id == R.id.action_switch_camera) {
            owner.activity.cameraView.cameraId++;
            owner.activity.cameraView.destroyCamera();
            owner.activity.cameraView.createCamera();
        }
        if (id == R.id.action_rate) {
            owner.activity.openRatingPage();
        }
        // Every item, known or not, is reported as handled.
        return true;
    }
}
