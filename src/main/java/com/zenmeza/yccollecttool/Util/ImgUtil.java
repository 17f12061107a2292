package com.zenmeza.yccollecttool.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.zenmeza.yccollecttool.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps as PNG files and tells the media scanner about them.
 */
public class ImgUtil {

    /**
     * Writes the bitmap to the file as PNG (the folder is made if missing). Returns the file's
     * path, or null when writing failed.
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bitmap as name + ".png" into the app's files dir and returns its path.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        return saveBitmpToFile(bitmap, file);
    }

    /**
     * Asks the media scanner to index the image, so galleries can see it.
     */
    public static void noticSystem(String path) {
        try {
            MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, new String[]{"image/png"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
