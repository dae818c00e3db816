/*
 * Runs Robolectric checks on MainCameraActivity and its CameraView, backed by a shadow camera that
 * setUpCamera registers before each screen starts. The checks cover preview controls and how the
 * seek bars set blur fields, and opening, resizing, rotating and closing a gallery picture. They
 * also cover the shutter saving the next frame, the video surface following a recreated GL
 * texture, the menu popup, and when the rate reminder appears. The last two check the camera error
 * dialog and run every raw shader file through the external glslangValidator.
 */
package com.zalvovio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvovio.dslrcamera.PhotoArtCamera.CameraView;
import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;
import com.zalvovio.dslrcamera.activity.Crop2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The tilt-shift camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /** Pauses, lets more than 10 minutes pass as far as the stored start time goes, and resumes. */
    static void restartLater(ActivityController<MainCameraActivity> controller, long minutes) {
        // The screen is paused first so resume runs its start-time checks again.
        controller.pause();
        SharedPreferences preferences = controller.get().getPreferences(Activity.MODE_PRIVATE);
        // starttime becomes that many minutes before now, and ratetime moves back by the same
        // amount from its stored value (0 if absent); e.g. 11 minutes is 660000 ms.
        preferences.edit().putLong("starttime", System.currentTimeMillis() - minutes * 60000L)
                .putLong("ratetime", preferences.getLong("ratetime", 0) - minutes * 60000L).commit();
        controller.resume();
    }

    /** A back camera set up as a device reports it. */
    static void setUpCamera() {
        // Registered as camera 0, facing back, with its sensor turned 90 degrees.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Sets the supported focus and white balance lists, which the activity can read when it
        // opens the camera.
        parameters.set("focus-mode-values", "auto,continuous-picture");
        parameters.set("whitebalance-values", "auto,daylight");
        camera.setParameters(parameters);
        camera.release();
    }

    static MainCameraActivity startCamera() {
        // Must run before the activity is built; cameraErrorOffersRetry shows that without it the
        // activity reports a camera failure.
        setUpCamera();
        return Robolectric.buildActivity(MainCameraActivity.class).setup().get();
    }

    static Uri picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour picture, saved to the gallery under a name such as "1600x900".
        bitmap.eraseColor(0xFF3366CC);
        return Pictures.inGallery(bitmap, width + "x" + height);
    }

    static void open(MainCameraActivity activity, Uri uri) {
        activity.findViewById(R.id.open).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The screen's open button uses request code 7 for its gallery pick.
        assertEquals(7, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void previewShowsTheShutterAndSeekBarsDriveTheBlur() {
        MainCameraActivity activity = startCamera();
        // A fresh start with a working camera shows neither an error nor the rate reminder.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, visibility(activity, R.id.photo));
        // The picture-only controls stay hidden while the live preview runs.
        for (int id : new int[]{R.id.save, R.id.close, R.id.rotate, R.id.size}) {
            assertEquals(View.GONE, visibility(activity, id));
        }

        ((SeekBar) activity.findViewById(R.id.seekY)).setProgress(1000);
        ((SeekBar) activity.findViewById(R.id.seekR)).setProgress(800);
        ((SeekBar) activity.findViewById(R.id.seekS)).setProgress(300);
        ((SeekBar) activity.findViewById(R.id.seekC)).setProgress(250);
        // The expected values trace the activity's seek bar scaling: seekY 1000 gives offsetY 1,
        // seekR 800 gives blurStrength 0.2, seekS 300 gives offsetZ 0.3, and seekC 250 gives
        // tintAmount 0.5.
        CameraView cameraView = activity.cameraView;
        assertEquals(1f, cameraView.offsetY, 1e-6);
        assertEquals(0.2f, cameraView.blurStrength, 1e-6);
        assertEquals(0.3f, cameraView.offsetZ, 1e-6);
        assertEquals(0.5f, cameraView.tintAmount, 1e-6);
    }

    @Test
    public void openedPictureCanBeResizedRotatedAndClosed() {
        MainCameraActivity activity = startCamera();
        open(activity, picture(1600, 900));
        for (int id : new int[]{R.id.save, R.id.close, R.id.rotate, R.id.size}) {
            assertEquals(View.VISIBLE, visibility(activity, id));
        }
        // With a picture open, the shutter is hidden and the picture controls show.
        assertEquals(View.GONE, visibility(activity, R.id.photo));
        // A 1600-pixel-wide picture is worked on at 1280 pixels wide.
        assertEquals(1280, activity.cameraView.sourceImage.getWidth());
        // Lets layout finish so the button sizes and positions below are real.
        shadowOf(Looper.getMainLooper()).idle();
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        for (int id : new int[]{R.id.open, R.id.close, R.id.rotate, R.id.size, R.id.menuButton}) {
            ImageView button = activity.findViewById(id);
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // Each button is drawn at its icon's own width and fits inside the screen width.
            assertEquals(button.getDrawable().getIntrinsicWidth(), button.getWidth());
            assertTrue(location[0] + button.getWidth() <= screenWidth);
        }

        activity.findViewById(R.id.size).performClick();
        // The size button switches to the full 1600x900 picture, so the rotate below turns
        // 1600x900 into 900x1600.
        assertEquals("Full size\n1600x900", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rotate).performClick();
        assertEquals(900, activity.cameraView.sourceImage.getWidth());
        assertEquals(1600, activity.cameraView.sourceImage.getHeight());

        activity.findViewById(R.id.close).performClick();
        // Closing drops the picture and returns to the live preview.
        assertNull(activity.cameraView.sourceImage);
        assertEquals(View.VISIBLE, visibility(activity, R.id.photo));
        assertEquals(View.GONE, visibility(activity, R.id.save));

        open(activity, picture(200, 100));
        // A 200x100 picture needed no shrinking, so the size button stays hidden.
        assertEquals(View.GONE, visibility(activity, R.id.size));
    }

    @Test
    public void shutterCapturesTheNextFrameAndOpensTheEditor() {
        MainCameraActivity activity = startCamera();
        CameraView cameraView = activity.cameraView;
        // No GL thread runs here, so the renderer callbacks are called by hand with null
        // arguments.
        cameraView.onSurfaceCreated(null, null);
        activity.findViewById(R.id.photo).performClick();
        // The shutter only marks a capture; the next drawn frame takes and saves it.
        cameraView.onDrawFrame(null);

        File saved = new File(CommonUtilities.imageSavePath, "Image_crop.jpg");
        assertEquals(saved, CommonUtilities.cropFile);
        assertTrue(CommonUtilities.fname.startsWith("Tilt-Shift-"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the saved image's size, without decoding its pixels.
        BitmapFactory.decodeFile(saved.getPath(), options);
        // The back camera's sensor is turned a quarter: the largest preview size, upright.
        Camera.Size preview = Camera.open(0).getParameters().getPreviewSize();
        assertEquals(preview.height, options.outWidth);
        assertEquals(preview.width, options.outHeight);

        // The toast and the editor launch are posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonUtilities.fname, ShadowToast.getTextOfLatestToast());
        assertEquals(Crop2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoMovesToTheNewTextureWhenTheGlContextIsRecreated() {
        MainCameraActivity activity = startCamera();
        Uri video = Uri.parse("content://media/external/video/media/1");
        // Registers a 1000 ms clip with no preparation delay, so the shadow player accepts this
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CameraView cameraView = activity.cameraView;
        cameraView.setVideo(video);
        // Two passes stand for the GL context being created and then recreated, each with a new
        // texture.
        for (int context = 1; context <= 2; context++) {
            cameraView.onSurfaceCreated(null, null);
            cameraView.onDrawFrame(null);
            // The player's surface is named after the texture it feeds.
            Object texture = ReflectionHelpers.getField(cameraView, "surfaceTexture");
            Object surface = ReflectionHelpers.getField(cameraView, "videoSurface");
            assertTrue(surface.toString().contains(texture.toString()));
        }
    }

    @Test
    public void menuTogglesItsButtonsAndThePopupSwitchesTheRange() {
        MainCameraActivity activity = startCamera();
        // The range flag is static and shared, so the change is checked against its value before
        // the click.
        boolean circle = CommonUtilities.circleRange;
        // The first menu click hides the rotate and camera buttons and shows the popup.
        activity.menuButton.performClick();
        assertEquals(View.GONE, activity.rotate.getVisibility());
        assertEquals(View.GONE, activity.camera.getVisibility());

        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // Calls the popup's listener directly, as choosing the switch-range item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_switch_range));
        assertEquals(!circle, CommonUtilities.circleRange);

        // A second click shows the hidden buttons again.
        activity.menuButton.performClick();
        assertEquals(View.VISIBLE, activity.rotate.getVisibility());
        assertEquals(View.VISIBLE, activity.camera.getVisibility());
    }

    @Test
    public void rateReminderComesOnTheThirdStartUntilNever() {
        setUpCamera();
        ActivityController<MainCameraActivity> controller = Robolectric.buildActivity(MainCameraActivity.class).setup();
        // setup counts as the first start; each restart, 11 minutes later, is the second and then
        // the third start, and neither may show the reminder before it runs.
        for (int start = 2; start <= 3; start++) {
            assertNull(ShadowDialog.getLatestDialog());
            restartLater(controller, 11);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button is "never", which stores ratenever.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getPreferences(Activity.MODE_PRIVATE).getBoolean("ratenever", false));

        ShadowDialog.reset();
        // Even a day later no reminder comes once never was chosen.
        restartLater(controller, 24 * 60);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraErrorOffersRetry() {
        // No camera is registered, so connecting fails and an error dialog appears.
        MainCameraActivity activity = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Failed to connect to camera."));

        ShadowAlertDialog.reset();
        activity.cameraView.destroyCamera();
        // The positive button retries and dismisses the current dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The retry meets the same unset camera and reports it again.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void everyShaderCompilesAsGlslEs() throws Exception {
        // Read relative to the working directory; exactly 11 shader files are expected.
        File[] shaders = new File("src/main/res/raw").listFiles();
        assertEquals(11, shaders.length);
        for (File shader : shaders) {
            // Needs glslangValidator on the path; error output is merged in so the assert message
            // shows it.
            Process validator = new ProcessBuilder("glslangValidator", shader.getPath()).redirectErrorStream(true).start();
            String output = new String(validator.getInputStream().readAllBytes());
            // A zero exit code means the shader compiled.
            assertEquals(output, 0, validator.waitFor());
        }
    }
}
