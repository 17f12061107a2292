/*
 * Stand-in for the ad SDK (the ad service cannot be had here; written from the app's calls):
 * it never has an ad, so every splash load fails with a "no ad" error and the splash closes.
 * CSJAdError: why a load failed.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private int mCode;
    private String mMsg;

    public CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
