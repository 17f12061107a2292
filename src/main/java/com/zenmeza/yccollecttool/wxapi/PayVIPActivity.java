/*
 * Stand-in for the maker's VIP payment screen: it shows the offer, but no payment service is to
 * be had, so paying only says so and the user stays unpaid.
 */
package com.zenmeza.yccollecttool.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class PayVIPActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private Button mBtPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mBtPay = (Button) findViewById(R.id.bt_pay);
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
        mBtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.warning("暂不支持支付，无法开通会员！");
            }
        });
    }
}
