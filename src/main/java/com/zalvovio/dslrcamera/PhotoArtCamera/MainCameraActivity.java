/*
 * Runs a blur camera screen that works either on the live camera preview or on a still image that
 * has been picked. onCreate connects four seek bars, buttons and gesture listeners to a CameraView
 * and an OverlayView; most of these listeners are camera_blur classes that are given this
 * activity. updateControls turns the seek bar positions into CameraView fields and decides which
 * buttons are visible. A picked image (request code 7) replaces the preview through
 * onActivityResult, which also tries to find a save folder and base name from the picked file.
 * save writes the shared CommonUtilities.Orizanal bitmap to a fixed JPEG and passes its Uri to
 * Crop2Activity through CommonUtilities statics, while onResume and onPause open and release the
 * camera and keep the timestamps that throttle the rate prompt.
 */
package com.zalvovio.dslrcamera.PhotoArtCamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.BlurSeekBarListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.GestureTouchListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.SizeToggleListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.MenuClickListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.OverlayHideListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.RateNeverListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.EmptyDialogListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.RateLaterListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.DoubleTapResetListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.TouchFilterListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.ShutterClickListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.OpenClickListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.ResetClickListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.RotateImageListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.AlphaScrollListener;
import com.zalvovio.dslrcamera.PhotoArtCamera.camera_blur.ZoomScaleListener;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;
import com.zalvovio.dslrcamera.activity.Crop2Activity;
import com.zalvovio.dslrcamera.activity.StartActivity;
import com.zalvovio.dslrcamera.appusage.ConnectionDetector;
import com.zalvovio.dslrcamera.extra.AppUtils;
import com.zalvovio.dslrcamera.extra.InterstitialAds;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainCameraActivity extends Activity {

    /**
     * The activity itself, kept so save can pass it to InterstitialAds.AdShowQue and
     * startCropActivity can pass it to UCrop.start.
     */
    Activity activity;

    /**
     * Tag that logMessage and openRatingPage use for every log line they write.
     */
    public final String logTag = "TiltShiftCam";

    ConnectionDetector cd;

    ImageView save, photo;
    //main camera view for live preview render
    public CameraView cameraView;
    // object blur background of image
    public OverlayView overlayView;
    /**
     * Four sliders: ySeekBar sets offsetY, rSeekBar sets blurStrength, sSeekBar sets offsetZ and
     * cSeekBar sets tintAmount (see updateControls).
     */
    public SeekBar ySeekBar = null, rSeekBar = null;

    public SeekBar sSeekBar = null;
    public SeekBar cSeekBar = null;
    public ImageView rotate = null;
    public ImageView camera = null;
    /**
     * The fade currently running on overlayView, or null; handleOverlayTouch cancels it before it
     * shows the overlay again or starts a new fade.
     */
    public AlphaAnimation overlayFade = null;

    // for saving
    public File blurDirectory = new File(
            Environment.getExternalStorageDirectory().toString() + "/Blur Camera");
    /**
     * Starts as blurDirectory; onActivityResult resets it there for each picked image and moves it
     * to the picked file's folder when that folder can be written.
     */
    public File saveDirectory = blurDirectory;
    /**
     * Base name of the picked file without its extension, or null when no name could be derived.
     */
    public String savedFileName = null;

    /**
     * When true, a request code 7 result is first passed to cameraView.setVideo instead of being
     * decoded as a bitmap.
     */
    public boolean cropRequested = false;

    /**
     * Static and shared across instances: startCropActivity sets it to 3, and handleCropResult
     * publishes its result to AppUtils only when it is 3.
     */
    public static int Cat = 0;
    /**
     * Selects the crop preset in startCropActivity's switch; that method sets it to 1 just before
     * switching.
     */
    public static int counter = 4;
    String in_id, fname;
    // Released in onDestroy.
    MediaActionSound sound;
    /**
     * Menu button; its clicks go to a MenuClickListener that is given this activity.
     */
    public ImageView menuButton;

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout has to be inflated before any of the findViewById calls below can return the
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_camera);
        activity = this;
        cd = new ConnectionDetector(MainCameraActivity.this);

        // Sets up the Facebook SDK and app-event logging, and registers FbKeys.FbTestKey as an ad
        // test device.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);
        //setup main camera
        cameraView = findViewById(R.id.cameraView);
        //this object for live change blur in the app rendering
        overlayView = findViewById(R.id.overlayView);
        //set main object blur
        ySeekBar = findViewById(R.id.seekY);
        rSeekBar = findViewById(R.id.seekR);
        sSeekBar = findViewById(R.id.seekS);
        cSeekBar = findViewById(R.id.seekC);
        rotate = findViewById(R.id.action_rotate_image2);
        camera = findViewById(R.id.action_switch_camera2);


        // Path of a cached full-screen ad image under the app's external data folder; it is stored
        // in CommonUtilities so other code can read it.
        final File displayurl = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext()
                .getPackageName() + "/adsdata/full2.png");

        CommonUtilities.displayurl = displayurl;


        // Shows the dialog fragment only when a second play link is set, second_url_show is "1",
        // the cached image exists and show_int is false. Setting show_int to true afterwards keeps
        // it from appearing again while that static stays true. Any exception while showing the
        // dialog is swallowed.
        if(CommonUtilities.second_url_playlink !=null){
            if (CommonUtilities.second_url_show.equals("1")) {
                if (displayurl.exists()){
                    if (!CommonUtilities.show_int){
                        try {
                            CommonUtilities.final_url_to_call = CommonUtilities.second_url_playlink;
                            CommonUtilities.MyDialogFragment dialog = new CommonUtilities.MyDialogFragment();
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            dialog.show(ft, "txn_tag");
                            CommonUtilities.show_int = true;
                        }catch (Exception e){

                        }
                    }
                }
            }
        }


        // Switches between cameras by increasing cameraId and reopening the camera (see
        // CameraSwitchClickListener).
        camera.setOnClickListener(new CameraSwitchClickListener());


        rotate.setOnClickListener(new RotateClickListener());
        save = findViewById(R.id.save);
        photo = findViewById(R.id.photo);
        //keep screen on, full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window is made full screen and kept awake, and the real display size is published in
        // CommonUtilities.width and height for other screens to use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //set device (wedth , height )
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        CommonUtilities.width = dm.widthPixels;
        CommonUtilities.height = dm.heightPixels;
        //default object get value
        ySeekBar.setProgress(450);
        // The defaults are set before any change listener is attached, so they trigger no
        // BlurSeekBarListener calls. The updateControls call after the loop applies them once.
        // With these defaults: offsetY = 450*0.002-1 = -0.1, blurStrength = 500*0.00025 = 0.125,
        // offsetZ = 100*0.001 = 0.1, tintAmount = 500*0.002 = 1.0.
        rSeekBar.setProgress(500);
        sSeekBar.setProgress(100);
        cSeekBar.setProgress(500);
        //status from object
        for (SeekBar seekBar : new SeekBar[]{rSeekBar, ySeekBar, sSeekBar, cSeekBar})
            seekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        //object default
        updateControls();
        //change object blur state
        for (SeekBar seekBar : new SeekBar[]{rSeekBar, ySeekBar, sSeekBar, cSeekBar}) {
            // A one-element array works as a mutable flag that the double-tap listener and the
            // touch filter of this seek bar both hold, because a local boolean can't be changed
            // from inside the listeners.
            final boolean[] isDoubleTouch = new boolean[]{false};
            // The progress is read after the defaults were set, so a double tap restores each bar
            // to its starting value, such as 450 for ySeekBar.
            final GestureDetector doubleTapDetector = new GestureDetector(new DoubleTapResetListener(this, seekBar, seekBar.getProgress(), isDoubleTouch));
            //double tap to reset view
            seekBar.setOnTouchListener(new TouchFilterListener(this, isDoubleTouch, doubleTapDetector));
        }

        // The shutter sound is loaded once up front so that playing it on capture has no load
        // delay; onDestroy releases it.
        sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
        View.OnClickListener shutterClickListener = new ShutterClickListener(this, sound, findViewById(R.id.flashView));
        // save button listener
        findViewById(R.id.photo).setOnClickListener(shutterClickListener);
        // The photo and save buttons share one ShutterClickListener; updateControls shows photo
        // with no image loaded and save once an image is loaded, so only one of them is visible.
        findViewById(R.id.save).setOnClickListener(shutterClickListener);
        //set button listener ( open)
        findViewById(R.id.open).setOnClickListener(new OpenClickListener(this));
        // reset and rotate main object image
        findViewById(R.id.close).setOnClickListener(new ResetClickListener(this));
        // Touches on the preview go to one GestureTouchListener that holds a pinch detector
        // (ZoomScaleListener) and a scroll detector (AlphaScrollListener).
        findViewById(R.id.rotate).setOnClickListener(new RotateImageListener(this));
        //zoom rotate scroll all gesture
        cameraView.setOnTouchListener(new GestureTouchListener(this, new ScaleGestureDetector(
                this, new ZoomScaleListener(this)), new GestureDetector(
                this, new AlphaScrollListener(this))));
        findViewById(R.id.size).setOnClickListener(new SizeToggleListener(this));

        //show or HIDE object view
        overlayView.setVisibility(View.INVISIBLE);
        // The overlay begins hidden; handleOverlayTouch shows it only while a touch is down.
        menuButton = findViewById(R.id.menuButton);
        menuButton.setOnClickListener(new MenuClickListener(this));
    }


    // for storing
    public String getPathFromUri(Uri uri) {

        // Both lookups assume the query returns at least one row. The caller in onActivityResult
        // catches any exception and keeps the default save location.
        // Each cursor is closed in a finally block, also when a lookup throws.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // The first query's column 0 is read as a document id of the form prefix:number.
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        // Keeps what follows the last colon, so "image:1234" becomes "1234"; an id with no colon
        // is kept whole because lastIndexOf returns -1 and substring starts at 0.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        // Looks up the MediaStore image row whose _ID matches and reads its DATA column, the file
        // system path that onActivityResult turns into a File.
        cursor = getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }

        return path;
    }

    public void handleOverlayTouch(MotionEvent event) {

        // On touch down any running fade is stopped, and the overlay is shown at half opacity with
        // cameraView.syncEnabled set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (overlayFade != null) {
                // The listener is cleared before cancel, because Animation.cancel reports the
                // animation as ended and OverlayHideListener would otherwise act on a fade that
                // was replaced.
                overlayFade.setAnimationListener(null);
                overlayFade.cancel();
                overlayFade = null;
            }
            overlayView.clearAnimation();
            overlayView.setAlpha(0.5f);
            overlayView.setVisibility(View.VISIBLE);
            cameraView.syncEnabled = true;
        }

        // On touch up a new 500 ms fade from 0.5 to 0 alpha starts; OverlayHideListener is told
        // when it changes.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (overlayFade != null) {
                overlayFade.setAnimationListener(null);
                overlayFade.cancel();
                overlayFade = null;
            }
            overlayView.clearAnimation();
            overlayFade = new AlphaAnimation(0.5f, 0.0f);
            overlayFade.setDuration(500);
            overlayFade.setStartOffset(0);
            // set alpha when image is change
            overlayFade.setAnimationListener(new OverlayHideListener(this));
            overlayView.startAnimation(overlayFade);
        }
    }

    //for storing
    public boolean saveBitmap(File pictureFile, Bitmap bmp) {

        // Returns true only when the JPEG was written and the scan broadcast was sent; any
        // exception is printed and false is returned.
        boolean saved = false;

        logMessage(pictureFile.toString());

        try {

            // append is false, so an existing file at this path is overwritten instead of
            // extended.
            FileOutputStream fos = new FileOutputStream(pictureFile, false);
            // Quality 100 is the highest JPEG quality Bitmap.compress takes.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // Asks the media scanner to index the new file so galleries can list it.
            Intent mediaScanIntent = new Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(pictureFile);
            mediaScanIntent.setData(contentUri);

            sendBroadcast(mediaScanIntent);

            saved = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * One place for info logs under logTag.
     */
    public void logMessage(String message) {

        Log.i(logTag, message);
    }

    // for rendering object for camera rotate

    public void rotateImage() {

        // With a still image loaded, a copy of originalBitmap turned 90 degrees clockwise is
        // passed to setBitmap. Without one, only the live preview's cameraRotation goes up by 90,
        // and it isn't wrapped at 360 here.
        if (cameraView.sourceImage != null && cameraView.originalBitmap != null) {
            // rotate normal image file
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            cameraView.setBitmap(Bitmap.createBitmap(cameraView.originalBitmap, 0, 0, cameraView.originalBitmap.getWidth(), cameraView.originalBitmap.getHeight(), matrix, false));
        } else {
            // rotate camera view
            cameraView.cameraRotation += 90;
        }
    }

    /**
     * Called after every slider change and after every activity result, so it must stay cheap and
     * must accept both the live and the still-image state.
     */
    public void updateControls() {


        // method to change to update blur camera view.
        cameraView.offsetY = ySeekBar.getProgress() * 0.001f * 2f - 1f;
        // Example: rSeekBar at 800 gives 800*0.001/4 = 0.2; the offsetY formula maps progress 0 to
        // -1 and 500 to 0.
        cameraView.blurStrength = rSeekBar.getProgress() * 0.001f / 4f;
        cameraView.offsetZ = sSeekBar.getProgress() * 0.001f;
        cameraView.tintAmount = cSeekBar.getProgress() * 0.001f * 2f;
        // The overlay is redrawn so its preview follows the new values at once.
        overlayView.invalidate();

        //change size condition CASE: IMAGE NULL

        if (cameraView.sourceImage != null) {
            // Assumes originalBitmap is set whenever sourceImage is, because its size is read
            // below without a null check.
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.rotate).setVisibility(View.VISIBLE);
            // The size toggle is shown only when a side of the original is longer than
            // CameraView.maxSize; smaller images have nothing to scale down.
            if (cameraView.originalBitmap.getWidth() <= CameraView.maxSize &&
                    cameraView.originalBitmap.getHeight() <= CameraView.maxSize) {
                findViewById(R.id.size).setVisibility(View.GONE);
            } else {
                findViewById(R.id.size).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);

        } else {
            findViewById(R.id.close).setVisibility(View.GONE);
            findViewById(R.id.rotate).setVisibility(View.GONE);
            findViewById(R.id.size).setVisibility(View.GONE);
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }

        //re-render when an image is loaded
        if (cameraView.sourceImage != null) {
            // Only a still image needs an explicit render request after the values change.
            cameraView.requestRender();
        }
        //resize image for better rendering
        ImageView sizeToggleButton = findViewById(R.id.size);
        // The icon shows the current scaleLargeBitmaps mode that SizeToggleListener switches.
        sizeToggleButton.setImageResource(cameraView.scaleLargeBitmaps ? R.drawable.ic_action_large : R.drawable.ic_action_actual);
    }


    //dialog show for rate the app
    public void checkRateReminder() {

        // Per-activity preferences hold the counters starts, starttime, rated, ratenever and
        // ratetime.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        Log.i("rateme", "starts: " + prefs.getLong("starts", 0));
        Log.i("rateme", "starttime: " + prefs.getLong("starttime", 0));
        Log.i("rateme", "rated: " + prefs.getBoolean("rated", false));
        Log.i("rateme", "ratenever: " + prefs.getBoolean("ratenever", false));
        Log.i("rateme", "ratetime: " + prefs.getLong("ratetime", 0));

        // If the last recorded start or pause was less than 600000 ms (10 minutes) ago, this
        // resume is not counted. The timestamp is still refreshed, so a stream of short returns
        // keeps pushing the window forward.
        if (System.currentTimeMillis() < prefs.getLong("starttime", 0) + 600000L) {

            Log.i("rateme", "aborting: already tried less than " + 600000 + "ms ago");
            prefs.edit().putLong("starttime", System.currentTimeMillis()).apply();
            return;
        }

        // A counted start: starttime is moved to now and starts goes up by one.
        prefs.edit().putLong("starttime", System.currentTimeMillis()).apply();
        prefs.edit().putLong("starts", prefs.getLong("starts", 0) + 1).apply();

        if (prefs.getBoolean("rated", false)) {
            Log.i("rateme", "aborting: already rated");
            return;
        }

        if (prefs.getBoolean("ratenever", false)) {
            Log.i("rateme", "aborting: user never wants to rate");
            return;
        }

        // The dialog needs at least three counted starts.
        if (prefs.getLong("starts", 0) < 3) {
            return;
        }

        // After the dialog was shown it waits more than 43200000 ms (12 hours) before showing it
        // again; with ratetime still 0 this check passes.
        if (System.currentTimeMillis() <= prefs.getLong("ratetime", 0) + 43200000L) {
            return;
        }

        // Example: on the third counted start, with neither rated nor ratenever set and no dialog
        // shown before, the dialog appears.
        showRateDialog();
    }

    // show the rate dialog
    public void showRateDialog() {

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        // ratetime is recorded before the dialog appears, so the 12-hour gap counts from when it
        // was shown, whichever button is pressed.
        prefs.edit().putLong("ratetime", System.currentTimeMillis()).apply();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // The buttons go to RateLaterListener, EmptyDialogListener and RateNeverListener; the last
        // one is given prefs.
        alert
                .setTitle(R.string.dlg_rate_title)
                .setMessage(R.string.dlg_rate_message)
                .setPositiveButton(R.string.dlg_rate_rate, new RateLaterListener(this))
                .setNegativeButton(R.string.dlg_rate_later, new EmptyDialogListener(this))
                .setNeutralButton(R.string.dlg_rate_never, new RateNeverListener(this, prefs))
                .show();
    }


    // open google play store and put rating
    public void openRatingPage() {

        // rated is stored before the intent is tried, so the reminder stops even if the store
        // can't be opened.
        getPreferences(MODE_PRIVATE).edit().putBoolean("rated", true).apply();
        try {

            Log.i(logTag, "creating rate intent");
            // A web details URL for this package; with no store package set, any app that handles
            // the link can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

            // When com.android.vending is installed the intent is bound to it, so the page opens
            // in that app and not in a browser.
            for (ApplicationInfo packageInfo : getPackageManager().getInstalledApplications(0)) {

                if (packageInfo.packageName.equals("com.android.vending")) {

                    Log.i(logTag, "added appstore package to intent");
                    intent.setPackage("com.android.vending");
                    break;
                }
            }

            Log.i(logTag, "starting rate intent");
            startActivity(intent);
            Log.i(logTag, "rate intent started");

        } catch (Throwable t) {

            // Any Throwable while building or starting the intent, including a missing handler,
            // ends in a short "Error" toast.
            Log.i(logTag, "failed to create or start rate intent");
            t.printStackTrace();
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    // for showing the screen of image
    public void save() {
        // is it for storing blur image
        //(save image in the galery)
        File file = new File(CommonUtilities.imageSavePath);
        // Creates the folder chain given by CommonUtilities.imageSavePath if it is missing; each
        // save reuses the fixed name Image_crop.jpg there.
        file.mkdirs();

        file = new File(file, "Image_crop.jpg");
        // delete an existing file of the same name
        if (file.exists()) {

            file.delete();

        }
        OutputStream fOut = null;
        try {


            fOut = new FileOutputStream(file);

            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            // A rotation of 0 leaves pixels and size unchanged, and the result is stored back into
            // CommonUtilities.Orizanal.
            CommonUtilities.Orizanal= Bitmap.createBitmap(CommonUtilities.Orizanal, 0, 0, CommonUtilities.Orizanal.getWidth(), CommonUtilities.Orizanal.getHeight(), matrix, false);

            CommonUtilities.Orizanal.compress(Bitmap.CompressFormat.JPEG, 100, fOut); // saving the Bitmap

            // Scanning the path lets MediaStore pick up the file; MediaScanListener only logs the
            // result.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, null,
                    new MediaScanListener());
            fOut.flush();
            fOut.close();
            addImageGallery(file);

            // the scan broadcast is only sent after a successful write
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                MainCameraActivity.this.sendBroadcast(intent);
            } catch (Exception e) {
            }

        } catch (Exception e) {
            // Any failure while writing, including a null CommonUtilities.Orizanal, shows a toast
            // and returns before the CommonUtilities fields are set or Crop2Activity is started.
            e.printStackTrace();
            // The editor is not opened on a missing or partial file.
            Toast.makeText(this, "Error: Failed to save file", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Closing an already closed FileOutputStream does nothing, so this second close after
            // the success path is harmless.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
            }
        }

        try {
            // Broadcasts media-mounted for the Blur Camera folder; failures are ignored, since the
            // file is already saved.
            MainCameraActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Blur Camera")));

        } catch (Exception e) {
        }

        Uri savedUri = Uri.fromFile(file);
        Log.e("Saved Uri", savedUri.toString());

          // Crop2Activity gets the saved image only through these CommonUtilities statics, so they
          // must be set before it is started.
          CommonUtilities.cropUri = savedUri;
          CommonUtilities.cropFile = file;
        // When cd.isConnectingToInternet() is true and InterstitialAds.AdLoadedFlag is false,
        // Crop2Activity is reached through InterstitialAds.AdShowQue with "FAIL"; in every other
        // case it starts directly.
        if (cd.isConnectingToInternet()) {
                if (InterstitialAds.AdLoadedFlag == false) {
                    InterstitialAds.AdShowQue(MainCameraActivity.this, activity, Crop2Activity.class, "FAIL");

                } else {
                    startActivity(new Intent(MainCameraActivity.this, Crop2Activity.class));
                }
            }else{
                startActivity(new Intent(MainCameraActivity.this, Crop2Activity.class));
            }

    }

    private void addImageGallery(File file) {



    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel whose alpha is above 0, or null when
     * there is none; it reads each pixel once with getPixel.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // for finding shape for cropping
        int minX = sourceBitmap.getWidth();
        // The bounds start inverted (min at the size, max at -1), so the first visible pixel sets
        // all four of them.
        int minY = sourceBitmap.getHeight();
        int maxX = -1, maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns packed ARGB, so the top byte after a shift of 24 is alpha.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // If no pixel was visible, maxX is still -1 and below minX. Example: visible pixels only
        // at (2,3) and (5,7) give minX 2, maxX 5, minY 3, maxY 7, so the result is 4 by 5 starting
        // at (2,3).
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        logMessage("onActivityResult");




        super.onActivityResult(requestCode, resultCode, intent);

        // With cropRequested set, the result Uri goes to setVideo. If setVideo throws, the code
        // falls through and tries to decode the result as a bitmap instead.
        if (cropRequested && requestCode == 7 && resultCode == Activity.RESULT_OK) {

            try {

                cameraView.setVideo(intent.getData());
                updateControls();
                return;

            } catch (Exception e) {

                e.printStackTrace();
            }


        }



        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            try {
                logMessage("onActivityResult: " + intent.getDataString());
                // The picked content is decoded in full, and the bitmap becomes the still image,
                // which also keeps onResume from reopening the camera.
                final InputStream inputStream = getContentResolver().openInputStream(intent.getData());
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                cameraView.setBitmap(bitmap);

                // These are reset before the path lookup, so a failed lookup leaves the default
                // folder and no name instead of values from an earlier image.
                saveDirectory = blurDirectory;
                savedFileName = null;
                // to set path for saving
                try {
                    logMessage(intent.toString());
                    Uri uri = intent.getData();

                    logMessage(uri.toString());

                    // Any failure while resolving the real path is caught here, and the image
                    // stays loaded with the default save location.
                    File file = new File(getPathFromUri(uri));
                    logMessage(file.toString());
                    File path = file.getParentFile();
                    logMessage(path.toString());
                    // The picked file's folder is used only when the file exists and its parent is
                    // a writable directory.
                    if (file.exists() && path.isDirectory() && path.canWrite()) {
                        saveDirectory = path;

                        String filename = file.getName();
                        // Removes the last extension: "IMG_01.jpg" becomes "IMG_01". A name
                        // starting with a dot such as ".hidden" is kept whole because i is 0, not
                        // above 0.
                        int i = filename.lastIndexOf(".");
                        if (i > 0)
                            filename = filename.substring(0, i);
                        savedFileName = filename;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }

        }

        // Runs for every result, cancelled ones included, so the buttons match whether a still
        // image is loaded.
        updateControls();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The preview rotation is recomputed only when a camera is open.
        if (cameraView.camera != null)
            cameraView.updateCameraRotation();
    }

    @Override
    protected void onPause() {
        logMessage("onPause");
        // The camera is released whenever the screen leaves the foreground; onResume opens it
        // again if no still image is loaded.
        cameraView.destroyCamera();
        // This pause time is the starttime that checkRateReminder compares with, so coming back
        // within 10 minutes is not counted as a start.
        getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the shutter sound loaded in onCreate.
        sound.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

            // Leaving this screen always opens StartActivity and finishes this one.
            super.onBackPressed();
            startActivity(new Intent(MainCameraActivity.this, StartActivity.class));
            finish();


    }

    @Override
    protected void onResume() {
        logMessage("onResume");
        super.onResume();
// for creating camera
        try {
            // The camera is opened only in live mode. An exception from createCamera skips the
            // rate check and the rotation update for this resume.
            if (cameraView.sourceImage == null)
                cameraView.createCamera();
            checkRateReminder();
            if (cameraView.camera != null)
                cameraView.updateCameraRotation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class CameraSwitchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // destroyCamera must run before createCamera so the old camera is released before the
            // one selected by the increased cameraId is opened.
            cameraView.cameraId++;
            cameraView.destroyCamera();
            cameraView.createCamera();
        }
    }

    class RateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openRatingPage();
        }
    }

    class RotateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            rotateImage();
        }
    }

    class RangeToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Each click flips range and sets circleRange to the opposite value, so circleRange
            // always equals !range after a click.
            if (CommonUtilities.range) {
                CommonUtilities.circleRange = true;
                CommonUtilities.range = false;
                return;
            }
            CommonUtilities.circleRange = false;
            CommonUtilities.range = true;
        }
    }

    /**
     * Only logs where the scanned file was indexed.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

            Log.i("ExternalStorage", "Scanned " + path + ":");
            Log.i("ExternalStorage", "-> uri=" + uri);
        }
    }


    private static final int REQUEST_SELECT_PICTURE = 1;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";


    /**
     * Starts a uCrop session that writes to SampleCropImage.jpg in the cache folder, replacing the
     * result of the previous crop.
     */
    private void startCropActivity(@NonNull Uri uri) {

        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;

        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        // counter is set to 1 just before the switch, so the square 1:1 branch is the one taken.
        // Cat set to 3 makes handleCropResult publish its result to AppUtils.
        counter = 1;
        Cat = 3;
        switch (counter) {
            case 1:
                // Square Fix
                uCrop = uCrop.withAspectRatio(1, 1);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                uCrop = uCrop.withOptions(options);
                break;
            case 2:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                options.setAspectRatioOptions(0,
                        new AspectRatio("3:4", 3, 4));
                uCrop = uCrop.withOptions(options);
                break;
            case 3:

                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(false);
                // The first argument is the index among the listed ratios that is selected at
                // start, here 16:9.
                options.setAspectRatioOptions(2,
                        new AspectRatio("4:3", 4, 3),
                        new AspectRatio("16:9", 16, 9),
                        new AspectRatio("2:1", 2, 1),
                        new AspectRatio("7:3", 7, 3),
                        new AspectRatio("24:9", 24, 9));
                uCrop = uCrop.withOptions(options);
                break;

            // Free-style crop lets the user drag any aspect ratio; this is the last case, so it
            // needs no break.
            case 4:
                options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setHideBottomControls(false);
                options.setFreeStyleCropEnabled(true);
                uCrop = uCrop.withOptions(options);

        }

        uCrop.start(activity);
    }

    /**
     * Loads the cropped image into AppUtils.bitmap, scales it stepwise to the display size, and
     * makes a half-size copy in AppUtils.BlurBitmap.
     */
    private void handleCropResult(@NonNull Uri resultUri) {

        if (resultUri != null) {

            try {


                AppUtils.bitmap = MediaStore.Images.Media
                        .getBitmap(this.getContentResolver(), resultUri);

                Display display =
                        this.getWindowManager().getDefaultDisplay();
                int Width = display.getWidth();
                int Height = display.getHeight();


                // Each step keeps the aspect ratio with integer division. Portrait example on a
                // 1080x1920 display with a 2000x3000 image: 1280x1920, then 1080x1620, then back
                // to 1280x1920 because the height fell below 1920.
                if (AppUtils.bitmap.getHeight() > AppUtils.bitmap.getWidth()) {

                    if (AppUtils.bitmap.getHeight() > Height) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,(AppUtils.bitmap.getWidth() * Height / AppUtils.bitmap.getHeight()),Height);
                    }

                    if (AppUtils.bitmap.getWidth() > Width) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,Width, (AppUtils.bitmap.getHeight() * Width / AppUtils.bitmap.getWidth()));
                    }


                    if (AppUtils.bitmap.getWidth() < Width) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,Width, (AppUtils.bitmap.getHeight() * Width / AppUtils.bitmap.getWidth()));
                    }

                    if (AppUtils.bitmap.getHeight() < Height) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,(AppUtils.bitmap.getWidth() * Height / AppUtils.bitmap.getHeight()),Height);
                    }

                } else {

                    // Landscape example on a 1080x1920 display with 3000x2000: 1080x720 by width,
                    // then 2880x1920 once the height is raised to 1920.
                    if (AppUtils.bitmap.getWidth() > Width) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,Width, (AppUtils.bitmap.getHeight() * Width / AppUtils.bitmap.getWidth()));
                    }
                    if (AppUtils.bitmap.getHeight() > Height) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,(AppUtils.bitmap.getWidth() * Height / AppUtils.bitmap.getHeight()),Height);
                    }
                    if (AppUtils.bitmap.getWidth() < Width) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,Width, (AppUtils.bitmap.getHeight() * Width / AppUtils.bitmap.getWidth()));
                    }
                    if (AppUtils.bitmap.getHeight() < Height) {
                        AppUtils.bitmap=scaleBitmap(AppUtils.bitmap,(AppUtils.bitmap.getWidth() * Height / AppUtils.bitmap.getHeight()),Height);
                    }


                }

                // Example: 2880x1920 gives a BlurBitmap of 1440x960.
                AppUtils.BlurBitmap = scaleBitmap(AppUtils.bitmap,((AppUtils.bitmap.getWidth()*50)/100),(AppUtils.bitmap.getHeight()*50/100));


                } catch(Exception e){
                    e.printStackTrace();
                }

                // Only with Cat at 3, as startCropActivity sets it, does this become
                // AppUtils.Orizanal and mainUri.
                if (Cat == 3) {

                    AppUtils.Orizanal = AppUtils.bitmap;
                    AppUtils.mainUri = resultUri;
                    System.gc();
                }



            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            },1000);



        } else {
            Toast.makeText(MainCameraActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Draws the source into a new ARGB_8888 bitmap with separate x and y scales, so the aspect
     * ratio changes when the two ratios differ: 200x100 into 100x100 uses 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {

        // Bitmap.createBitmap throws IllegalArgumentException when newWidth or newHeight is 0 or
        // less.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmapToScale.getWidth();
        float ratioY = newHeight / (float) bitmapToScale.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering, so scaled pixels are smoothed instead of
        // picked as nearest neighbours.
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));


        return scaledBitmap;

    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError reads the Throwable that uCrop put in the result intent; when there is
        // none, a generic message is shown.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(MainCameraActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(MainCameraActivity.this, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }
}
