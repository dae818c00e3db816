package com.zalvovio.dslrcamera.Subfile;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder names and the finished picture, shared between screens.
 */
public class Glob {
    /** The album: the editor saves here and MyCreation lists it. */
    public static String Edit_Folder_name = "DSLR Blur Camera";
    /** Under external storage, where a picture waits for the editor; kept out of the album. */
    public static String Edit_Folder_name1 = "/DSLR Blur Camera Work";
    public static final String DSLRCamera = "DSLRCamera";
    public static String DSLRArt;
    public static String app_name = "DSLR Blur Camera";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.zalvovio.dslrcamera";
    public static Bitmap final_picture;
    public static String final_pic_uri;
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();

    /**
     * Adds the paths of the image files directly in the folder; a missing folder adds nothing.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                IMAGEALLARY.add(file.getPath());
            }
        }
    }
}
