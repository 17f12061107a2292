package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenmeza.yccollecttool.AD.MyApp;

/**
 * Base of every screen: each one registers itself with MyApp until it is destroyed, so
 * MyApp.exit() can finish it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
