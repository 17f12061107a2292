/*
 * Stand-in for the maker's mark-up SDK (written from the app's calls): a full-screen dialog with
 * the picture, where the finger draws red lines on a copy of it; 保存 answers the drawn copy,
 * 取消 (or back) answers false.
 */
package com.youyi.yymarkviewlibrary.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYMarkViewSDK {
    private static final YYMarkViewSDK ourInstance = new YYMarkViewSDK();

    public static YYMarkViewSDK getInstance() {
        return ourInstance;
    }

    private YYMarkViewSDK() {
    }

    public interface OnMarkListener {
        void result(boolean success, Bitmap bitmap);
    }

    public void startMarkByBitmap(Context context, Bitmap bitmap, final OnMarkListener onMarkListener) {
        if (bitmap == null) {
            onMarkListener.result(false, null);
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        final MarkView markView = new MarkView(context, bitmap);
        root.addView(markView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton(context, "取消");
        TextView save = makeButton(context, "保存");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onMarkListener.result(false, null);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onMarkListener.result(true, markView.mBitmap);
            }
        });

        dialog.setContentView(root);
        if (!(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        dialog.show();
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
     * Shows the copy fitted into the view; finger strokes are drawn on the copy itself.
     */
    private static class MarkView extends View {
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Paint mPaint;
        private float mScale = 1;
        private float mLeft;
        private float mTop;
        private float mLastX;
        private float mLastY;

        MarkView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCanvas = new Canvas(mBitmap);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(Math.max(4, mBitmap.getWidth() / 100));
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
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = (event.getX() - mLeft) / mScale;
            float y = (event.getY() - mTop) / mScale;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCanvas.drawPoint(x, y, mPaint);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
                    break;
            }
            mLastX = x;
            mLastY = y;
            invalidate();
            return true;
        }
    }
}
