/*
 * init picks the tessdata folder from the TESSDATA_PREFIX environment variable, or a fixed system
 * path when that is unset. startOCR copies that path, decodes the image on a new thread, and
 * recognises it with a new Tesseract for simplified Chinese plus English. It then posts the
 * trimmed text to the listener through a main-looper Handler.
 */
package com.zenmeza.yccollecttool.LoveTool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Reads the text of an image file with Tesseract (tess4j, Chinese and English), off the main
 * thread, and answers on the main thread. A failed read answers "".
 */
public class ToolOCRSDK {
    private static final String DEFAULT_TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";
    private static final String LANGUAGE = "chi_sim+eng";

    private static final ToolOCRSDK ourInstance = new ToolOCRSDK();

    /**
     * Used as is until init runs; init may replace it.
     */
    private String mDataPath = DEFAULT_TESSDATA;

    public static ToolOCRSDK getInstance() {
        return ourInstance;
    }

    private ToolOCRSDK() {
    }

    public void init() {
        String prefix = System.getenv("TESSDATA_PREFIX");
        // An unset or empty variable keeps the default folder.
        mDataPath = TextUtils.isEmpty(prefix) ? DEFAULT_TESSDATA : prefix;
    }

    public void startOCR(Context context, final String imgPath, final OnORCResultListener onORCResultListener) {
        // Copied into a final local so the worker uses the path as it was at call time, even if
        // init runs again meanwhile.
        final String dataPath = mDataPath;
        // Created on the caller's side so the result is always delivered on the UI thread,
        // whichever thread runs the OCR.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = "";
                try {
                    BufferedImage image = ImageIO.read(new File(imgPath));
                    // Each call builds its own Tesseract on its own thread, so concurrent calls
                    // share no engine state.
                    Tesseract tesseract = new Tesseract();
                    tesseract.setDatapath(dataPath);
                    tesseract.setLanguage(LANGUAGE);
                    text = tesseract.doOCR(image).trim();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onORCResultListener.result(result);
                    }
                });
            }
        }).start();
    }

    public interface OnORCResultListener {
        void result(String ocrResult);
    }
}
