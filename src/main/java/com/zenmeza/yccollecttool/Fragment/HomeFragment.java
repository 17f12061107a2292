/*
 * Builds the home screen that controls a floating ball and a notification. It restores switch,
 * radio and slider states from DataUtil and writes user changes back there, calling MyApp's
 * showFloatView after each ball-related change. onCreateView binds the views and installs the
 * listeners, onResume re-reads the stored settings and the background-popup permission, and
 * onDestroyView unbinds. The notification and floating switches first check their permission
 * through YYPerUtils and turn themselves back off when it is missing. A tip row is shown while
 * background-popup permission is absent; it opens a dialog that leads to this app's settings.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.Activity.BaseHelpActivity;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.LoveTool.NoticEnum;
import com.zenmeza.yccollecttool.LoveTool.NoticManager;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.ActivityUtil;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {


    /**
     * Set in onAttach; getMyActivity returns null until the fragment is attached.
     */
    private Activity mActivity;
    private Context mContext;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_tip_msg)
    TextView mIdTipMsg;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.id_notic_layout)
    MyNameDetailView mIdNoticLayout;
    @Bind(R.id.id_float_layout)
    MyNameDetailView mIdFloatLayout;
    @Bind(R.id.id_recent_layout)
    MyNameDetailView mIdRecentLayout;
    @Bind(R.id.id_bt_move)
    RadioButton mIdBtMove;
    @Bind(R.id.id_bt_stop)
    RadioButton mIdBtStop;
    @Bind(R.id.id_bt_slide)
    RadioButton mIdBtSlide;
    @Bind(R.id.id_ball_seekbar_alpha)
    SeekBar mIdBallSeekbarAlpha;
    @Bind(R.id.id_ball_seekbar_width)
    SeekBar mIdBallSeekbarWidth;

    @SuppressLint("ValidFragment")
    public HomeFragment() {
        //必须要有一个空的构造方法，否则 在 Fragment销毁后还原
        //就会找不到对应的构造方法

    }

    /**
     * mContext is set by this constructor, or at attach when the system rebuilds the fragment. The
     * title bar, seek bars, DataUtil calls and dialogs below all use it.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // This only fills a gap: a context passed to the constructor is kept even though the
        // attaching activity is also available.
        if (mContext == null) {
            mContext = activity;
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_home, null);
        // Binding against the inflated root must happen before setclick, which reads every bound
        // field.
        ButterKnife.bind(this, rootView);
        setclick();
        // When ADSDK.mIsGDT is set, the menu icon is hidden; its click handler below is what shows
        // an ad.
        if (ADSDK.mIsGDT) {
            mIdTitleBar.showIvMenu(false);
        } else {
            mIdTitleBar.showIvMenu(true);
        }
        return rootView;
    }

    private void setclick() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The back button on this screen opens the help activity instead of closing
                // anything.
                ActivityUtil.skipActivity(mContext, BaseHelpActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean click) {
                        // The thank-you toast is shown in the result callback whatever value the
                        // click flag has.
                        ToastUtil.success("感谢支持！");
                    }
                });
            }
        });
        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // Without notification permission the stored setting is left untouched, the
                // permission screen is opened and the switch is forced back off.
                if (!YYPerUtils.hasNotic()) {
                    ToastUtil.warning("请先打开通知栏权限！");
                    YYPerUtils.openNotic();
                    mIdNoticLayout.setChecked(false);
                } else {
                    // The flag is saved first so onResume later restores the same state; then the
                    // CutNotic notification is shown or hidden to match.
                    DataUtil.setCutNotic(MyApp.getContext(), isChecked);
                    if (isChecked) {
                        NoticManager.getInstance().show(NoticEnum.CutNotic);
                    } else {
                        NoticManager.getInstance().hide(NoticEnum.CutNotic);
                    }
                }

            }

            @Override
            public void onItemClick(View v) {

            }

        });
        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // This follows the same pattern for overlay permission: warn, uncheck, then open
                // the permission screen, writing the stored flag only once permission exists.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    mIdFloatLayout.setChecked(false);
                    YYPerUtils.openOp();
                } else {
                    // Stores the switch, then shows the ball at its saved place or takes it away.
                    DataUtil.setShowBall(MyApp.getContext(), isChecked);
                    MyApp.getInstance().showFloatView();
                }

            }

            @Override
            public void onItemClick(View v) {

            }

        });

        mIdRecentLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // There is no permission check here; the flag is only stored for other code to
                // read.
                DataUtil.setRecent(MyApp.getContext(), isChecked);
            }

            @Override
            public void onItemClick(View v) {

            }

        });

        // The stored size and the slider differ by a factor of ten. A stored 57 gives progress 5
        // by integer division, and moving the slider to 6 stores 60, so a remainder is lost once
        // the slider moves.
        int size = DataUtil.getSize(mContext);
        mIdBallSeekbarWidth.setProgress(size / 10);
        // The listener is attached after setProgress, so restoring the saved position neither
        // writes it back nor refreshes the ball.
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for every step of a drag and for non-user changes alike, so the size
                // is saved and the ball refreshed many times in one gesture.
                DataUtil.setSize(mContext, progress * 10);
                MyApp.getInstance().showFloatView();
            }
        });


        int value = DataUtil.getAlpha(mContext);
        // Alpha uses the same ten-to-one scale as size: a stored 80 shows as progress 8.
        mIdBallSeekbarAlpha.setProgress(value / 10);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DataUtil.setAlpha(mContext, progress * 10);
                MyApp.getInstance().showFloatView();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, so nothing may touch them until onCreateView
        // binds again.
        ButterKnife.unbind(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the tip row updates after the user returns from the
        // settings page.
        checkMethod();
        mIdNoticLayout.setChecked(DataUtil.getCutNotic(MyApp.getContext()));
        mIdFloatLayout.setChecked(DataUtil.getShowBall(MyApp.getContext()));
        mIdRecentLayout.setChecked(DataUtil.getRecent(MyApp.getContext()));
        // Maps stored ball types 0, 1 and 2 to move, stop and slide, matching the values
        // onViewClicked writes; any other value leaves the radio buttons as they were. setChecked
        // does not fire their click listeners, so restoring the type does not write it again.
        switch (DataUtil.getBallType(MyApp.getContext())) {
            case 0:
                mIdBtMove.setChecked(true);
                break;
            case 1:
                mIdBtStop.setChecked(true);
                break;
            case 2:
                mIdBtSlide.setChecked(true);
                break;
            default:
                break;
        }
    }

    public void checkMethod() {
        // The tip row is visible only while YYPerUtils.hasBgOp reports the permission missing.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }


    }

    @OnClick({R.id.id_tip_layout, R.id.id_bt_move, R.id.id_bt_stop, R.id.id_bt_slide})
    public void onViewClicked(View view) {
        // The four IDs handled here are exactly the ones the view binder routes to this method.
        switch (view.getId()) {
            case R.id.id_tip_layout:
                LayoutDialogUtil.showSureDialog(mContext, "操作步骤",
                        "请按以下步骤开启:\n\n应用详情>权限管理>后台弹出界面>点击允许\n\n",
                        true, false, "取消", "前往开启",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean ok) {
                                if (ok) {
                                    // On confirm, asks YYPerUtils to open settings for this app's
                                    // own package name; on cancel, nothing happens.
                                    YYPerUtils.gotoSettingByPackName(mContext, mContext.getPackageName());

                                }

                            }
                        });
                break;

            case R.id.id_bt_move:
                // Each mode button stores its number and then refreshes the ball. These numbers
                // must stay in step with the switch in onResume.
                DataUtil.setBallType(MyApp.getContext(), 0);
                MyApp.getInstance().showFloatView();
                break;
            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(), 1);
                MyApp.getInstance().showFloatView();
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(), 2);
                MyApp.getInstance().showFloatView();
                break;
            default:
                break;

        }
    }
}
