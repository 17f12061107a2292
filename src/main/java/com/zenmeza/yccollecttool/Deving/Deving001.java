/*
 * Builds a pager with one history page for each ToolEnum constant and a tab strip above it.
 * onCreate walks ToolEnum.values() once. For each constant it takes the name as the tab title and
 * picks a text or an image history fragment, so titles[i] and the fragment at index i always
 * belong to the same constant. The pager adapter then serves those fragments by index, and
 * YYTabLayout links the titles to the pager.
 */
package com.zenmeza.yccollecttool.Deving;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.History.Fragment_history_img;
import com.zenmeza.yccollecttool.History.Fragment_history_text;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen: the saved history with one tab per ToolEnum. Note and OCR pages list texts, the
 * other pages list images.
 */
public class Deving001 extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private YYTabLayout mIdTabLayout;
    private ViewPager mIdViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deving001);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTabLayout = (YYTabLayout) findViewById(R.id.id_tab_layout);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        // A single pass fills both the titles and the fragments, which keeps their indices
        // aligned.
        ToolEnum[] toolEnums = ToolEnum.values();
        String[] titles = new String[toolEnums.length];
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < toolEnums.length; i++) {
            ToolEnum toolEnum = toolEnums[i];
            titles[i] = toolEnum.getName();
            // Note and OCR fall through to the text page; any other constant gets an image page.
            switch (toolEnum) {
                case Note:
                case OCR:
                    list.add(new Fragment_history_text(this, toolEnum));
                    break;
                default:
                    list.add(new Fragment_history_img(this, toolEnum));
                    break;
            }
        }
        // FragmentPagerAdapter keeps the fragments it has made in the FragmentManager and reuses
        // them by position, so getItem is asked for a page only the first time it is needed.
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), list));
        // Both selection callbacks are empty, so a tab tap does nothing beyond what YYTabLayout
        // itself does with the pager.
        mIdTabLayout.setData(titles, mIdViewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {
            }

            @Override
            public void selectAgain(int position) {
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate; its position matches the titles array.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
