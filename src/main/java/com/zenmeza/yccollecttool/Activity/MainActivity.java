/*
 * Hosts the app's three tabs in one frame and swaps in a home, notes or settings fragment as the
 * bottom bar changes. onCreate binds the views and builds the tabs with home selected. It then
 * clears the first-run flag and closes the app when the signature check fails outside debug
 * builds. It shows the floating view and the notification only when both the permission and the
 * stored setting allow it. hideBottom lets other screens hide the bar and passes the same state to
 * the notes tab while that tab is visible.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Fragment.HomeFragment;
import com.zenmeza.yccollecttool.Fragment.NoteFragment;
import com.zenmeza.yccollecttool.Fragment.SettingFragment;
import com.zenmeza.yccollecttool.LoveTool.NoticEnum;
import com.zenmeza.yccollecttool.LoveTool.NoticManager;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.zenmeza.yccollecttool.Util.DebugUtli;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

@SuppressWarnings("All")
public class MainActivity extends BaseActivity {


    //--> Holds the text for log tag 	{@link String}
    private static final String TAG = "MainActivity";
    @Bind(R.id.id_main_framelayout)
    FrameLayout mIdMainFramelayout;
    @Bind(R.id.navigation)
    BottomNavigationView mNavigation;

    /**
     * Each tab fragment is created once and reused, so switching back shows the same instance.
     */
    private HomeFragment mHomeFragment;
    private NoteFragment mNoteFragment;
    private SettingFragment mSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_main);
        ButterKnife.bind(this);


        setMenu();
        initFirstData();

        /**
         * 非调试版本签名校验不通过时，关闭App
         */
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }

        /**
         * 判断是否有悬浮窗权限，及是否打开开关
         */
        if (YYPerUtils.hasOp() && DataUtil.getShowBall(MyApp.getContext())) {
            MyApp.getInstance().showFloatView();
            YYFloatViewSDK.getInstance().show("locationMove");
        }

        /**
         * 检查通知是否开启
         */
        if (YYPerUtils.hasNotic() && DataUtil.getCutNotic(MyApp.getContext())) {
            NoticManager.getInstance().show(NoticEnum.CutNotic);
        }
    }

    private void initFirstData() {
        // Clears the first-run flag once it is set; nothing else happens on the first run here.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    private void setMenu() {
        mHomeFragment = new HomeFragment(this);
        mNoteFragment = new NoteFragment(this);
        mSettingFragment = new SettingFragment(this);

        // Must run after ButterKnife.bind, because it reads the bar's first child.
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_home:
                        // replace removes whatever fragment the frame holds, and
                        // commitAllowingStateLoss lets the switch happen even after state is
                        // saved, at the cost of that state.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mHomeFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_love:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mNoteFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mSettingFragment)
                                .commitAllowingStateLoss();
                        break;
                }
                // Returning true shows the item as selected for any id, including ids not handled
                // above.
                return true;
            }
        });
        // Selecting home here fires the listener above, which puts the home fragment in the frame
        // at startup.
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param isHide 底栏是否隐藏
     */
    public void hideBottom(boolean isHide) {
        if (isHide) {
            mNavigation.setVisibility(View.GONE);
        } else {
            mNavigation.setVisibility(View.VISIBLE);
        }

        // The notes tab gets the state only while it is visible, that is, while it is the fragment
        // in the frame.
        if (mNoteFragment != null) {
            if (mNoteFragment.isVisible()) {
                mNoteFragment.hideBottom(isHide);
            }
        }
    }
}
