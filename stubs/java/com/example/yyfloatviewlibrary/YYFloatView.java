/*
 * Stand-in for the maker's float-view SDK (written from the app's calls): one view in an overlay
 * window (WindowManager, application overlay type) at a start place and size. Move follows the
 * finger and reports each place, Stop stays put, Slid follows the finger and snaps to the nearer
 * side edge when let go; a tap reports a click with the tag.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class YYFloatView {

    public enum FloatType {
        Move, Stop, Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private String mTag;
    private View mView;
    private FloatType mFloatType;
    private OnMoveListener mOnMoveListener;
    private OnViewClickListener mOnViewClickListener;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private boolean mAdded;

    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mMoved;

    private YYFloatView(Builder builder) {
        mTag = builder.mTag;
        mView = builder.mView;
        mFloatType = builder.mFloatType;
        mOnMoveListener = builder.mOnMoveListener;
        mOnViewClickListener = builder.mOnViewClickListener;
        mWindowManager = (WindowManager) builder.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        mParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = builder.mStartX;
        mParams.y = builder.mStartY;
        mParams.width = builder.mWidth;
        mParams.height = builder.mHeight;

        final int touchSlop = ViewConfiguration.get(builder.mContext).getScaledTouchSlop();
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownRawX = event.getRawX();
                        mDownRawY = event.getRawY();
                        mDownX = mParams.x;
                        mDownY = mParams.y;
                        mMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - mDownRawX);
                        int dy = (int) (event.getRawY() - mDownRawY);
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            mMoved = true;
                        }
                        if (mMoved && mFloatType != FloatType.Stop) {
                            mParams.x = mDownX + dx;
                            mParams.y = mDownY + dy;
                            mWindowManager.updateViewLayout(mView, mParams);
                            if (mFloatType == FloatType.Move && mOnMoveListener != null) {
                                mOnMoveListener.onMove(mParams.x, mParams.y);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mMoved) {
                            if (mOnViewClickListener != null) {
                                mOnViewClickListener.onClick(mTag, mView);
                            }
                        } else if (mFloatType == FloatType.Slid) {
                            int screenWidth = mView.getResources().getDisplayMetrics().widthPixels;
                            int width = mView.getWidth() > 0 ? mView.getWidth() : mParams.width;
                            mParams.x = mParams.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
                            mWindowManager.updateViewLayout(mView, mParams);
                            if (mOnMoveListener != null) {
                                mOnMoveListener.onMove(mParams.x, mParams.y);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    void show() {
        if (!mAdded) {
            mWindowManager.addView(mView, mParams);
            mAdded = true;
        }
        mView.setVisibility(View.VISIBLE);
    }

    void dismiss() {
        if (mAdded) {
            mWindowManager.removeView(mView);
            mAdded = false;
        }
    }

    public static class Builder {
        private Context mContext;
        private String mTag;
        private int mStartX;
        private int mStartY;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private FloatType mFloatType = FloatType.Move;
        private View mView;
        private long mShowDuration = -1;
        private OnMoveListener mOnMoveListener;
        private OnViewClickListener mOnViewClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int startX) {
            mStartX = startX;
            return this;
        }

        public Builder setStartY(int startY) {
            mStartY = startY;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFloatType(FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * -1 keeps the view; a positive time (ms) removes it after that time.
         */
        public Builder setShowDuration(long showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(OnMoveListener onMoveListener) {
            mOnMoveListener = onMoveListener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener onViewClickListener) {
            mOnViewClickListener = onViewClickListener;
            return this;
        }

        /**
         * Puts the view on the screen and keeps it under its tag.
         */
        public YYFloatView build() {
            final YYFloatView floatView = new YYFloatView(this);
            YYFloatViewSDK.getInstance().add(mTag, floatView);
            floatView.show();
            if (mShowDuration > 0) {
                final String tag = mTag;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YYFloatViewSDK.getInstance().remove(tag, floatView);
                    }
                }, mShowDuration);
            }
            return floatView;
        }
    }
}
