/*
 * Shows the static help layout with a title bar. Back closes the screen; title and menu taps do
 * nothing.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BaseHelpActivity extends BaseActivity {
    TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_base_help);
        // initView must run after setContentView, or findViewById returns null and setting the
        // listener throws.
        initView();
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
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
    }



}
