/*
 * Stand-in for the maker's notification SDK (written from the app's calls): prepares the app's
 * notification channel and cancels all of the app's notifications when the app ends.
 */
package com.youyi.yynoticlibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class YYNoticSDK {
    private static final YYNoticSDK ourInstance = new YYNoticSDK();

    private Context mContext;

    public static YYNoticSDK getInstance() {
        return ourInstance;
    }

    private YYNoticSDK() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("yy_notic", "通知", NotificationManager.IMPORTANCE_LOW);
            getManager().createNotificationChannel(channel);
        }
    }

    public void destroy() {
        getManager().cancelAll();
    }

    private NotificationManager getManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
