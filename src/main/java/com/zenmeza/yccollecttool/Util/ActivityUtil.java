package com.zenmeza.yccollecttool.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    /**
     * Opens the given screen; from a context that is not an Activity it starts a new task.
     */
    public static void skipActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
