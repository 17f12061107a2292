/*
 * Stand-in for the maker's document-scan SDK (built on OpenCV; written from the app's calls).
 * cameraScan answers the picture of the camera stand-in (YYChoseSDK.camera) as a one-bitmap list;
 * filterImage turns the file's picture into a black-and-white document: grey, then a threshold at
 * the picture's mean brightness.
 */
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class YYScanSDK {
    private static final YYScanSDK ourInstance = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return ourInstance;
    }

    private YYScanSDK() {
    }

    public interface OnBitmapListResultListener {
        void result(boolean isSuccess, List<Bitmap> bitmapList);
    }

    public void cameraScan(Context context, final OnBitmapListResultListener onBitmapListResultListener) {
        YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                answer(BitmapFactory.decodeFile(photos.get(0).path), onBitmapListResultListener);
            }

            @Override
            public void onCancel() {
                onBitmapListResultListener.result(false, new ArrayList<Bitmap>());
            }
        });
    }

    public void filterImage(Context context, String path, OnBitmapListResultListener onBitmapListResultListener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        answer(bitmap == null ? null : threshold(bitmap), onBitmapListResultListener);
    }

    private static void answer(Bitmap bitmap, OnBitmapListResultListener onBitmapListResultListener) {
        List<Bitmap> bitmapList = new ArrayList<>();
        if (bitmap != null) {
            bitmapList.add(bitmap);
        }
        onBitmapListResultListener.result(bitmap != null, bitmapList);
    }

    /**
     * Grey value of each pixel; at or above the mean it becomes white, else black.
     */
    private static Bitmap threshold(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int grey = (((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
            pixels[i] = grey;
            sum += grey;
        }
        long mean = sum / pixels.length;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] >= mean ? 0xFFFFFFFF : 0xFF000000;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
