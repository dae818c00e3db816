/*
 * Runs Robolectric checks on the MyCreation album screen. setUp grants storage reading and creates
 * the album folder. save writes small JPEG files into that folder, and start creates the screen
 * and drains the main looper before anything is checked. showsEmptyState also asserts that the
 * empty-state image and the grid are never visible together. The checks cover the empty album,
 * listing only pictures, the preview dialog, deletion down to empty, and both ways back home.
 */
package com.zalvovio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.activity.MyCreation;
import com.zalvovio.dslrcamera.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    File album;

    @Before
    public void setUp() {
        // Without this grant the screen could not read the folder, and every case would look
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        album = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // mkdirs also succeeds when the folder is already there.
        album.mkdirs();
    }

    File save(String name) throws Exception {
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40x30 JPEG is enough; only the file's presence and name matter.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static MyCreation start() {
        MyCreation album = Robolectric.buildActivity(MyCreation.class).setup().get();
        // Runs work the activity posted during setup, such as filling the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    static boolean showsEmptyState(MyCreation album) {
        boolean empty = album.findViewById(R.id.novideoimg).getVisibility() == View.VISIBLE;
        assertEquals(empty, album.findViewById(R.id.lv_my_creation).getVisibility() != View.VISIBLE);
        return empty;
    }

    @Test
    public void emptyAlbumShowsTheEmptyState() {
        assertTrue(showsEmptyState(start()));
    }

    @Test
    public void albumListsOpensAndDeletesPictures() throws Exception {
        File first = save("Tilt-Shift-1.jpg");
        File second = save("Tilt-Shift-2.jpg");
        // A non-picture file in the folder must not be listed, so the count below stays 2.
        new File(album, "notes.txt").createNewFile();
        MyCreation activity = start();
        assertFalse(showsEmptyState(activity));
        GridView grid = activity.findViewById(R.id.lv_my_creation);
        assertEquals(2, grid.getCount());
        // The file saved later is listed first.
        assertEquals(second.getPath(), grid.getItemAtPosition(0));

        // Clicking a row opens a dialog showing that picture.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
        dialog.dismiss();

        // Deleting removes the file and updates the grid without restarting the screen.
        grid.getChildAt(0).findViewById(R.id.creation_delete).performClick();
        assertFalse(second.exists());
        assertEquals(1, grid.getCount());
        assertFalse(showsEmptyState(activity));
        // Lets the grid lay out again, so getChildAt(0) is the remaining row.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.creation_delete).performClick();
        assertFalse(first.exists());
        assertTrue(showsEmptyState(activity));
    }

    @Test
    public void backAndTheBackIconReturnHome() {
        MyCreation activity = start();
        activity.findViewById(R.id.Iv_back_creation).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh screen is needed because the first one has already started the next activity.
        activity = start();
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
