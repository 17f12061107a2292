/*
 * Stand-in for the maker's screen-cut SDK (written from the app's calls). It captures the app's
 * own top window (the resumed activity's decor view, or the given activity's) into a bitmap:
 * cutFull answers the whole capture, cutRect shows it full screen so the user drags a rectangle,
 * and 确定 answers the cropped part. 取消, back or a window that cannot be captured answer a failure
 * with no bitmap.
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    private static Application mWatched;
    private static WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    private YYScreenCutSDK() {
    }

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    /**
     * Follows the last resumed activity of the application (the window a cut captures).
     */
    public static void watchActivities(Application application) {
        if (mWatched == application) {
            return;
        }
        mWatched = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mTopActivity.get() == activity) {
                    mTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void cutFull(Context context, OnCutListener onCutListener) {
        Bitmap bitmap = capture(findActivity(context));
        onCutListener.result(bitmap != null, bitmap);
    }

    /**
     * The user marks a rectangle on the picture (null: on a capture of the top window).
     */
    public void cutRect(Context context, Bitmap bitmap, final OnCutListener onCutListener) {
        Activity activity = findActivity(context);
        final Bitmap source = bitmap != null ? bitmap : capture(activity);
        if (source == null) {
            onCutListener.result(false, null);
            return;
        }
        Context dialogContext = activity != null ? activity : context;
        final Dialog dialog = new Dialog(dialogContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(dialogContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        final CutView cutView = new CutView(dialogContext, source);
        root.addView(cutView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(dialogContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton(dialogContext, "取消");
        TextView sure = makeButton(dialogContext, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onCutListener.result(false, null);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onCutListener.result(true, cutView.crop());
            }
        });

        dialog.setContentView(root);
        if (!(dialogContext instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        dialog.show();
    }

    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        watchActivities((Application) context.getApplicationContext());
        return mTopActivity.get();
    }

    /**
     * Draws the activity's window into a bitmap; null when there is no laid-out window.
     */
    private static Bitmap capture(Activity activity) {
        if (activity == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getWidth() == 0 || decorView.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static TextView makeButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    /**
     * Shows the picture fitted into the view; a drag marks the rectangle, the rest is dimmed.
     */
    private static class CutView extends View {
        private Bitmap mBitmap;
        private float mScale = 1;
        private float mLeft;
        private float mTop;
        private RectF mRect = new RectF();
        private float mDownX;
        private float mDownY;
        private Paint mDimPaint;
        private Paint mLinePaint;

        CutView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mDimPaint = new Paint();
            mDimPaint.setColor(0x88000000);
            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(Color.WHITE);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
            mLeft = (w - mBitmap.getWidth() * mScale) / 2;
            mTop = (h - mBitmap.getHeight() * mScale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.translate(mLeft, mTop);
            canvas.scale(mScale, mScale);
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.restore();
            if (!mRect.isEmpty()) {
                canvas.drawRect(0, 0, getWidth(), mRect.top, mDimPaint);
                canvas.drawRect(0, mRect.bottom, getWidth(), getHeight(), mDimPaint);
                canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mDimPaint);
                canvas.drawRect(mRect.right, mRect.top, getWidth(), mRect.bottom, mDimPaint);
                canvas.drawRect(mRect, mLinePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mRect.setEmpty();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mRect.set(Math.min(mDownX, event.getX()), Math.min(mDownY, event.getY()),
                            Math.max(mDownX, event.getX()), Math.max(mDownY, event.getY()));
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * The marked part of the picture; the whole picture when nothing is marked.
         */
        Bitmap crop() {
            if (mRect.isEmpty()) {
                return mBitmap;
            }
            int left = clamp((mRect.left - mLeft) / mScale, mBitmap.getWidth() - 1);
            int top = clamp((mRect.top - mTop) / mScale, mBitmap.getHeight() - 1);
            int right = clamp((mRect.right - mLeft) / mScale, mBitmap.getWidth());
            int bottom = clamp((mRect.bottom - mTop) / mScale, mBitmap.getHeight());
            return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
        }

        private static int clamp(float value, int max) {
            return (int) Math.max(0, Math.min(value, max));
        }
    }
}
