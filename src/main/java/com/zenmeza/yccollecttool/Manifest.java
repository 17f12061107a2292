/*
 * Holds the app's custom permission name as a string constant for code to use.
 */
package com.zenmeza.yccollecttool;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.zenmeza.yccollecttool.openadsdk.permission.TT_PANGOLIN";
    }
}
