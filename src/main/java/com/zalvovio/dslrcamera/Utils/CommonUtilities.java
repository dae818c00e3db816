/*
 * Holds app-wide static state shared across screens, such as working bitmaps, brush and blur
 * settings, file and Uri slots and ad-related links, plus a few helpers: a downscale factor for
 * bitmap decoding, a connectivity check and a content-Uri-to-path lookup. It also hosts a
 * full-screen dialog fragment that shows the image held in displayurl and opens a store page from
 * its install button. Every field is static, so whatever one screen writes is what the next one
 * reads.
 */
package com.zalvovio.dslrcamera.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Subfile.Glob;

import java.io.File;

public class CommonUtilities {

    public static Bitmap bitmap = null, BlurBitmap = null, Orizanal = null;
    public static int brushOpacity = 255, margin = 0, brushsize = 25;
    public static String fname;
    public static byte[] byst;
    public static File cropFile;
    public static Uri cropUri;
    public static String pth;
    public static int width, height;
    /**
     * Decoded once when the class is first loaded; BitmapFactory.decodeFile yields null if that
     * file is absent or not a decodable image, so bits may be null.
     */
    public static Bitmap BlurBitmapTemp = null, spareBitmap = null, bits = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SampleCropImage.png");
    /**
     * Both paths are fixed at class load from the external storage root: the save path adds
     * Glob.Edit_Folder_name1 and the get path adds a fixed folder name.
     */
    public static String imageSavePath = Environment.getExternalStorageDirectory().getPath() + Glob.Edit_Folder_name1, imageGetPath = Environment.getExternalStorageDirectory().
            toString() + "/BlurCamera";
    public static String currentPath;
    public static Uri image;

    public static int autoblur = 0;
    public static Boolean autobg = true;
    public static boolean isdownlod = false;
    /**
     * Image source for MyDialogFragment, handed to Glide when its view is created.
     */
    public static File displayurl;
    public static int colopo = 100;
    public static Boolean range = true;
    public static Boolean circleRange = false;
    public static boolean show_int = false;
    /**
     * Opened by the dialog's install button; if starting that view intent throws, a second fixed
     * link is opened instead.
     */
    public static String final_url_to_call = "https://play.google.com/store/apps/details?id=com.example.firstapp";

    public static String second_url_show;
    public static String second_url_playlink;

    /**
     * Returns a power of two for BitmapFactory.Options.inSampleSize, read from outWidth and
     * outHeight, so the options must come from a bounds-only decode first. An image no larger than
     * requested on both sides gives 1. Example: 4000x3000 with 1000x1000 requested gives halves
     * 2000 and 1500; at 1 both exceed 1000, so the factor doubles to 2; then 750 is not above
     * 1000, so 2 is returned and the image decodes near 2000x1500.
     */
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of two that keeps both halved dimensions above the
            // requested height and width.
            while(halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth)
            inSampleSize *= 2;

        }

        return inSampleSize;
    }

    /**
     * Instance method, so it needs a CommonUtilities object; it gives false when there is no
     * active network, since getActiveNetworkInfo then returns null, or when that network is not
     * connected.
     */
    public boolean isNetworkAvailable(Activity act) {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Falls back to the URI's own path when the resolver returns no cursor, no row or no DATA
     * column. Otherwise it reads the DATA column of the first row. The cursor is always closed.
     */
    public static String getRealPathFromURI(Context c, Uri contentURI) {
        String result;
        // A null projection asks for every column, so the DATA index is looked up afterwards and
        // may be missing.
        Cursor cursor = c.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }

    /**
     * Full-screen promo dialog: the image in displayurl, an install button that opens a store link
     * and a close button that dismisses it.
     */
    public static class MyDialogFragment extends DialogFragment{
        ImageView dimgview;

        public void show(FragmentTransaction fragmentTransaction, String txn_tag) {
        }
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }
        @Override
        public void onStart() {
            super.onStart();
            // getDialog is null when the fragment is not shown as a dialog, so the window is
            // resized only when one exists.
            Dialog d = getDialog();

            if (d != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                d.getWindow().setLayout(width, height);
            }
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v =  inflater.inflate(R.layout.my_fragment, container, false);
            LinearLayout install = v.findViewById(R.id.install);
            LinearLayout close = v.findViewById(R.id.close);
            dimgview = v.findViewById(R.id.image);
            install.setOnClickListener(new InstallClickListener());
            close.setOnClickListener(new CloseClickListener());
            // displayurl is read only here at view creation, so a later change to that field does
            // not reach a dialog that is already open.
            Glide.with(this)
                    .load(displayurl)
                    .into(dimgview);


            return v;
        }

        class InstallClickListener implements View.OnClickListener {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(final_url_to_call));
                    startActivity(i);
                } catch (Exception e) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=com.example.secondapp"));
                    startActivity(i);
                }

            }

        }
        class CloseClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        }
    }

}
