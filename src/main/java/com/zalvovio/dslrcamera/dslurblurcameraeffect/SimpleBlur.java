/*
 * Lets the user pick a gallery image, then keeps three pixel arrays of the same size: sharpPixels
 * from the picture, blurPixels from blur, and mask, which starts at 0 so the whole picture shows
 * blurred. The seek bar recomputes blurPixels; touching maps the point into picture pixels and
 * raises mask in a disc; both then redraw result through mix. Done passes result to saveAndOpen,
 * which writes it where Crop2Activity reads and opens that screen. The static helpers use no
 * instance fields.
 */
package com.zalvovio.dslrcamera.dslurblurcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Utils.CommonUtilities;
import com.zalvovio.dslrcamera.activity.Crop2Activity;
import com.zalvovio.dslrcamera.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Background blur: a gallery picture shown blurred, where touching paints the sharp picture back.
 */
public class SimpleBlur extends AppCompatActivity {
    static final int PICK_IMAGE = 1;

    ImageView blurImage;
    SeekBar blurSeek;
    Bitmap result;
    int width, height;
    /**
     * Row-major ARGB pixels, where index y * width + x is the pixel at (x, y).
     */
    int[] sharpPixels, blurPixels;
    /** How much of the sharp picture shows at each pixel, 0 to 255. */
    int[] mask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_blur);
        blurImage = findViewById(R.id.blur_image);
        blurSeek = findViewById(R.id.blur_seek);
        // Sets the starting blur radius to 10 pixels; onActivityResult reads it once a picture
        // arrives.
        blurSeek.setProgress(10);
        blurSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // result stays null until a picture is decoded, so seeking and touching do nothing
                // before then.
                if (result != null) {
                    // The blur is always taken from the sharp pixels, so moving the bar back and
                    // forth does not compound it, and the painted mask is kept.
                    blurPixels = blur(sharpPixels, width, height, progress);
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
        blurImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (result != null) {
                    // From view coordinates to the picture's pixels.
                    float[] point = {event.getX(), event.getY()};
                    Matrix inverse = new Matrix();
                    // The image matrix takes picture coordinates to the view, including the
                    // ImageView's scaling, so its inverse takes the touch back to picture pixels;
                    // paint clips points beyond the edges.
                    blurImage.getImageMatrix().invert(inverse);
                    inverse.mapPoints(point);
                    paint(Math.round(point[0]), Math.round(point[1]));
                    showResult();
                }
                // Consuming every event, including the first DOWN, keeps MOVE events coming, so
                // dragging paints a stroke.
                return true;
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result != null) {
                    saveAndOpen(SimpleBlur.this, result, "Blur-");
                }
            }
        });
        // The picker opens at once; cancelling it ends this screen in onActivityResult.
        pickImage(this, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is passed as cancelled, so pickedImage returns null and the
        // screen finishes.
        Bitmap picture = pickedImage(this, requestCode == PICK_IMAGE ? resultCode : RESULT_CANCELED, data);
        if (picture == null) {
            finish();
            return;
        }
        width = picture.getWidth();
        height = picture.getHeight();
        sharpPixels = new int[width * height];
        picture.getPixels(sharpPixels, 0, width, 0, 0, width, height);
        blurPixels = blur(sharpPixels, width, height, blurSeek.getProgress());
        mask = new int[width * height];
        // result is mutable so that showResult can overwrite its pixels in place.
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        showResult();
        blurImage.setImageBitmap(result);
    }

    /** A round brush of CommonUtilities.brushsize, laid over what is there with brushOpacity. */
    void paint(int x, int y) {
        int radius = CommonUtilities.brushsize;
        // Scans the square around (x, y), clipped to the picture, and keeps only points inside the
        // circle; away from the edges, radius 3 covers 29 pixels.
        for (int j = Math.max(0, y - radius); j <= Math.min(height - 1, y + radius); j++) {
            for (int i = Math.max(0, x - radius); i <= Math.min(width - 1, x + radius); i++) {
                if ((i - x) * (i - x) + (j - y) * (j - y) <= radius * radius) {
                    int k = j * width + i;
                    // This moves mask brushOpacity/255 of the way toward 255: with opacity 128,
                    // mask 0 becomes 255*128/255 = 128, and a second pass gives 128 + 127*128/255
                    // = 128 + 63 = 191.
                    mask[k] += (255 - mask[k]) * CommonUtilities.brushOpacity / 255;
                }
            }
        }
    }

    void showResult() {
        // mix builds a new array on each call, setPixels copies it into result, and invalidate
        // makes the view redraw.
        result.setPixels(mix(blurPixels, sharpPixels, mask), 0, width, 0, 0, width, height);
        blurImage.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back leads to StartActivity and finishes this screen.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked picture decoded to about the screen's size, or null when nothing was picked or
     * it cannot be read.
     */
    public static Bitmap pickedImage(Activity activity, int resultCode, Intent data) {
        // A cancelled pick, a missing intent or a missing Uri all give null.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds-only decode consumes the first one.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The target is the screen's size in pixels, so large photos are subsampled before the
            // full decode.
            options.inSampleSize = CommonUtilities.calculateInSampleSize(options, metrics.widthPixels, metrics.heightPixels);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, which the caller treats
                // like no pick.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Three box-blur passes across and down, each averaging radius pixels either side. */
    public static int[] blur(int[] pixels, int width, int height, int radius) {
        // The input is never changed; a radius below 1, such as 0 from the seek bar, returns an
        // unchanged copy.
        int[] out = pixels.clone();
        if (radius < 1) {
            return out;
        }
        int[] across = new int[out.length];
        // Three box passes approximate a Gaussian blur; each pass runs across into the across
        // array and then down back into out.
        for (int pass = 0; pass < 3; pass++) {
            // Across: height lines, each width pixels long, lines width apart and neighbours 1
            // apart.
            boxBlur(out, across, height, width, width, 1, radius);
            boxBlur(across, out, width, height, 1, width, radius);
        }
        return out;
    }

    /** Averages each channel over a sliding window along lines of length pixels, clamped at the ends. */
    static void boxBlur(int[] in, int[] out, int lines, int length, int lineStride, int step, int radius) {
        // For radius 2 the window is 5 pixels.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            int[] sum = new int[4];
            // Primes the sum for pixel 0 over -radius to radius, with indexes below 0 clamped to
            // the first pixel; with radius 2 the first pixel counts three times.
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[base + Math.min(Math.max(i, 0), length - 1) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Writes the truncated average for i, then slides the window by adding the pixel
                // at i+radius+1 and removing the one at i-radius, both clamped to the line, so
                // each pixel costs the same whatever the radius.
                out[base + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16 | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[base + Math.min(i + radius + 1, length - 1) * step], 1);
                add(sum, in[base + Math.max(i - radius, 0) * step], -1);
            }
        }
    }

    static void add(int[] sum, int colour, int sign) {
        // The unsigned shift keeps alpha in 0 to 255; the other channels are masked to 0 to 255.
        sum[0] += sign * (colour >>> 24);
        sum[1] += sign * (colour >> 16 & 255);
        sum[2] += sign * (colour >> 8 & 255);
        sum[3] += sign * (colour & 255);
    }

    /** Each pixel between blurred (mask 0) and sharp (mask 255). */
    public static int[] mix(int[] blurred, int[] sharp, int[] mask) {
        int[] out = new int[blurred.length];
        for (int k = 0; k < out.length; k++) {
            int colour = 0;
            // Each of the four 8-bit channels, alpha included, is blended on its own.
            for (int shift = 0; shift < 32; shift += 8) {
                int b = blurred[k] >>> shift & 255;
                int s = sharp[k] >>> shift & 255;
                // Linear blend: with b 40, s 200 and mask 128 the channel is 40 + 160*128/255 = 40
                // + 80 = 120.
                colour |= (b + (s - b) * mask[k] / 255) << shift;
            }
            out[k] = colour;
        }
        return out;
    }

    /**
     * Writes the picture as Image_crop.jpg under CommonUtilities.imageSavePath, as the camera
     * does, names it for the album and opens the editor.
     */
    public static void saveAndOpen(Activity activity, Bitmap picture, String namePrefix) {
        File folder = new File(CommonUtilities.imageSavePath);
        folder.mkdirs();
        // The name is fixed, so each save replaces the previous work file.
        File file = new File(folder, "Image_crop.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error: Failed to save file", Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtilities.cropFile = file;
        CommonUtilities.cropUri = Uri.fromFile(file);
        // The album name is the prefix followed by the current time in milliseconds, such as Blur-
        // then that number and .jpg; Crop2Activity saves under it.
        CommonUtilities.fname = namePrefix + System.currentTimeMillis() + ".jpg";
        activity.startActivity(new Intent(activity, Crop2Activity.class));
    }
}
