package com.zalvovio.dslrcamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Pictures the tests make, served to the app as the gallery would. */
final class Pictures {
    static final int BLACK = 0xFF000000;
    static final int WHITE = 0xFFFFFFFF;

    /** Sharp vertical stripes, ten pixels wide, black first. */
    static Bitmap stripes(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x / 10 % 2 == 0 ? BLACK : WHITE);
            }
        }
        return bitmap;
    }

    /** A content Uri that opens the bitmap as a PNG. */
    static Uri inGallery(Bitmap bitmap, String name) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    static boolean isGrey(int colour) {
        int red = colour >> 16 & 255;
        return red > 20 && red < 235;
    }
}
