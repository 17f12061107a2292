/*
 * Stand-in for the maker's account server client: there is no account server here, so the user
 * is answered from the session stored on this device (YYPaySDK), and a stored session is never
 * reported as offline (expired).
 */
package com.zenmeza.yccollecttool.wxapi;

import android.text.TextUtils;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * Answers onOffLine with false, then onBasicListener with whether a session is stored.
     */
    public void findUserBean(OnBasicListener onBasicListener, OnOffLine onOffLine) {
        String sessionID = YYPaySDK.getSessionID(MyApp.getContext());
        onOffLine.result(false);
        if (TextUtils.isEmpty(sessionID)) {
            onBasicListener.result(false, "未登录");
        } else {
            onBasicListener.result(true, sessionID);
        }
    }

    public interface OnOffLine {
        void result(boolean offLine);
    }
}
