/*
 * Gives short haptic feedback. Each method lazily fetches the system Vibrator from the given
 * Context into a static field and reuses it on later calls. Any exception is caught and printed,
 * so a failed vibration never reaches the caller.
 */
package com.zenmeza.yccollecttool.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class ClickUtils {

    private static Vibrator vibrator;

    public static void Click(Context context) {
        try {
            if (vibrator == null) {
                // The lookup happens once; the cached Vibrator is reused on every later call,
                // whatever context is passed then.
                vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            }

            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate cache used only by onlyVibrate(Context, int); Click and longVibrate share
     * vibrator.
     */
    private static Vibrator vibratorLong;
    public static void onlyVibrate(Context context,final int time) {

        try {
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            }

            // time is a duration in milliseconds, passed straight to vibrate.
            vibratorLong.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void longVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            }

            long[] pattern = {500, 300, 500, 300}; // OFF/ON/OFF/ON
            // Repeat index -1 plays the pattern once: 500 ms wait, 300 ms buzz, 500 ms wait, 300
            // ms buzz, 1600 ms in all.
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static MediaPlayer mediaPlayer;
    private static MediaPlayer mediaPlayerShake;
    private static MediaPlayer mediaPlayerVoice;

    public static void onlyVibrate(Context context) {


    }
}
