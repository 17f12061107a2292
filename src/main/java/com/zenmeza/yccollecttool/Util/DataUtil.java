package com.zenmeza.yccollecttool.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (SharedPreferences) and the last OCR text.
 * Size and alpha are stored as ten times the seek bars' progress; alpha is 0..255 for ImageView.
 */
public class DataUtil {
    private static final String SP_NAME = "yc_data";

    /**
     * The text of the last recognition, shown by ToolOCRResultActivity.
     */
    public static String ocrResult = "";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the floating ball is switched on (it still needs the overlay permission).
     */
    public static boolean getShowBall(Context context) {
        return getSP(context).getBoolean("showBall", true);
    }

    public static void setShowBall(Context context, boolean showBall) {
        getSP(context).edit().putBoolean("showBall", showBall).apply();
    }

    /**
     * Whether the clipboard notification is switched on.
     */
    public static boolean getCutNotic(Context context) {
        return getSP(context).getBoolean("cutNotic", false);
    }

    public static void setCutNotic(Context context, boolean cutNotic) {
        getSP(context).edit().putBoolean("cutNotic", cutNotic).apply();
    }

    /**
     * 0 move, 1 stop, 2 slide.
     */
    public static int getBallType(Context context) {
        return getSP(context).getInt("ballType", 0);
    }

    public static void setBallType(Context context, int ballType) {
        getSP(context).edit().putInt("ballType", ballType).apply();
    }

    /**
     * The ball's width and height in px.
     */
    public static int getSize(Context context) {
        return getSP(context).getInt("ballSize", 150);
    }

    public static void setSize(Context context, int size) {
        getSP(context).edit().putInt("ballSize", size).apply();
    }

    /**
     * The ball's alpha, 0..255.
     */
    public static int getAlpha(Context context) {
        return getSP(context).getInt("ballAlpha", 250);
    }

    public static void setAlpha(Context context, int alpha) {
        getSP(context).edit().putInt("ballAlpha", alpha).apply();
    }

    /**
     * The ball's saved place; xy is "X" or "Y".
     */
    public static int getlocation(Context context, String xy) {
        return getSP(context).getInt("location" + xy, "Y".equals(xy) ? 300 : 0);
    }

    public static void setlocation(Context context, int value, String xy) {
        getSP(context).edit().putInt("location" + xy, value).apply();
    }

    /**
     * True until the first start clears it.
     */
    public static boolean getFisrtData(Context context) {
        return getSP(context).getBoolean("firstData", true);
    }

    public static void setFisrtData(Context context, boolean firstData) {
        getSP(context).edit().putBoolean("firstData", firstData).apply();
    }

    /**
     * The stored state of the "recent" switch of HomeFragment (off by default).
     */
    public static boolean getRecent(Context context) {
        return getSP(context).getBoolean("recent", false);
    }

    public static void setRecent(Context context, boolean recent) {
        getSP(context).edit().putBoolean("recent", recent).apply();
    }
}
