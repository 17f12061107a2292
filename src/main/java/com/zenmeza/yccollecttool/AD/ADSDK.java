package com.zenmeza.yccollecttool.AD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenmeza.yccollecttool.AD.TouTiao.TTAdManagerHolder;
import com.zenmeza.yccollecttool.AD.TouTiao.TTSplashActivity;

/**
 * The app's ad facade: sets up the ad SDK and shows one splash ad before an action goes on.
 */
public class ADSDK {
    /**
     * When true the app runs without ads and without the account parts of the drawer.
     */
    public static boolean mIsGDT = false;
    /**
     * Base of the app's own pages (服务协议, 隐私政策), shipped in the assets.
     */
    public static String HOST = "file:///android_asset";
    /**
     * Version name handed to the http SDK at start.
     */
    public static String nowCheckVersion = "1.0";
    /**
     * TTSplashActivity reports here on every exit.
     */
    public static OnBasicListener mOnADResultListener;

    public static final String T_APP_ID = "yccollecttool";
    private static final String T_SPLASH_ID = "yccollecttool_splash";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public static String getT_SPLASH_ID(Context context) {
        return T_SPLASH_ID;
    }

    public void init(Context context) {
        TTAdManagerHolder.init(context);
    }

    /**
     * Starts the splash ad screen; the listener is answered once, when that screen leaves.
     * The second argument is false at every call of this app: there is one kind of ad, the splash.
     */
    public void showAD(Context context, boolean isVideo, final OnADFinishListener onADFinishListener) {
        mOnADResultListener = new OnBasicListener() {
            @Override
            public void result(boolean success, String msg) {
                mOnADResultListener = null;
                onADFinishListener.result(success);
            }
        };
        Intent intent = new Intent(context, TTSplashActivity.class);
        // The application context has no task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
