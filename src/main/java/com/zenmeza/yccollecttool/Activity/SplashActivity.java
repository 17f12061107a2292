package com.zenmeza.yccollecttool.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeza.yccollecttool.AD.MyApp;

/**
 * Launcher: sets up the app (init, then initAD) and opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();
        startActivity(new Intent(this, MainActivityNew.class));
        finish();
    }
}
