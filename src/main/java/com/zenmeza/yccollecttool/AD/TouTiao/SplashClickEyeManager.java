package com.zenmeza.yccollecttool.AD.TouTiao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Click-eye of the splash ad: after the splash, its view shrinks into the lower right corner of
 * the container, where the ad then shows its small view.
 */
public class SplashClickEyeManager {
    private static final int ANIMATION_TIME = 300;
    /**
     * Size and margins of the corner view, in dp.
     */
    private static final int EYE_WIDTH_DP = 100;
    private static final int EYE_HEIGHT_DP = 178;
    private static final int EYE_MARGIN_DP = 16;
    private static final int EYE_MARGIN_BOTTOM_DP = 100;

    private static SplashClickEyeManager sInstance;

    private boolean mIsSupportSplashClickEye;
    private CSJSplashAd mSplashAd;
    private View mSplashView;
    private int mDecorViewWidth;
    private int mDecorViewHeight;

    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashClickEyeManager();
        }
        return sInstance;
    }

    private SplashClickEyeManager() {
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        mIsSupportSplashClickEye = isSupport;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    /**
     * Keeps the ad, its view and the size of the screen's root view for the animation.
     */
    public void setCSJSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        mSplashAd = splashAd;
        mSplashView = splashView;
        mDecorViewWidth = decorView.getWidth();
        mDecorViewHeight = decorView.getHeight();
    }

    public void clearCSJSplashStaticData() {
        mSplashAd = null;
        mSplashView = null;
    }

    /**
     * Scales the splash view down from its top left corner and moves it to the lower right corner
     * of the container; animationStart gets the duration, animationEnd comes when it has arrived.
     */
    public void startSplashClickEyeAnimation(View splashView, ViewGroup container, final AnimationCallBack callBack) {
        float density = container.getResources().getDisplayMetrics().density;
        int toWidth = (int) (EYE_WIDTH_DP * density);
        int toHeight = (int) (EYE_HEIGHT_DP * density);
        int containerWidth = container.getWidth() > 0 ? container.getWidth() : mDecorViewWidth;
        int containerHeight = container.getHeight() > 0 ? container.getHeight() : mDecorViewHeight;
        int fromWidth = splashView.getWidth() > 0 ? splashView.getWidth() : containerWidth;
        int fromHeight = splashView.getHeight() > 0 ? splashView.getHeight() : containerHeight;
        float scaleX = fromWidth > 0 ? (float) toWidth / fromWidth : 1f;
        float scaleY = fromHeight > 0 ? (float) toHeight / fromHeight : 1f;
        float toX = containerWidth - EYE_MARGIN_DP * density - toWidth;
        float toY = containerHeight - EYE_MARGIN_BOTTOM_DP * density - toHeight;

        splashView.setPivotX(0);
        splashView.setPivotY(0);
        callBack.animationStart(ANIMATION_TIME);
        splashView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(toX)
                .y(toY)
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callBack.animationEnd();
                    }
                })
                .start();
    }

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
