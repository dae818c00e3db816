/*
 * Decodes the picture from CommonUtilities.cropFile once, then rebuilds a composite from it on
 * every change: choosing a frame replaces frameId, tapping a sticker appends to addedStickers, and
 * each then calls showPicture, which composes on a fresh copy. Saving composes again, writes a
 * JPEG under the name in CommonUtilities.fname, and publishes the bitmap and path through Glob for
 * ShareActivity. It needs cropFile and fname set before launch, as SimpleBlur.saveAndOpen does.
 */
package com.zalvovio.dslrcamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvovio.dslrcamera.Adapter.FrameAdapter;
import com.zalvovio.dslrcamera.Adapter.StickerAdapter;
import com.zalvovio.dslrcamera.Model.FrameModel;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Finishing editor: puts a frame and stickers over the picture in CommonUtilities.cropFile, saves
 * the result into the album and opens ShareActivity.
 */
public class Crop2Activity extends AppCompatActivity {
    ImageView cropImage;
    FrameAdapter frameAdapter;
    ArrayList<FrameModel> frames = new ArrayList<FrameModel>();
    ArrayList<Integer> stickers = new ArrayList<Integer>();
    Bitmap picture;
    /** The chosen frame's drawable, 0 for none. */
    int frameId = 0;
    /** Stickers in the order they were added, each drawn centred. */
    ArrayList<Integer> addedStickers = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        // The capture callback's bitmap is recycled once it returns, so the file is the picture.
        picture = BitmapFactory.decodeFile(CommonUtilities.cropFile.getPath());
        cropImage = findViewById(R.id.crop_image);

        frames.add(new FrameModel(R.drawable.frame1, R.drawable.frame1));
        frames.add(new FrameModel(R.drawable.frame2, R.drawable.frame2));
        frames.add(new FrameModel(R.drawable.frame3, R.drawable.frame3));
        frameAdapter = new FrameAdapter(this, frames);
        GridView frameList = findViewById(R.id.frame_list);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the frame's drawable, refreshes the grid so the adapter can redraw its
                // cells, and recomposes.
                frameId = frames.get(position).getSet_image();
                frameAdapter.background(position);
                frameAdapter.notifyDataSetChanged();
                showPicture();
            }
        });

        stickers.add(R.drawable.sticker1);
        stickers.add(R.drawable.sticker2);
        stickers.add(R.drawable.sticker3);
        GridView stickerGrid = findViewById(R.id.sticker_grid);
        stickerGrid.setAdapter(new StickerAdapter(this, stickers));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stickers only accumulate: tapping the same one twice draws it twice in the same
                // centred square, and nothing removes them.
                addedStickers.add(stickers.get(position));
                showPicture();
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first display has no frame and no stickers, so it shows a plain copy of the picture.
        showPicture();
    }

    void showPicture() {
        cropImage.setImageBitmap(compose());
    }

    /** The picture with the frame stretched over it and the stickers, a third of its short side, in its centre. */
    Bitmap compose() {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // copy gives a mutable bitmap, so drawing never alters picture, and frames or stickers
        // from earlier calls do not pile up.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (frameId != 0) {
            // A null source rect with a full-size destination stretches the whole frame over the
            // picture, ignoring its aspect ratio.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), frameId), null, new Rect(0, 0, width, height), null);
        }
        // For a 1200x900 picture, half is 150, so the square runs from (450,300) to (750,600): 300
        // pixels a side, a third of 900.
        int half = Math.min(width, height) / 6;
        Rect centre = new Rect(width / 2 - half, height / 2 - half, width / 2 + half, height / 2 + half);
        for (int sticker : addedStickers) {
            // Each sticker resource is decoded again on every compose.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), sticker), null, centre, null);
        }
        return result;
    }

    void save() {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // The result of mkdirs is not checked; a missing folder surfaces as the IOException below.
        folder.mkdirs();
        File file = new File(folder, CommonUtilities.fname);
        // The picture is composed again so that the file matches the current frame and stickers.
        Bitmap result = compose();
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: Failed to save file", Toast.LENGTH_SHORT).show();
            return;
        }
        // These are set only after a successful write, so ShareActivity is not sent a path to a
        // file that failed to save.
        Glob.final_picture = result;
        Glob.final_pic_uri = file.getPath();
        startActivity(new Intent(this, ShareActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back leads to StartActivity and finishes this screen instead of returning to the
        // previous one.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
