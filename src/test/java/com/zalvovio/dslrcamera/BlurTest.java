/*
 * Runs Robolectric checks on the background-blur screen SimpleBlur and on ShapeBlurEffectActivity,
 * both fed the same striped picture. pick starts a screen, checks that it asked the gallery for an
 * image, and answers with the stripes or with a cancel. shown reads the displayed bitmap. contrast
 * measures how much one row still varies, which shows how strong the blur is.
 * assertDoneOpensTheEditor presses done and checks the crop file, the file name prefix and the
 * switch to Crop2Activity.
 */
package com.zalvovio.dslrcamera;

import static com.zalvovio.dslrcamera.Pictures.isGrey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvovio.dslrcamera.Utils.CommonUtilities;
import com.zalvovio.dslrcamera.activity.Crop2Activity;
import com.zalvovio.dslrcamera.dslurblurcameraeffect.SimpleBlur;
import com.zalvovio.dslrcamera.shapeblur.activity.ShapeBlurEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Background blur and shape blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {
    /**
     * Shared by every case; the 200x200 size fixes the pixel coordinates used below.
     */
    static final Bitmap STRIPES = Pictures.stripes(200, 200);

    /** Starts the screen and answers its gallery pick with the stripes, or with nothing. */
    static <T extends Activity> T pick(Class<T> screen, boolean picked) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Creating the screen must already have started the gallery request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The same picture goes back even on a cancel; only the result code differs.
        Intent result = new Intent().setData(Pictures.inGallery(STRIPES, "stripes"));
        shadowOf(activity).receiveResult(pick.intent, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        // Lets the screen finish what it posted after receiving the picture.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Bitmap shown(Activity activity) {
        // Assumes the blur view holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.blur_image)).getDrawable()).getBitmap();
    }

    /** The spread between the darkest and the lightest pixel of a row. */
    static int contrast(Bitmap bitmap, int y) {
        int min = 255, max = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Reads only the red channel, since >> binds tighter than &; e.g. 0xFFC08040 gives
            // 0xC0, 192.
            int red = bitmap.getPixel(x, y) >> 16 & 255;
            min = Math.min(min, red);
            max = Math.max(max, red);
        }
        // A uniform row gives 0; black and white stripes left sharp would give up to 255.
        return max - min;
    }

    static void assertDoneOpensTheEditor(Activity activity, String namePrefix) {
        activity.findViewById(R.id.done).performClick();
        // Every blur screen saves to the same fixed crop file name.
        File saved = new File(CommonUtilities.imageSavePath, "Image_crop.jpg");
        assertTrue(saved.isFile());
        assertEquals(saved, CommonUtilities.cropFile);
        // The actual name is the failure message, so a wrong prefix is easy to see.
        assertTrue(CommonUtilities.fname, CommonUtilities.fname.startsWith(namePrefix));
        assertEquals(Crop2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundBlurShowsTheBlurredPictureAndSavesIt() {
        SimpleBlur activity = pick(SimpleBlur.class, true);
        Bitmap shown = shown(activity);
        assertEquals(200, shown.getWidth());
        // The left edge of the middle row has blurred to grey.
        assertTrue(isGrey(shown.getPixel(10, 100)));

        SeekBar seekBar = activity.findViewById(R.id.blur_seek);
        seekBar.setProgress(2);
        int slight = contrast(shown, 100);
        // shown is read again without fetching it anew, so the screen must update the same bitmap
        // in place; a stronger blur must leave less contrast.
        seekBar.setProgress(20);
        assertTrue(contrast(shown, 100) < slight);

        assertDoneOpensTheEditor(activity, "Blur-");
    }

    @Test
    public void touchPaintsTheSharpPictureBackWithinTheBrush() {
        SimpleBlur activity = pick(SimpleBlur.class, true);
        ImageView image = activity.findViewById(R.id.blur_image);
        float[] point = {100, 100};
        // Maps bitmap coordinates to view coordinates so the touch lands on pixel (100, 100).
        image.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));

        Bitmap shown = shown(activity);
        // The brush size is used as a radius in bitmap pixels, 5 inside and 5 or 10 beyond it
        // below.
        int radius = CommonUtilities.brushsize;
        assertEquals(STRIPES.getPixel(110, 100), shown.getPixel(110, 100));
        assertEquals(STRIPES.getPixel(100, 100 + radius - 5), shown.getPixel(100, 100 + radius - 5));
        assertTrue(isGrey(shown.getPixel(100, 100 + radius + 5)));
        assertTrue(isGrey(shown.getPixel(100 + radius + 10, 100)));

        // A new blur amount keeps what was painted.
        ((SeekBar) activity.findViewById(R.id.blur_seek)).setProgress(20);
        assertEquals(STRIPES.getPixel(110, 100), shown.getPixel(110, 100));
    }

    @Test
    public void pictureLargerThanTheScreenIsDecodedSmaller() {
        // Built by hand because the large picture replaces the usual stripes.
        SimpleBlur activity = Robolectric.buildActivity(SimpleBlur.class).setup().get();
        Intent picked = new Intent().setData(Pictures.inGallery(Pictures.stripes(1400, 1000), "large"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // A power of two that keeps both halves above the 320x470 screen: 2.
        assertEquals(700, shown(activity).getWidth());
        // 1000 halved is 500, matching the 1400 to 700 width.
        assertEquals(500, shown(activity).getHeight());
    }

    @Test
    public void cancelledPickClosesTheBlurScreens() {
        // Both screens close when the pick is cancelled.
        assertTrue(pick(SimpleBlur.class, false).isFinishing());
        assertTrue(pick(ShapeBlurEffectActivity.class, false).isFinishing());
    }

    static int border(GridView list, int position) {
        // A freshly made row view, passing no view to reuse, shows the current selection border.
        ImageView thumbnail = list.getAdapter().getView(position, null, list).findViewById(R.id.overlay_image);
        return ((GradientDrawable) thumbnail.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void realPathFallsBackToTheUriPathWithoutARowOrADataColumn() {
        // A document-style content address whose path the fallback should return unchanged.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        // Two cursors: an empty one with the data column, and one row that has only a document_id
        // column.
        for (Object[][] rows : new Object[][][]{{}, {{"image:42"}}}) {
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Arrays.asList(rows.length == 0 ? MediaStore.Images.ImageColumns.DATA : "document_id"));
            cursor.setResults(rows);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
            assertEquals(uri.getPath(), CommonUtilities.getRealPathFromURI(RuntimeEnvironment.getApplication(), uri));
            // The cursor must be closed on both fallback paths.
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void shapeBlurKeepsTheShapeSharpAndTheRestBlurred() {
        ShapeBlurEffectActivity activity = pick(ShapeBlurEffectActivity.class, true);
        Bitmap shown = shown(activity);
        // The circle fills the picture's centre; the corners lie outside it.
        assertEquals(STRIPES.getPixel(105, 100), shown.getPixel(105, 100));
        assertEquals(STRIPES.getPixel(105, 30), shown.getPixel(105, 30));
        // The corner lies outside the circle's square and stays blurred.
        assertTrue(isGrey(shown.getPixel(5, 5)));

        GridView shapes = activity.findViewById(R.id.shape_list);
        int selected = border(shapes, 0);
        // The selected thumbnail's border colour differs from an unselected one.
        assertTrue(selected != border(shapes, 1));
        shapes.performItemClick(shapes.getChildAt(1), 1, 1);
        // The heart's dip leaves the top of the centre blurred.
        assertEquals(STRIPES.getPixel(105, 120), shown(activity).getPixel(105, 120));
        assertTrue(isGrey(shown(activity).getPixel(105, 30)));
        // After picking the heart, the selection colour moves to position 1 and leaves position 0.
        assertEquals(selected, border(shapes, 1));
        assertFalse(selected == border(shapes, 0));

        assertDoneOpensTheEditor(activity, "Shape-Blur-");
    }
}
