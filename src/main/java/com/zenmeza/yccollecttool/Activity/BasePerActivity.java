/*
 * Permission page with an immersive status bar and a title bar. Back closes the page, and the menu
 * opens WebViewActivity to show the privacy policy page at ADSDK.HOST + "/private.html".
 */
package com.zenmeza.yccollecttool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BasePerActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_permission);
        initView();
        // The status bar is made immersive first, then the title bar gets padding through
        // StateBarUtil.setPadding.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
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
                // WebViewActivity receives the page title and address as the "title" and "url"
                // extras.
                mIntent = new Intent(BasePerActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
            }
        });
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
    }



}
