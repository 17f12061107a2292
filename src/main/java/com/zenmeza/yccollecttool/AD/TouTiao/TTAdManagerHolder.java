/*
 * Sets up the ad SDK at most once per process and returns its manager afterwards. init() builds a
 * config from ADSDK's app id and the app's visible label, passes it to TTAdSdk.init and then
 * records that in a static flag; get() just returns the SDK's manager, so it belongs after init.
 */
package com.zenmeza.yccollecttool.AD.TouTiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenmeza.yccollecttool.AD.ADSDK;

/**
 * Holds the ad SDK's set-up: init once, then get() hands out its manager.
 */
public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so if init throws, the flag stays false and the next
     * call tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig(context));
        sInit = true;
    }

    private static TTAdConfig buildConfig(Context context) {
        // loadLabel resolves the label through the package manager, so a label given as a string
        // resource comes back as its text rather than as an id.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new TTAdConfig.Builder()
                .appId(ADSDK.T_APP_ID)
                .appName(appName)
                .build();
    }
}
