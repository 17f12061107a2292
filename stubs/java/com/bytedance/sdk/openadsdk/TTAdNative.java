/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * TTAdNative: loads ads; every splash load answers onSplashLoadFail on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd csjSplashAd);

        void onSplashLoadFail(CSJAdError csjAdError);

        void onSplashRenderSuccess(CSJSplashAd csjSplashAd);

        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError);
    }

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeOut) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFail(new CSJAdError(-1, "no ad"));
            }
        });
    }
}
