/*
 * Main screen: it shows the history of saved records from NoteBeanSqlUtil, a side drawer with
 * account, VIP and support entries, and shortcut buttons that hand off to ToolUtils. onCreate
 * binds the views, attaches the drawer listeners and registers with EventBus, and in release
 * builds it exits the app when the signature check fails. onResume runs on every return to the
 * screen: it picks which account views to show, refreshes user data, updates the background-popup
 * tip and rebuilds the list. freshView is the one place that maps the stored session, login and
 * VIP state onto the drawer views, and findUserBean calls it both before and after its network
 * lookup. Rows come from the inner MyAdapter, whose delete paths remove a record from the store
 * and from its in-memory list together, and a ChaneNoteBean event rebuilds the list from the
 * store.
 */
package com.zenmeza.yccollecttool.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.AD.OnBasicListener;
import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.Deving.Deving001;
import com.zenmeza.yccollecttool.LoveTool.NoticEnum;
import com.zenmeza.yccollecttool.LoveTool.NoticManager;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.LoveTool.ToolUtils;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.ActivityUtil;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.zenmeza.yccollecttool.Util.DebugUtli;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.zenmeza.yccollecttool.wxapi.AboutUsActivity;
import com.zenmeza.yccollecttool.wxapi.DelUserActivity;
import com.zenmeza.yccollecttool.wxapi.HttpUtilXYPro;
import com.zenmeza.yccollecttool.wxapi.LoginActivity;
import com.zenmeza.yccollecttool.wxapi.PayVIPActivity;
import com.zenmeza.yccollecttool.wxapi.PhoneUtil;
import com.zenmeza.yccollecttool.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Clicks on the shortcut buttons, the top bar and the tip banner all go through the onClick switch
 * below, while each drawer entry gets its own anonymous listener in initSetting.
 */
public class MainActivityNew extends BaseActivity implements View.OnClickListener {
    private ImageView mBtHistoryMore;
    /**
     * Shared by several click handlers; each one assigns a new Intent here just before starting an
     * activity, so nothing carries over from one click to the next.
     */
    private Intent mIntent;
    private TextView mIdTipMsg;
    private LinearLayout mIdTipLayout;
    private LinearLayout mIdLoginLayout;
    private ImageView mIdUserIdCopy;
    private ImageView mTopLeft, mTopHelp, mTopSetting;
    private LinearLayout mIdLeft, mIdUserIdLayout;
    /**
     * Holds the side menu; the top-left button opens it from the start edge.
     */
    private DrawerLayout mIdDrawlayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private TextView mIdBtExit;
    private ListView mIdListview;
    private LinearLayout mIdEmpty;
    /**
     * Shown in place of the login area, logout and delete-user entries when ADSDK.mIsGDT is true
     * (see onResume).
     */
    private LinearLayout mIdGdtLayout;
    private RelativeLayout mIdVipLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private LinearLayout mBtScan;
    private LinearLayout mBtAddNote;
    private LinearLayout mBtAddCamera;
    private ScrollView mIdScrollvewi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there depends on
        // it.
        setContentView(R.layout.activity_main_new);
        //控件初始化
        initView();
        //激活一次控件设置
        initSetting();
        //初始化第一次打开的数据
        initFirstData();
        //订阅
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            // EventBus throws when the same subscriber registers twice, so the isRegistered guard
            // keeps a repeated onCreate safe; onDestroy undoes this registration.
            EventBus.getDefault().register(this);
        }
        // Debug builds skip the signature check so that development signing keys still run; in
        // release builds a failed check ends the app through MyApp.exit.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {//非调试模式
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                //非正常签名，直接退出app
                MyApp.getInstance().exit();
            }
        }
        // The floating ball needs both the overlay permission and the user setting; if either is
        // off, nothing is shown.
        if (YYPerUtils.hasOp() && DataUtil.getShowBall(MyApp.getContext())) {
            //如果可以显示悬浮窗则，显示之
            MyApp.getInstance().showFloatView();
            YYFloatViewSDK.getInstance().show("locationMove");
        }
        // The clipboard notification is likewise shown only when notification permission is
        // granted and the cut-notice setting is on.
        if (YYPerUtils.hasNotic() && DataUtil.getCutNotic(MyApp.getContext())) {
            //显示剪切板通知栏
            NoticManager.getInstance().show(NoticEnum.CutNotic);
        }
        // Debug-only shortcut: a long press on the user ID opens a settings screen that has no
        // other entry point on this page.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {//当前为调试模式
            mIdUserId.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivityNew.this, yccollectBaseSetActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * 初始化第一次打开的数据
     */
    private void initFirstData() {
        // Only clears the first-run flag; no data is loaded here, so after the first launch the
        // flag stays false and this block does nothing.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            //第一次加载数据
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    /**
     * Runs every time the screen comes back, so login, payment or account deletion done on other
     * screens shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // In mIsGDT mode the account section is hidden and getUserData is skipped, so the drawer
        // keeps whatever freshView last drew.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);

            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);

            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
        // Both branches end by updating the permission tip and reloading the history from the
        // store.
        checkMethod();
        showListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that EventBus drops its reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread even when it is posted from a background
     * thread, which the view changes in showListView need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean chaneNoteBean) {
        showListView();
    }

    /**
     * Must run before initSetting, which attaches listeners to many of the fields assigned here;
     * calling it later would leave those fields null.
     */
    private void initView() {
        mIdTipMsg = (TextView) findViewById(R.id.id_tip_msg);
        mIdTipLayout = (LinearLayout) findViewById(R.id.id_tip_layout);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);

        mIdTipLayout.setOnClickListener(this);

        mBtScan = findViewById(R.id.bt_scan);
        mBtAddNote = findViewById(R.id.bt_add_note);
        mBtAddCamera = findViewById(R.id.bt_add_camera);
        mBtHistoryMore = findViewById(R.id.bt_history_more);

        mTopLeft = findViewById(R.id.top_left);
        mTopHelp = findViewById(R.id.top_help);
        mTopSetting = findViewById(R.id.top_setting);

        mBtScan.setOnClickListener(this);
        mBtAddNote.setOnClickListener(this);
        mBtAddCamera.setOnClickListener(this);
        mBtHistoryMore.setOnClickListener(this);

        mTopLeft.setOnClickListener(this);
        mTopHelp.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        // Debug-only long press on the scan button starts two activities one after the other, so
        // the second one ends up on top.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mBtScan.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivityNew.this, Deving001.class);
                    ActivityUtil.skipActivity(MainActivityNew.this, yccollecttoolToolActivity001.class);
                    return true;
                }
            });
        }
        //侧滑菜单栏的初始化
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mImgUserLogo = (RoundedImageView) findViewById(R.id.img_user_logo);
        mIdUserName = (TextView) findViewById(R.id.id_user_name);
        mIdUserId = (TextView) findViewById(R.id.id_user_id);
        mIdUserIdCopy = (ImageView) findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = (LinearLayout) findViewById(R.id.id_user_id_layout);
        mIdOfftime = (TextView) findViewById(R.id.id_offtime);
        mIdVipYes = (ImageView) findViewById(R.id.id_vip_yes);
        mIdLoginLayout = (LinearLayout) findViewById(R.id.id_login_layout);
        mIdVipLayout = (RelativeLayout) findViewById(R.id.id_vip_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdAboutUs = (MyNameDetailView) findViewById(R.id.id_about_us);
        mIdDelUser = (MyNameDetailView) findViewById(R.id.id_del_user);
        mIdLoginOut = (MyNameDetailView) findViewById(R.id.id_login_out);

        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
        //历史记录
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan:
                // Each shortcut passes its ToolEnum to ToolUtils.resloveType, which decides what
                // screen or action follows.
                ToolUtils.getInstance().resloveType(this, ToolEnum.Scan);
                break;
            case R.id.bt_add_note:
                ToolUtils.getInstance().resloveType(this, ToolEnum.Note);
                break;
            case R.id.bt_add_camera:
                ToolUtils.getInstance().resloveType(this, ToolEnum.Camera);
                break;
            case R.id.bt_history_more:
                // On confirm, every stored record is deleted and showListView then finds the store
                // empty and switches to the empty view.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要清空历史记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean type) {
                        if (type) {
                            NoteBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
                break;
            case R.id.top_left:
                // Gravity.START opens the drawer anchored at the start edge, which is where the
                // side menu sits.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_help:
                ActivityUtil.skipActivity(MainActivityNew.this, BaseHelpActivity.class);
                break;
            case R.id.top_setting:
                ActivityUtil.skipActivity(MainActivityNew.this, AppSettingActivity.class);
                break;
            case R.id.id_tip_layout:
                // The dialog lists the steps for allowing background pop-ups, and confirming opens
                // this app's system settings page; once the user returns, checkMethod in onResume
                // hides the banner if the permission is now granted.
                LayoutDialogUtil.showSureDialog(this, "操作步骤", "请按以下步骤开启:\n\n应用详情>权限管理>后台弹出界面>点击允许\n\n", true, false, "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean type) {
                        if (type) {
                            YYPerUtils.gotoSettingByPackName(MainActivityNew.this, getPackageName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * 显示界面
     */
    private void showListView() {
        // A new MyAdapter is built from a fresh query each time, so the rows always match the
        // store. When the store is empty, the list is hidden and the empty view shown, without
        // replacing the adapter.
        List<NoteBean> list = NoteBeanSqlUtil.getInstance().searchAll();
        if (list.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new MyAdapter(list));
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }
    }

    /**
     * 获取枚举的数据信息，无法识别时按笔记处理
     */
    private ToolEnum getType(String name) {
        try {
            return ToolEnum.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ToolEnum.Note;
        }
    }

    /**
     * 检查后台弹出界面权限
     */
    public void checkMethod() {
        //检查设置
        if (YYPerUtils.hasBgOp()) {
            // The banner stays hidden while background pop-ups are allowed and appears otherwise;
            // being public, it can also be called from outside to refresh it.
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the click stops here; only a false result goes on
                // to the VIP payment screen.
                if (YYPaySDK.getInstance().checkLogin(MainActivityNew.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivityNew.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of checkLogin is ignored here; tapping the login area only asks the
                // SDK to handle login.
                YYPaySDK.getInstance().checkLogin(MainActivityNew.this);
            }
        });
        // Shows the app version as the detail text of the update entry; tapping that entry opens
        // the market page below.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                MyApp.getInstance().exit();
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same value shown as the user ID. The success toast appears even if
                // copying failed, because setCopyText catches its own exceptions.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        // Every MyNameDetailView listener must implement both callbacks; onChecked stays empty
        // because these entries only react to taps.
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                //删除用户
                ActivityUtil.skipActivity(MainActivityNew.this, DelUserActivity.class);
            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivityNew.this, AboutUsActivity.class);
            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                // After confirming, the SDK logs out and freshView switches the drawer to the
                // logged-out layout right away, without waiting for onResume.
                LayoutDialogUtil.showSureDialog(MainActivityNew.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean type) {
                        if (type) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                // The agreement and privacy entries both open WebViewActivity with a title and a
                // URL made of ADSDK.HOST plus a fixed page path.
                mIntent = new Intent(MainActivityNew.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivityNew.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                //前往应用市场
                openByMarket(MainActivityNew.this, getPackageName());
            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                //发送邮件
                sendMail();
            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View view) {
                //分享应用
                ShareApk();
            }
        });
    }

    /**
     * Three outcomes: online with a non-empty session ID loads the profile from the network;
     * otherwise freshView draws from stored values only, so offline users still see their cached
     * login state.
     */
    private void getUserData() {
        // 有网络且已登录时从网络加载用户资料
        if (isNetworkConnected(MyApp.getContext())) {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                findUserBean();
            } else {
                freshView();
            }
        } else {
            freshView();
        }
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports NetworkInfo.isAvailable for the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 从网络加载用户资料
     */
    void findUserBean() {
        // freshView runs first so stored values appear at once, then again when the request
        // finishes whatever its success flag is, picking up any fields the request updated.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean type, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offLine) {
                // offLine true means the server no longer accepts the session. The dialog then
                // offers re-login or exit, and the app stays in the old state until the user picks
                // one.
                if (offLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivityNew.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {

                        @Override
                        public void result(boolean type) {
                            if (type) {
                                //重新登录
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // The intent is started from the application context, and Android
                                // requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context
                                // starts an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                //退出系统
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新界面
     */
    private void freshView() {
        // Any exception is only printed, so view changes made before the failing step stay on
        // screen.
        try {
            //更新用户信息界面
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);

                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                // For this login type the user's stored nickname and avatar are shown; otherwise
                // the name is the device brand and model separated by a carriage return, and the
                // app icon is used as the avatar.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivityNew.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivityNew.this).load(R.drawable.icon).into(mImgUserLogo);
                }
                // For a VIP the expiry line ends up hidden in mIsGDT mode and visible otherwise,
                // the VIP badge is shown and the buy-VIP entry hidden.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offtime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry string starting with this prefix is labelled as permanent
                    // membership; any other value is shown as it is after the label.
                    if (offtime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offtime);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    // A logged-in non-VIP user sees the ordinary-user label and the buy-VIP entry
                    // instead of the badge.
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no session, the ID row, logout, delete-user and VIP entries are hidden, and
                // the name, avatar and expiry line turn into a login prompt.
                mIdUserIdLayout.setVisibility(View.GONE);

                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivityNew.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);

                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store's details page through the market scheme. If no app handles it,
     * startActivity throws ActivityNotFoundException, which is caught and printed, so the tap does
     * nothing.
     */
    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets callers pass a non-Activity context; CLEAR_TOP brings an existing
            // instance of the target back to the top instead of stacking a copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps. The body lists a
        // resource label for each line followed by device brand, model, Android version and user
        // ID, and the subject holds the app version; if no mail app exists, a warning toast is
        // shown.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            StringBuilder emailInfo = new StringBuilder();
            emailInfo.append(getString(R.string.pbb) + PhoneUtil.getBrand() + "\n");
            emailInfo.append(getString(R.string.pdn) + PhoneUtil.getModel() + "\n");
            emailInfo.append("【手机版本】: Android");
            emailInfo.append(PhoneUtil.getSystemVersion() + "\n");
            emailInfo.append("【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n");
            emailInfo.append(getString(R.string.qsn));
            String mEmail = "feedback@mail.example";
            data.setData(Uri.parse("mailto:" + mEmail));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion());
            data.putExtra(Intent.EXTRA_TEXT, emailInfo.toString());
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares a plain-text store link built from the package name, and the chooser lets the user
     * pick the target app every time.
     */
    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 设置文本到剪贴板
     */
    public void setCopyText(Context context, String content) {
        // Puts the text on the system clipboard as plain text with a fixed label; a failure is
        // printed and not reported to the caller.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the list passed in by showListView. Each delete path removes the record from the store
     * and from this list together, so getCount keeps matching what is stored.
     */
    private class MyAdapter extends BaseAdapter {
        private List<NoteBean> mList;

        public MyAdapter(List<NoteBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so the listeners attached below are bound to
            // this row's noteBean, imgPath and position.
            View bt = View.inflate(MainActivityNew.this, R.layout.item_history, null);
            RoundedImageView img = (RoundedImageView) bt.findViewById(R.id.id_img);
            TextView tv_name = (TextView) bt.findViewById(R.id.tv_name);
            TextView tv_detail = (TextView) bt.findViewById(R.id.tv_detail);
            NoteBean noteBean = mList.get(position);
            String imgPath = noteBean.getImgPath();
            ToolEnum toolEnum = getType(noteBean.getType());
            // Camera, Note and OCR rows show the note text and open AddNoteActivity with the note
            // ID. All other types show the enum's display name and open the image dialog; for
            // example, type "Scan" shows ToolEnum.Scan.getName(), while an unrecognised type
            // becomes Note through getType.
            switch (toolEnum) {
                case Camera:
                case Note:
                case OCR:
                    tv_name.setText(noteBean.getNoteText());
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIntent = new Intent(MainActivityNew.this, AddNoteActivity.class);
                            mIntent.putExtra("noteID", noteBean.getNoteID());
                            startActivity(mIntent);
                        }
                    });
                    break;
                default:
                    tv_name.setText(toolEnum.getName());
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LayoutDialogUtil.getInstance().buttomImgDialog(MainActivityNew.this, imgPath, new OnBasicListener() {
                                @Override
                                public void result(boolean type, String msg) {
                                    if (type) {
                                        // Skipping both the memory and the disk cache makes Glide
                                        // read the file at imgPath again instead of showing a
                                        // cached image for the same path.
                                        Glide.with(MyApp.getContext()).load(imgPath).apply(new RequestOptions().skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(img);
                                    } else {
                                        // A false result deletes the record: the store row first,
                                        // then the list entry. If rows remain, the adapter just
                                        // refreshes; when the last one goes, showListView
                                        // re-queries and switches to the empty view.
                                        NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                        mList.remove(position);
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        } else {
                                            showListView();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    break;
            }
            // Every row shows the record's time as its detail line, whatever its type.
            tv_detail.setText(noteBean.getTime());
            // TextUtils.isEmpty is true for null as well as "", so records without an image path
            // hide the thumbnail.
            if (!TextUtils.isEmpty(imgPath)) {
                img.setVisibility(View.VISIBLE);
                Glide.with(MainActivityNew.this).load(noteBean.getImgPath()).into(img);
                // The thumbnail opens the same image dialog for every type, including note rows
                // whose own tap opens the editor instead.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutDialogUtil.getInstance().buttomImgDialog(MainActivityNew.this, imgPath, new OnBasicListener() {
                            @Override
                            public void result(boolean type, String msg) {
                                if (type) {
                                    Glide.with(MyApp.getContext()).load(imgPath).apply(new RequestOptions().skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(img);
                                } else {
                                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                    mList.remove(position);
                                    if (mList.size() > 0) {
                                        notifyDataSetChanged();
                                    } else {
                                        showListView();
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                img.setVisibility(View.GONE);
            }
            // Long press deletes after confirmation; returning true consumes the event so the
            // row's click listener does not also fire.
            bt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LayoutDialogUtil.showSureDialog(MainActivityNew.this, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean type) {
                            if (type) {
                                // Same delete sequence as the image dialog: store, then list, then
                                // either a refresh or a full reload when the list becomes empty.
                                NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                mList.remove(position);
                                if (mList.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    showListView();
                                }
                            }
                        }
                    });
                    return true;
                }
            });
            return bt;
        }
    }
}
