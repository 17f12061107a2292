/*
 * Stand-in for the maker's float-view SDK (written from the app's calls): keeps the overlay views
 * that YYFloatView.Builder builds, one per tag, and shows or removes them by tag.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {
    private static final YYFloatViewSDK ourInstance = new YYFloatViewSDK();

    private final Map<String, YYFloatView> mFloatViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return ourInstance;
    }

    private YYFloatViewSDK() {
    }

    public YYFloatView.Builder getBulider(Context context) {
        return new YYFloatView.Builder(context);
    }

    public void show(String tag) {
        YYFloatView floatView = mFloatViews.get(tag);
        if (floatView != null) {
            floatView.show();
        }
    }

    public void destroy(String tag) {
        YYFloatView floatView = mFloatViews.remove(tag);
        if (floatView != null) {
            floatView.dismiss();
        }
    }

    /**
     * A new view with the tag of an old one takes its place.
     */
    void add(String tag, YYFloatView floatView) {
        YYFloatView old = mFloatViews.put(tag, floatView);
        if (old != null && old != floatView) {
            old.dismiss();
        }
    }

    /**
     * Removes the view when it is still the one kept under its tag (its show time is over).
     */
    void remove(String tag, YYFloatView floatView) {
        if (mFloatViews.get(tag) == floatView) {
            mFloatViews.remove(tag);
        }
        floatView.dismiss();
    }
}
