/*
 * Settings screen fragment that shows the app version and offers feedback by email, an upgrade
 * check, a permissions screen, two web pages, and app exit. onAttach guarantees a Context even
 * when the no-argument constructor was used. onCreateView inflates the layout, binds the views,
 * and fills in the version text. Every row click goes through onViewClicked, which reuses the
 * mIntent field for each screen it launches. onDestroyView releases the bindings that onCreateView
 * made.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.zenmeza.yccollecttool.AD.ADSDK;
import com.zenmeza.yccollecttool.Activity.BasePerActivity;
import com.zenmeza.yccollecttool.Activity.WebViewActivity;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.zenmeza.yccollecttool.wxapi.PhoneUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {

    private Activity mActivity;
    private Context mContext;

    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;
    @Bind(R.id.id_permission)
    LinearLayout mIdPermission;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;
    private Intent mIntent;

    public SettingFragment(){

    }

    /**
     * The context is stored directly, and onAttach keeps it rather than replacing it with the
     * activity.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    /**
     * When the fragment was built with the no-argument constructor, mContext is null until this
     * point. onCreateView, getVersion and the click handler all need it, so the activity fills the
     * gap here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        if (mContext == null) {
            mContext = activity;
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because no parent is passed, the inflated root does not get layout params from
        // container. Android adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.fg_setting, null);
        // Binding must come before the next line, or mIdVersion would still be null when setText
        // is called.
        ButterKnife.bind(this,view);
        // If getVersion fails, it returns "" and the label shows only the now_version text.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A view id that matches none of these cases falls through and does nothing. Each launching
     * branch overwrites mIntent before calling startActivity.
     */
    @OnClick({R.id.id_bt_quetion, R.id.id_bt_update, R.id.id_permission,  R.id.id_server, R.id.id_private, R.id.id_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                // sendMail runs only when the dialog reports true, which is the confirm button.
                LayoutDialogUtil.showSureDialog(mContext, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议",
                        true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean value) {
                                if(value){
                                    sendMail();
                                }
                            }
                        });
                break;
            case R.id.id_bt_update:
                Beta.checkUpgrade();
                break;
            case R.id.id_permission:
                mIntent = new Intent(mContext, BasePerActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The URL is ADSDK.HOST followed by a fixed path. The private-policy row below
                // uses the same scheme with a different path.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?",true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean value) {
                                if (value) {
                                    // The app-wide exit runs only after the user confirms in the
                                    // dialog.
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
                break;
        }
    }


    /**
     * 发邮件给开发者
     */
    private void sendMail() {
        // The message body lists brand, model, Android version, the PhoneUtil.getIMEI value and a
        // question prompt, one per line. The subject is a string resource followed by the version.
        // If no app can handle the mailto intent, startActivity throws and the catch shows a
        // warning toast instead.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String brand = getString(R.string.pbb) + PhoneUtil.getBrand();
            String model = getString(R.string.pdn) + PhoneUtil.getModel();
            String systemVersion = "【手机版本】: Android" + PhoneUtil.getSystemVersion();
            String imei = "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext());
            String question = getString(R.string.qsn);
            String content = brand + "\n" + model + "\n" + systemVersion + "\n" + imei + "\n" + question;
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName for this app's own package from the PackageManager. Any failure is logged
     * and turned into "", so callers never receive an exception from it.
     */
    private String getVersion() {
        try {
            String pkName = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the fields bound in onCreateView, so they are null until the view is
        // created again.
        ButterKnife.unbind(this);
    }
}
