/*
 * Stand-in for the maker's view SDK loading dialog (written from the app's calls): a small
 * spinner with a message, shown in the middle of the screen. One dialog at a time: a new show
 * replaces the one still showing. The flag says whether a touch outside closes it; the back key
 * always closes it, and dismiss closes it from any thread. Shown from a non-activity context (the
 * float ball), the window is an app overlay.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private static Dialog mDialog;

    public static void show(Context context, DialogType type, boolean cancelOutside, String msg) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(15);
        textView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(textView);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // CENTER, the one type the app uses.
        window.setGravity(Gravity.CENTER);
        if (!(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        mDialog.show();
    }

    public static void dismiss() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    public enum DialogType {
        CENTER
    }
}
