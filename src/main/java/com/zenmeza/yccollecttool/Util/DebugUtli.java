/*
 * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo flags; any exception during the
 * lookup is printed and counts as not debuggable.
 */
package com.zenmeza.yccollecttool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Tells debug builds (android:debuggable) from release builds.
 */
public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
