/*
 * Stand-in for the maker's sign-in screen (WeChat and account server): a device sign-in that
 * stores a new session id in this app's preferences; the user id shown is the device id.
 */
package com.zenmeza.yccollecttool.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.UUID;

/**
 * Signing in here needs no input: one button stores a fresh session for this device.
 */
public class LoginActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private TextView mIdLoginDevice;
    private Button mBtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdLoginDevice = (TextView) findViewById(R.id.id_login_device);
        mBtLogin = (Button) findViewById(R.id.bt_login);

        // Shows the Build brand and model; the stored session below is not derived from them.
        mIdLoginDevice.setText("本机：" + PhoneUtil.getBrand() + " " + PhoneUtil.getModel());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Leaving by back stores nothing, so YYPaySDK.checkLogin keeps treating the user
                // as signed out.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap stores a new random UUID, replacing any earlier session, and commit
                // writes before returning. Afterwards YYPaySDK.getSessionID is non-empty, so
                // checkLogin answers false and HttpUtilXYPro.findUserBean answers true with this
                // id.
                YYPaySDK.saveSessionID(LoginActivity.this, UUID.randomUUID().toString());
                ToastUtil.success("登录成功！");
                finish();
            }
        });
    }
}
