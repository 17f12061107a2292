/*
 * Stand-in for the maker's permission SDK (written from the app's calls): checks permissions with
 * the platform's own APIs, asks for missing ones through YYPerActivity and opens the system
 * settings screens (overlay, notifications, app details) of this app.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;

import java.lang.reflect.Method;

public class YYPerUtils {

    private static Context mContext;

    /**
     * Stores the application context. The maker's SDKs start here: the screen-cut stand-in starts
     * following the top activity from this point too.
     */
    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
        YYScreenCutSDK.watchActivities((Application) mContext);
    }

    /**
     * Overlay (float window) permission.
     */
    public static boolean hasOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mContext);
        }
        return true;
    }

    public static void openOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public static boolean hasNotic() {
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    public static void openNotic() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mContext.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Background-popup permission: the app op 10021 of the systems that keep one. Stock Android
     * has no such op and refuses the question, so there is nothing missing there.
     */
    public static boolean hasBgOp() {
        try {
            AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(appOps, 10021, Process.myUid(), mContext.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    public static void gotoSettingByPackName(Context context, String packName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Camera permission; the reason is shown to the user before the system asks.
     */
    public static void cameraThree(Context context, String reason, OnPerListener onPerListener) {
        ask(context, reason, new String[]{Manifest.permission.CAMERA}, onPerListener);
    }

    public static void camera(OnPerListener onPerListener) {
        ask(mContext, null, new String[]{Manifest.permission.CAMERA}, onPerListener);
    }

    /**
     * Reading the device's pictures.
     */
    public static void sd(OnPerListener onPerListener) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        ask(mContext, null, new String[]{permission}, onPerListener);
    }

    /**
     * Answers at once when every permission is granted; otherwise YYPerActivity asks the user and
     * answers.
     */
    private static void ask(Context context, String reason, String[] permissions, OnPerListener onPerListener) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onPerListener.result(true, "已授权");
            return;
        }
        YYPerActivity.start(context, reason, permissions, onPerListener);
    }
}
