/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * TTAdSdk: init keeps the config; getAdManager hands out the one manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager mAdManager = new TTAdManager();
    private static TTAdConfig mConfig;

    public static void init(Context context, TTAdConfig config) {
        mConfig = config;
    }

    public static TTAdManager getAdManager() {
        return mAdManager;
    }
}
