/*
 * Stand-in for the maker's permission SDK (written from the app's calls): a window-less helper
 * screen that shows the reason, asks Android for the permissions and hands the user's answer to
 * the waiting OnPerListener, then closes.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

public class YYPerActivity extends Activity {

    private static final SparseArray<OnPerListener> mListeners = new SparseArray<>();
    private static int mNextId;

    private int mId;

    static void start(Context context, String reason, String[] permissions, OnPerListener onPerListener) {
        mNextId++;
        mListeners.put(mNextId, onPerListener);
        Intent intent = new Intent(context, YYPerActivity.class);
        intent.putExtra("id", mNextId);
        intent.putExtra("reason", reason);
        intent.putExtra("permissions", permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getIntExtra("id", 0);
        if (savedInstanceState == null) {
            String reason = getIntent().getStringExtra("reason");
            if (!TextUtils.isEmpty(reason)) {
                Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
            }
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        OnPerListener onPerListener = mListeners.get(mId);
        mListeners.remove(mId);
        finish();
        if (onPerListener != null) {
            onPerListener.result(granted, granted ? "已授权" : "权限被拒绝");
        }
    }
}
