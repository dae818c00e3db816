package com.zalvovio.dslrcamera.extra;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The last cropped picture, its half-size copy for blurring and its Uri.
 */
public class AppUtils {
    public static Bitmap bitmap, BlurBitmap, Orizanal;
    public static Uri mainUri;
}
