/*
 * Shows a full-screen splash ad from the bytedance ad SDK, then closes itself. onCreate builds the
 * window and the ad loader and calls loadSplashAd, which requests the ad with a 3000 ms timeout.
 * Load success shows the ad in mSplashContainer. Render success attaches the interaction and
 * download listeners and hands the ad to SplashClickEyeManager for the click-eye flow. Load
 * failure, render failure and ad close all end in goToMainActivity, which notifies
 * ADSDK.mOnADResultListener, empties the container and finishes. mForceGoMain, set in onStop,
 * makes a later onResume leave at once instead of waiting for the ad again.
 */
package com.zenmeza.yccollecttool.AD.TouTiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class TTSplashActivity extends Activity {
    private static final String TAG = "TTSplashActivity";
    /**
     * Load timeout in milliseconds, passed as the last argument of mTTAdNative.loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashSplashContainer;
    /**
     * 是否强制跳转到主页面
     */
    private boolean mForceGoMain;

    /**
     * Layout container the ad view is shown in; goToMainActivity empties it before finishing.
     */
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Set only in initSplashClickEyeData, after a successful render.
     */
    private SplashClickEyeManager mSplashClickEyeManager;
    private CSJSplashAd.SplashClickEyeListener mSplashClickEyeListener;
    /**
     * Assigned in onSplashLoadSuccess and read in onSplashRenderSuccess, so render handling
     * depends on the load callback having run first.
     */
    private CSJSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds content, or Android throws; the
        // fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_splash_tt);
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Needs mSplashContainer and mTTAdNative set on the lines above, since the load callbacks
        // use both.
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // Once the activity has been stopped, for example after an ad click opened another screen,
        // coming back skips straight to goToMainActivity rather than leaving the user on the
        // splash.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop so that any later onResume takes the exit path above.
        mForceGoMain = true;
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd() {
        // Resets click-eye support before each request; only onSplashClickEyeReadyToShow sets it
        // back to true.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        //根据具体情况设置广告的宽高
        float ad_width = UIUtils.getScreenWidthDp(this);
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float ad_height = UIUtils.px2dip(this, height);

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADSDK.getT_SPLASH_ID(MyApp.getContext()))
                .setExpressViewAcceptedSize(ad_width, ad_height)//改为dp
                .setImageAcceptedSize(width, height)
                .build();
        // Built once before the request so the render callback can attach it; it keeps the
        // activity only through a WeakReference.
        CSJSplashAd.SplashAdListener finalListener = new SplashAdListener(this);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashLoadSuccess");
                // A null ad returns without showing anything and without calling goToMainActivity.
                if (csjSplashAd == null) {
                    return;
                }
                mSplashAd = csjSplashAd;
                // The view is attached as soon as the ad loads; listeners are added later in
                // onSplashRenderSuccess.
                mSplashAd.showSplashView(mSplashContainer);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashLoadFail, errorCode: "
                        + csjAdError.getCode() + ", errorMsg: " + csjAdError.getMsg());
                // showToast only logs here, so a load failure leaves the screen silently and goes
                // on to the main flow.
                showToast(csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.e(TAG, "CSJActivity-onSplashRenderSuccess");
                /**
                 * 设置广告交互监听
                 */
                mSplashAd.setSplashAdListener(finalListener);

                // 4：下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    // Only ads whose interaction type is 4 get this logging download listener.
                    SplashDownloadListener mDownloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(mDownloadListener);
                }
                // Passes the rendered splash view, which the click-eye animation later moves into
                // mSplashContainer.
                initSplashClickEyeData(mSplashAd, csjSplashAd.getSplashView());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "CSJActivity-onSplashRenderFail, errorCode: "
                        + csjAdError.getCode() + ", errorMsg: " + csjAdError.getMsg());
                // Render failure takes the same exit path as load failure.
                showToast(csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Writes the message to the debug log only; nothing is shown to the user.
     */
    private void showToast(String msg) {
        Log.d(TAG, "ADSDK00=" + msg);
    }

    /**
     * Inner class so onSplashAdClose can call the outer goToMainActivity; the WeakReference is
     * used only for the null check in showToast.
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity context) {
            mContextRef = new WeakReference<>(context);
        }

        private void showToast(Context context, String msg) {
            // Skips logging when the activity is gone or the message is null or empty.
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            Log.d(TAG, "ADSDK00=" + msg);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdShow");
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onAdClicked");
            showToast(mContextRef.get(), "开屏广告点击");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Close types 1, 2 and 3 only pick the log text (skip, countdown end, click jump); any
            // close type, including others, ends in goToMainActivity.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        // Reports true with an empty message on every path that reaches here, including load and
        // render failures.
        if (ADSDK.mOnADResultListener != null) {
            ADSDK.mOnADResultListener.result(true,"");
        }
        if (mSplashContainer != null) {
            // Removes the ad view before finish so it does not stay attached while the activity
            // closes.
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

    public static class SplashDownloadListener implements TTAppDownloadListener {
        /**
         * Ensures the "downloading" line is logged once per listener instance, although
         * onDownloadActive may be called repeatedly as progress changes.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d(TAG, "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d(TAG, "下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d(TAG, "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d(TAG, "安装完成...");
        }
    }

    private void initSplashClickEyeData(CSJSplashAd csjSplashAd, View splashView) {
        // Without an ad or a splash view, no click-eye listener is set and the manager gets no
        // data.
        if (csjSplashAd == null || splashView == null) {
            return;
        }
        // Holds the activity softly and keeps the container and view so the ad can later be moved
        // into the container.
        mSplashClickEyeListener = new SplashClickEyeListener(this, csjSplashAd, mSplashContainer, splashView);
        csjSplashAd.setSplashClickEyeListener(mSplashClickEyeListener);

        // 初始化开屏点睛管理类
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        /**
         * 传入广告、广告视图和根布局view
         */
        mSplashClickEyeManager.setCSJSplashInfo(csjSplashAd, splashView, getWindow().getDecorView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back and Home this returns false without calling super, so the Activity's own
        // key-down handling for these keys does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 开屏点睛接口回调实现类
    public static class SplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        // 广告实例
        private CSJSplashAd mSplashAd;
        // 用SoftReference避免内存泄漏，
        private SoftReference<Activity> mActivity;
        // 开屏点睛广告的容器
        private ViewGroup mSplashContainer;
        // 广告视图
        private View mSplashView;

        /**
         * The activity is kept through a SoftReference; the ad, container and view are held
         * directly.
         */
        public SplashClickEyeListener(Activity activity, CSJSplashAd ad, ViewGroup container, View view) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = container;
            mSplashView = view;
        }

        @Override
        public void onSplashClickEyeClick() {
            Log.d("TTSplashActivity", "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            // Support is switched on here so the manager knows the click-eye view is coming, then
            // the move animation starts.
            Log.d("TTSplashActivity", "onSplashClickEyeCanShow ");
            //修改该状态
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(true);
            //做个动画
            startSplashAnimationStart(ad);
        }

        @Override
        public void onSplashClickEyeClose() {
            Log.d("TTSplashActivity", "onSplashClickEyeClose");
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isSupportSplashClickEye();
            // Drops the ad data the manager keeps statically once the click-eye view is closed.
            manager.clearCSJSplashStaticData();
        }

        // 开屏点睛动画，动画结束后在容器中显示点睛广告
        private void startSplashAnimationStart(CSJSplashAd ad) {
            // Does nothing if the activity has been collected or the ad or container is missing.
            if (mActivity.get() == null) {
                return;
            }
            if (ad == null || mSplashContainer == null) {
                return;
            }
            // Animates mSplashView into mSplashContainer; only when the animation ends is the
            // click-eye view shown in the same container and the manager's static data cleared.
            SplashClickEyeManager.getInstance().startSplashClickEyeAnimation(mSplashView, mSplashContainer, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    /**
                     * 开屏点睛展示广告
                     */
                    ad.showSplashClickEyeView(mSplashContainer);
                    SplashClickEyeManager.getInstance().clearCSJSplashStaticData();
                }
            });
        }

        private void finishActivity() {
            // Finishes the held activity only while the SoftReference still points to it.
            if (mActivity.get() == null) {
                return;
            }

            mActivity.get().finish();
        }
    }
}
