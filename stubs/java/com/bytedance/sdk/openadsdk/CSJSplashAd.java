/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * CSJSplashAd: a loaded splash ad; the stand-in never makes one.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public interface CSJSplashAd {

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener splashAdListener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener downloadListener);

    View getSplashView();

    void setSplashClickEyeListener(SplashClickEyeListener splashClickEyeListener);

    void showSplashClickEyeView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClick(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeClick();

        void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd);

        void onSplashClickEyeClose();
    }
}
