/*
 * Handles the menu button: each press toggles the rotate and camera-switch buttons together,
 * attaches new listeners to them and opens a popup menu that PopupMenuListener handles. The inner
 * listeners act on the activity by rotating the image, stepping to the next camera id, flipping
 * the range mode flags or opening the rating page. Each of them hides both buttons afterwards.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;

public class MenuClickListener implements View.OnClickListener {
    final MainCameraActivity activity;

    public MenuClickListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View v) {
        // Only rotate's visibility is tested and camera is set to match it. The two stay in step
        // as long as any other code changes them together, as ResetClickListener does.
        if (activity.rotate.getVisibility() == View.VISIBLE) {
            activity.rotate.setVisibility(View.GONE);
            activity.camera.setVisibility(View.GONE);
        } else {
            activity.rotate.setVisibility(View.VISIBLE);
            activity.camera.setVisibility(View.VISIBLE);
        }
        // New listener objects replace the previous ones on each press; they hold no state beyond
        // the outer activity.
        activity.rotate.setOnClickListener(new RotateClickListener());
        activity.camera.setOnClickListener(new CameraSwitchListener());
        // The popup is anchored to the pressed view v.
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.camera_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenuListener(this));
        popupMenu.show();
    }

    /**
     * Rotates the current image through the activity, then hides both buttons.
     */
    class RotateClickListener implements View.OnClickListener {


        @Override
        public void onClick(View arg0) {
            activity.rotateImage();
            activity.rotate.setVisibility(View.GONE);
            activity.camera.setVisibility(View.GONE);
        }

    }

    class CameraSwitchListener implements View.OnClickListener {


        @Override
        public void onClick(View arg0) {
            // The id is only incremented, with no wrap-around here. The old camera is destroyed
            // before createCamera runs for the new id.
            activity.cameraView.cameraId++;
            activity.cameraView.destroyCamera();
            activity.cameraView.createCamera();
            activity.rotate.setVisibility(View.GONE);
            activity.camera.setVisibility(View.GONE);
        }

    }

    class RangeSwitchListener implements View.OnClickListener {


        @Override
        public void onClick(View arg0) {
            // range and circleRange are always set to opposite values, so one press flips both.
            if (CommonUtilities.range) {
                CommonUtilities.circleRange = true;
                CommonUtilities.range = false;
            } else {
                CommonUtilities.circleRange = false;
                CommonUtilities.range = true;
            }
            activity.rotate.setVisibility(View.GONE);
            activity.camera.setVisibility(View.GONE);

        }

    }

    /**
     * Opens the rating page, then hides both buttons.
     */
    class RateClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            activity.openRatingPage();
            activity.rotate.setVisibility(View.GONE);
            activity.camera.setVisibility(View.GONE);
        }

    }
}
