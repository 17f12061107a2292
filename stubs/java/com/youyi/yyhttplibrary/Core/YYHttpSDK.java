/*
 * Stand-in for the maker's HTTP SDK (written from the app's calls): there is no maker server here,
 * so init only keeps the context, the app's version and the device id.
 */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();

    private Context mContext;
    private String mVersion;
    private String mDeviceID;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    private YYHttpSDK() {
    }

    public void init(Context context, String version, String deviceID) {
        mContext = context;
        mVersion = version;
        mDeviceID = deviceID;
    }
}
