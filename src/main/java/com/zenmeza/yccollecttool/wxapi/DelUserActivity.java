/*
 * Stand-in for the maker's account deletion screen: there is no account server, so deleting the
 * account signs this device out (YYPaySDK.loginOut) and closes.
 */
package com.zenmeza.yccollecttool.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class DelUserActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private Button mBtDelUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mBtDelUser = (Button) findViewById(R.id.bt_del_user);
        // Only back is handled; title and menu clicks do nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Leaving by back keeps the stored session untouched.
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        mBtDelUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginOut removes the session id, the VIP flag and the off time from the
                // yypay_account preferences, so the next YYPaySDK.checkLogin opens LoginActivity
                // and HttpUtilXYPro.findUserBean answers false.
                YYPaySDK.getInstance().loginOut();
                ToastUtil.success("账号已注销！");
                // The screen closes right after the toast, with the user signed out.
                finish();
            }
        });
    }
}
