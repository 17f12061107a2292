/*
 * Stand-in for the maker's tab strip (written from the app's calls; built in code, no resources
 * of its own): one equal-width tab per title, tied to a ViewPager. Tapping a tab turns the pager
 * to that page, or calls selectAgain when it is already the current one; every page change (tap
 * or swipe) highlights its tab (blue, bold, a line under it) and calls select. Inflatable from
 * XML; it reads no attributes of its own (android:background etc. work as on any view). Its
 * height: 44dp when the tag says wrap_content.
 */
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private ViewPager mViewPager;
    private OnSelectListener mOnSelectListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mTabHeight;

    public YYTabLayout(Context context) {
        this(context, null);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(String[] titles, ViewPager viewPager, OnSelectListener listener) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mOnSelectListener = listener;
        removeAllViews();
        mTabHeight = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() == position) {
                        mOnSelectListener.selectAgain(position);
                    } else {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, mTabHeight, 1));
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
                mOnSelectListener.select(position);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        showSelected(mViewPager.getCurrentItem());
    }

    private void showSelected(int position) {
        int line = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                LayerDrawable underline = new LayerDrawable(new Drawable[]{new ColorDrawable(COLOR_SELECTED)});
                underline.setLayerInset(0, 0, mTabHeight - line, 0, 0);
                tab.setBackground(underline);
            } else {
                tab.setBackground(null);
            }
        }
    }

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }
}
