/*
 * Runs Robolectric checks on Crop2Activity, the editor the blur and camera screens open, and on
 * ShareActivity. The editor case writes a grey picture to the shared crop file, sets the output
 * name, and applies a frame and a sticker. It then saves and checks the album file, the Glob
 * values passed to the share screen, and the way home. The share case checks the WhatsApp,
 * more-apps and home intents, plus the toast when Instagram can't be started. near compares
 * colours with room for JPEG loss.
 */
package com.zalvovio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;
import com.zalvovio.dslrcamera.activity.Crop2Activity;
import com.zalvovio.dslrcamera.activity.ShareActivity;
import com.zalvovio.dslrcamera.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The finishing editor and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque mid grey, so frame and sticker colours stand out against it.
     */
    static final int GREY = 0xFF808080;

    static Bitmap shown(Crop2Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.crop_image)).getDrawable()).getBitmap();
    }

    static boolean near(int expected, int actual) {
        // Checks blue, green and red (shifts 0, 8, 16) and ignores alpha; e.g. 0xFF808080 against
        // 0xFF848078 differs by 8, 0 and 4, so it passes.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) > 12) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void editorPutsFrameAndStickerOnThePictureAndSavesIt() throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GREY);
        // The editor loads its picture from this static file and its output name from fname, so
        // both are set before it is built.
        CommonUtilities.cropFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Image_crop.jpg");
        try (FileOutputStream out = new FileOutputStream(CommonUtilities.cropFile)) {
            // Quality 100 keeps the grey within near's tolerance of 12.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        CommonUtilities.fname = "Tilt-Shift-1.jpg";
        Crop2Activity editor = Robolectric.buildActivity(Crop2Activity.class).setup().get();
        assertTrue(near(GREY, shown(editor).getPixel(3, 3)));

        GridView frames = editor.findViewById(R.id.frame_list);
        // Chooses the second frame.
        frames.performItemClick(frames.getChildAt(1), 1, 1);
        ImageView thumbnail = frames.getAdapter().getView(1, null, frames).findViewById(R.id.frame_image);
        // The selected frame thumbnail gets an orange background.
        assertEquals(0xFFFF6F00, ((GradientDrawable) thumbnail.getBackground()).getColor().getDefaultColor());
        assertTrue(near(0xFF1976D2, shown(editor).getPixel(3, 3)));
        // The frame colours the edge and leaves the centre grey.
        assertTrue(near(GREY, shown(editor).getPixel(150, 100)));

        GridView stickers = editor.findViewById(R.id.sticker_grid);
        // The first sticker lands on the picture's centre.
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        assertTrue(near(0xFFE91E63, shown(editor).getPixel(150, 100)));

        editor.findViewById(R.id.save).performClick();
        // The editor saves into the album folder under the fname set above.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), "Tilt-Shift-1.jpg");
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // Saved at the picture's own 300x200 size.
        assertEquals(300, written.getWidth());
        assertEquals(200, written.getHeight());
        assertTrue(near(0xFFE91E63, written.getPixel(150, 100)));
        // The path and bitmap are passed to the share screen through Glob's static fields.
        assertEquals(saved.getPath(), Glob.final_pic_uri);
        assertEquals(300, Glob.final_picture.getWidth());
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        editor.onBackPressed();
        // Back from the editor returns to the start screen.
        assertEquals(StartActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareScreenSendsTheSavedPicture() {
        // The share screen reads Glob's static fields when it starts, so they are set first.
        Glob.final_picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Glob.final_pic_uri = "/sdcard/DSLR Blur Camera/Tilt-Shift-1.jpg";
        Uri file = Uri.fromFile(new File(Glob.final_pic_uri));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertSame(Glob.final_picture, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.finalimg)).getDrawable()).getBitmap());

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // WhatsApp sharing wraps a JPEG send, limited to that one app's package, in a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/jpeg", send.getType());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.iv_Share_More).performClick();
        send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // Home carries ToHome set to true.
        assertTrue(home.getBooleanExtra("ToHome", false));

        // With this on, starting an activity no installed app can handle fails, so the Instagram
        // send fails and a toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_instagram).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }
}
