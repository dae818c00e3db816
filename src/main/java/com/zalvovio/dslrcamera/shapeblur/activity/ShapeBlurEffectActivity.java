/*
 * Blurs a picture outside a chosen shape. Creating the screen starts a gallery pick. When the
 * picture arrives, its pixels are copied once into sharpPixels and blurred into blurPixels at the
 * seek bar's strength. An alpha mask is then drawn from the selected shape, and SimpleBlur.mix
 * merges the two pixel arrays through that mask into the result bitmap. The seek bar re-runs only
 * the blur and the shape grid re-runs only the mask, and both finish through showResult. A null
 * result means no picture has been loaded yet, so every listener does nothing until then.
 */
package com.zalvovio.dslrcamera.shapeblur.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvovio.dslrcamera.Adapter.OverlayAdapter;
import com.zalvovio.dslrcamera.Model.OverlayModel;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.activity.StartActivity;
import com.zalvovio.dslrcamera.dslurblurcameraeffect.SimpleBlur;

import java.util.ArrayList;

/**
 * Shape blur: a gallery picture sharp inside the chosen shape and blurred outside it.
 */
public class ShapeBlurEffectActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult treats a result with any other code as a
     * cancel.
     */
    static final int PICK_IMAGE = 1;

    ImageView blurImage;
    SeekBar blurSeek;
    OverlayAdapter overlayAdapter;
    ArrayList<OverlayModel> shapes = new ArrayList<OverlayModel>();
    /**
     * Index into shapes; it starts at 0, the first entry added in onCreate.
     */
    int shape = 0;
    Bitmap result;
    /**
     * Set from the picked picture; every pixel array below is row-major with length width *
     * height.
     */
    int width, height;
    /**
     * mask holds one alpha value from 0 to 255 per pixel, not a colour.
     */
    int[] sharpPixels, blurPixels, mask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        blurImage = findViewById(R.id.blur_image);
        blurSeek = findViewById(R.id.blur_seek);
        // Sets the starting strength before the listener is attached, so no callback fires;
        // onActivityResult reads this value for the first blur.
        blurSeek.setProgress(10);
        blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (result != null) {
                    // Blurs from the untouched sharp pixels each time, so strengths never stack;
                    // the mask is reused as it is.
                    blurPixels = SimpleBlur.blur(sharpPixels, width, height, progress);
                    showResult();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shapes.add(new OverlayModel(R.drawable.shape_circle, R.drawable.shape_circle));
        shapes.add(new OverlayModel(R.drawable.shape_heart, R.drawable.shape_heart));
        shapes.add(new OverlayModel(R.drawable.shape_star, R.drawable.shape_star));
        overlayAdapter = new OverlayAdapter(this, shapes);
        GridView shapeList = findViewById(R.id.shape_list);
        shapeList.setAdapter(overlayAdapter);
        shapeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the mask depends on the shape, so the existing blur is kept and only
                // applyShape runs again.
                shape = position;
                overlayAdapter.background(position);
                // Redraws the grid so the selection mark moves to the clicked thumbnail.
                overlayAdapter.notifyDataSetChanged();
                if (result != null) {
                    applyShape();
                    showResult();
                }
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result != null) {
                    SimpleBlur.saveAndOpen(ShapeBlurEffectActivity.this, result, "Shape-Blur-");
                }
            }
        });
        // Nothing is shown until the pick returns in onActivityResult.
        SimpleBlur.pickImage(this, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = SimpleBlur.pickedImage(this, requestCode == PICK_IMAGE ? resultCode : RESULT_CANCELED, data);
        if (picture == null) {
            // A cancelled or failed pick leaves nothing to edit, so the screen closes.
            finish();
            return;
        }
        width = picture.getWidth();
        height = picture.getHeight();
        sharpPixels = new int[width * height];
        // Stride equal to width copies the rows back to back, e.g. pixel (x, y) lands at y * width
        // + x.
        picture.getPixels(sharpPixels, 0, width, 0, 0, width, height);
        blurPixels = SimpleBlur.blur(sharpPixels, width, height, blurSeek.getProgress());
        // Allocated once per picture; showResult writes into this same bitmap every time.
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        applyShape();
        showResult();
        // Attached after the first fill; later changes reach the screen through invalidate because
        // the view keeps this same bitmap object.
        blurImage.setImageBitmap(result);
    }

    /** The mask is the chosen shape's alpha, scaled to the largest centred square. */
    void applyShape() {
        // A new ARGB_8888 bitmap starts fully transparent, so everything outside the drawn shape
        // gets alpha 0.
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int side = Math.min(width, height);
        // For a 300x200 picture, side is 200 and the square is (50, 0, 250, 200).
        Rect centre = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        // A null source rectangle stretches the whole shape into the square; filtering softens its
        // edge into partial alpha values.
        new Canvas(maskBitmap).drawBitmap(BitmapFactory.decodeResource(getResources(), shapes.get(shape).getSet_overlay()),
                null, centre, new Paint(Paint.FILTER_BITMAP_FLAG));
        mask = new int[width * height];
        maskBitmap.getPixels(mask, 0, width, 0, 0, width, height);
        for (int k = 0; k < mask.length; k++) {
            // The unsigned shift keeps only the alpha byte as 0 to 255, e.g. 0x80FFFFFF becomes
            // 128 rather than a negative number.
            mask[k] = mask[k] >>> 24;
        }
    }

    void showResult() {
        result.setPixels(SimpleBlur.mix(blurPixels, sharpPixels, mask), 0, width, 0, 0, width, height);
        // The bitmap's pixels were changed in place, so the view must be told to draw again.
        blurImage.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the start screen and closes this one.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
