/*
 * Stand-in for the maker's account and VIP service: the sign-in is a device sign-in kept in this
 * app's preferences (no WeChat, no server), and the VIP state is always unpaid, because no payment
 * service is to be had. No code of the app writes paid; only code among the tests may.
 */
package com.zenmeza.yccollecttool.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.MyApp;

public class YYPaySDK {
    private static final String SP_NAME = "yypay_account";
    private static final String KEY_SESSION = "sessionID";
    private static final String KEY_VIP = "vip";
    private static final String KEY_OFF_TIME = "offTime";

    private static final YYPaySDK ourInstance = new YYPaySDK();
    private Context mContext;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Always false in the app: none of its code writes paid.
     */
    public static boolean getVip(Context context) {
        return sp(context).getBoolean(KEY_VIP, false);
    }

    /**
     * The stored session id; empty when signed out.
     */
    public static String getSessionID(Context context) {
        return sp(context).getString(KEY_SESSION, "");
    }

    /**
     * Stores the session of a device sign-in (LoginActivity).
     */
    static void saveSessionID(Context context, String sessionID) {
        sp(context).edit().putString(KEY_SESSION, sessionID).commit();
    }

    /**
     * There is no WeChat sign-in here.
     */
    public static boolean getLoginByWx(Context context) {
        return false;
    }

    public static String getWxNickName(Context context) {
        return "";
    }

    public static String getWxImg(Context context) {
        return "";
    }

    public static String getOffTime(Context context) {
        return sp(context).getString(KEY_OFF_TIME, "");
    }

    /**
     * Signed out: opens LoginActivity and answers true. Signed in: answers false.
     */
    public boolean checkLogin(Activity activity) {
        if (TextUtils.isEmpty(getSessionID(activity))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Forgets the session and the VIP state.
     */
    public void loginOut() {
        Context context = mContext != null ? mContext : MyApp.getContext();
        sp(context).edit().remove(KEY_SESSION).remove(KEY_VIP).remove(KEY_OFF_TIME).commit();
    }

    /**
     * A dialog with a cancel and a sure button: cancel answers false, sure answers true.
     */
    public void showSureDialog(Activity activity, boolean cancelable, String title, String content, boolean isRed, boolean isCenter, String cancel, String sure, final OnResultClickListener onResultClickListener) {
        TextView contentView = new TextView(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setText(content);
        if (isRed) {
            contentView.setTextColor(Color.RED);
        }
        if (isCenter) {
            contentView.setGravity(Gravity.CENTER);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(contentView)
                .setCancelable(cancelable)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResultClickListener.result(false);
                    }
                })
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResultClickListener.result(true);
                    }
                })
                .show();
    }

    public interface OnResultClickListener {
        void result(boolean type);
    }
}
