/*
 * Keeps one ongoing, low-importance notification per NoticEnum constant and rebuilds the clipboard
 * one from the current clip. show creates the channel, a tap intent and the text, then posts under
 * an id of 1000 plus the constant's ordinal. It then registers the one shared clip listener, which
 * calls show again, so each change replaces the posted notification under the same id. hide
 * cancels that id and unregisters the listener. Both methods take their services from
 * MyApp.getContext(), so MyApp must have a context before either is called.
 */
package com.zenmeza.yccollecttool.LoveTool;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Activity.SplashActivity;
import com.zenmeza.yccollecttool.R;

/**
 * Shows and hides the app's ongoing notifications. CutNotic shows the current clipboard text and
 * follows each change of the clipboard while it shows; tapping it opens the app.
 */
public class NoticManager {
    /**
     * Android keeps a channel's user settings under its id, so changing this string makes a
     * separate channel.
     */
    private static final String CHANNEL_ID = "yc_cut_notic";
    private static final String CHANNEL_NAME = "剪切板通知栏";

    /**
     * Being a single instance makes mClipListener a single object, so show can remove and re-add
     * it without stacking listeners.
     */
    private static final NoticManager ourInstance = new NoticManager();

    /**
     * Shared by show and hide, because removal only matches the exact object that was added.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener mClipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // Posting again under the same id updates the shown notification instead of adding a
            // second one.
            show(NoticEnum.CutNotic);
        }
    };

    public static NoticManager getInstance() {
        return ourInstance;
    }

    private NoticManager() {
    }

    public void show(NoticEnum noticEnum) {
        Context context = MyApp.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists makes no second channel, so this can run on
        // every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }

        // The launcher intent opens the app the way the home screen does; SplashActivity is used
        // only when the package has none.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, SplashActivity.class);
        }
        // NEW_TASK is needed because the activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes the PendingIntent with request code 0 carry this intent's
        // extras; FLAG_IMMUTABLE is required by newer Android targets.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String text = getClipText(context);
        if (TextUtils.isEmpty(text)) {
            text = "剪切板暂无内容";
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(CHANNEL_NAME)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false);
        // Example: CutNotic has ordinal 0, so it is posted as id 1000, the same id hide cancels.
        manager.notify(getID(noticEnum), builder.build());
        // Registered once, however often the notification is shown again.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.removePrimaryClipChangedListener(mClipListener);
        clipboardManager.addPrimaryClipChangedListener(mClipListener);
    }

    /**
     * Unregistering here too stops later clip changes from bringing the notification back after it
     * is hidden.
     */
    public void hide(NoticEnum noticEnum) {
        NotificationManager manager = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(getID(noticEnum));
        ((ClipboardManager) MyApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(mClipListener);
    }

    private int getID(NoticEnum noticEnum) {
        // Ids follow declaration order, so reordering NoticEnum changes them.
        return 1000 + noticEnum.ordinal();
    }

    /**
     * Reads only the first item of the primary clip; coerceToText turns URI or intent items into
     * text, and no clip, no items or a null result all give "".
     */
    private String getClipText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clipData.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
