/*
 * Fills the about layout from the running package: the name is the ApplicationInfo label loaded
 * through the PackageManager, and the version comes from PhoneUtil.getVersion, which reads the
 * package's versionName. Only the title bar's back item acts, by finishing the screen.
 */
package com.zenmeza.yccollecttool.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * About screen: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private TextView mIdAppName;
    private TextView mIdAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdAppName = (TextView) findViewById(R.id.id_app_name);
        mIdAppVersion = (TextView) findViewById(R.id.id_app_version);

        mIdAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // getVersion returns "" when the lookup fails, so the text then shows only the prefix.
        mIdAppVersion.setText("版本号：" + PhoneUtil.getVersion());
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
}
