/*
 * Fills a page of device and build facts once, in onCreate. Each text view gets a fixed Chinese
 * label followed by a value from PhoneUtil or DebugUtli. The values are read only once, so the
 * page does not change while it stays open. Only the title bar's back button does anything, and it
 * closes the screen.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.DebugUtli;
import com.zenmeza.yccollecttool.wxapi.PhoneUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug screen: the device and app facts of PhoneUtil and whether the build is debuggable.
 */
public class yccollectBaseSetActivity001 extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private TextView mIdBrand;
    private TextView mIdModel;
    private TextView mIdSystemVersion;
    private TextView mIdDeviceId;
    private TextView mIdAppVersion;
    private TextView mIdDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_set001);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdBrand = (TextView) findViewById(R.id.id_info_brand);
        mIdModel = (TextView) findViewById(R.id.id_info_model);
        mIdSystemVersion = (TextView) findViewById(R.id.id_info_system);
        mIdDeviceId = (TextView) findViewById(R.id.id_info_device_id);
        mIdAppVersion = (TextView) findViewById(R.id.id_info_app_version);
        mIdDebug = (TextView) findViewById(R.id.id_info_debug);

        // Values are joined to the labels as they come, so a null from PhoneUtil would show up as
        // the text "null".
        mIdBrand.setText("手机品牌：" + PhoneUtil.getBrand());
        mIdModel.setText("手机型号：" + PhoneUtil.getModel());
        mIdSystemVersion.setText("系统版本：Android " + PhoneUtil.getSystemVersion());
        mIdDeviceId.setText("设备ID：" + PhoneUtil.getIMEI(this));
        mIdAppVersion.setText("应用版本：" + PhoneUtil.getVersion());
        // Shows 是 when DebugUtli.isDebugVersion returns true and 否 otherwise.
        mIdDebug.setText("调试版本：" + (DebugUtli.isDebugVersion(this) ? "是" : "否"));

        // Title and menu clicks are ignored; only back finishes the screen.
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
