/*
 * Forwards debug messages to Log.d only while DebugUtli.isDebugVersion returns true for the app
 * context.
 */
package com.zenmeza.yccollecttool.Util;

import android.util.Log;

import com.zenmeza.yccollecttool.AD.MyApp;

/**
 * Log 打印工具
 */

public final class LogUtil {

    public static void d(String tag, String msg) {
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            Log.d(tag, msg);
        }
    }
}
