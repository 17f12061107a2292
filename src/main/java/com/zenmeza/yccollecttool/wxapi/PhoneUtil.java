package com.zenmeza.yccollecttool.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zenmeza.yccollecttool.AD.MyApp;

/**
 * Facts of the device and the app: the device id (ANDROID_ID), brand, model, Android version and
 * the app's version name.
 */
public class PhoneUtil {

    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
