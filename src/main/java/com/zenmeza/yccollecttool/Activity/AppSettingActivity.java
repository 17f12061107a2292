/*
 * Settings screen for the notification toggle, the floating ball toggle, the ball mode and the
 * ball's size and transparency. Each change is stored through DataUtil and then applied by calling
 * MyApp.showFloatView, or NoticManager for the notification. Both toggles check a permission
 * first: without it they warn, open the system permission screen, turn the switch back off and
 * store nothing. onResume reloads the toggles and the mode from storage, so the screen shows saved
 * values after returning from the permission screens.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.LoveTool.NoticEnum;
import com.zenmeza.yccollecttool.LoveTool.NoticManager;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    RadioButton mIdBtMove;
    RadioButton mIdBtStop;
    RadioButton mIdBtSlide;
    SeekBar mIdBallSeekbarAlpha;
    SeekBar mIdBallSeekbarWidth;
    private MyNameDetailView mIdNoticLayout;
    private MyNameDetailView mIdFloatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_app_setting);
        initView();

        setclick();
    }

    private void setclick() {
        mIdNoticLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }
            @Override
            public void onChecked(boolean isChecked) {
                // Without notification permission nothing is stored; the switch is turned off and
                // the user is sent to grant it.
                if (!YYPerUtils.hasNotic()) {
                    ToastUtil.warning("请先打开通知栏权限！");
                    YYPerUtils.openNotic();
                    mIdNoticLayout.setChecked(false);
                    return;
                }
                // The choice is saved before the notification is shown or hidden.
                DataUtil.setCutNotic(MyApp.getContext(), isChecked);
                if (isChecked) {
                    NoticManager.getInstance().show(NoticEnum.CutNotic);
                } else {
                    NoticManager.getInstance().hide(NoticEnum.CutNotic);
                }
            }
        });
        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }
            @Override
            public void onChecked(boolean isChecked) {
                // Same guard as the notification toggle, using the overlay permission.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    mIdFloatLayout.setChecked(false);
                    YYPerUtils.openOp();
                    return;
                }
                // Saves the choice, then showFloatView is called to apply the stored settings.
                DataUtil.setShowBall(MyApp.getContext(), isChecked);
                MyApp.getInstance().showFloatView();
            }
        });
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
        // The seek bar works in steps of ten: a stored size of 150 gives progress 15, and integer
        // division turns 155 into 15 as well.
        int size = DataUtil.getSize(MyApp.getContext());
        mIdBallSeekbarWidth.setProgress(size / 10);
        // The listener is attached after setProgress, so restoring the stored value does not save
        // it again or redraw the ball.
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change stores progress times ten, so moving to 16 saves 160 and
                // redraws right away.
                DataUtil.setSize(MyApp.getContext(), progress * 10);
                MyApp.getInstance().showFloatView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        int alpha = DataUtil.getAlpha(MyApp.getContext());
        // Same scale as the size bar: a stored alpha of 80 gives progress 8.
        mIdBallSeekbarAlpha.setProgress(alpha / 10);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores alpha as progress times ten and redraws at once.
                DataUtil.setAlpha(MyApp.getContext(), progress * 10);
                MyApp.getInstance().showFloatView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the values here rather than in onCreate keeps the switches in step with storage
        // after returning from the permission settings.
        mIdNoticLayout.setChecked(DataUtil.getCutNotic(MyApp.getContext()));
        mIdFloatLayout.setChecked(DataUtil.getShowBall(MyApp.getContext()));
        int ballType = DataUtil.getBallType(MyApp.getContext());
        // Modes 0, 1 and 2 match the move, stop and slide buttons; any other stored value leaves
        // no button checked.
        switch (ballType) {
            case 0:
                mIdBtMove.setChecked(true);
                break;
            case 1:
                mIdBtStop.setChecked(true);
                break;
            case 2:
                mIdBtSlide.setChecked(true);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdBtMove = (RadioButton) findViewById(R.id.id_bt_move);
        mIdBtStop = (RadioButton) findViewById(R.id.id_bt_stop);
        mIdBtSlide = (RadioButton) findViewById(R.id.id_bt_slide);
        mIdBallSeekbarAlpha = (SeekBar) findViewById(R.id.id_ball_seekbar_alpha);
        mIdBallSeekbarWidth = (SeekBar) findViewById(R.id.id_ball_seekbar_width);
        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);
        mIdBtSlide.setOnClickListener(this);
        mIdNoticLayout = (MyNameDetailView) findViewById(R.id.id_notic_layout);
        mIdFloatLayout = (MyNameDetailView) findViewById(R.id.id_float_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_move:
                // Each radio button stores its mode number, the same mapping onResume reads back,
                // then redraws the ball.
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
        }
    }



}
