/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * TTAdManager: hands out the ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative();
    }
}
