/*
 * Application subclass that keeps static handles to itself and its context, then sets up the app's
 * SDKs, OCR tool, note database and screen size when init is called, with the ad SDK started
 * separately through initAD. It records open activities so exit can finish them all before ending
 * the process. It also draws a floating ball whose position, size, alpha and movement type come
 * from DataUtil, and it writes the position back as the ball moves. Tapping the ball opens a
 * bottom dialog with one grid cell per ToolEnum constant, and each cell hands its constant to
 * ToolUtils. shareImg sends an image file through the system share chooser.
 */
package com.zenmeza.yccollecttool.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.LoveTool.ToolOCRSDK;
import com.zenmeza.yccollecttool.LoveTool.ToolUtils;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.DataUtil;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.zenmeza.yccollecttool.Util.LogUtil;
import com.zenmeza.yccollecttool.wxapi.PhoneUtil;
import com.zenmeza.yccollecttool.wxapi.YYPaySDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MyApp extends Application {
    private static final String TAG = "MyApp";
    /**
     * Screen size in pixels, filled by setWidthAndHeight during init and zero until then.
     */
    public static int mHeight;
    public static int mWidth;
    /**
     * Set in onCreate, so getInstance and getContext return null if called before the application
     * is created.
     */
    private static MyApp instance;
    private static Context mContext;
    /**
     * Flips to true on the first init call so the three SDK inits inside the guard run only once
     * for this object.
     */
    private boolean mHasSet;
    /**
     * Activities registered through addActivity; a duplicate add is kept, and remove drops only
     * the first matching entry.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private long exitTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The application context outlives any activity, so the static helpers and SDKs can use it
        // safely.
        mContext = getApplicationContext();
    }

    public void init() {
        // The SDKs below only need to be initialised once
        if (!mHasSet) {
            mHasSet = true;
            YYNoticSDK.getInstance().init(getContext());
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
        }
        // One try covers every step, so an exception in an earlier call, such as the OCR init,
        // skips all later ones, including the database, HTTP and pay setup.
        try {
            reslovePorvideFile();
            setWidthAndHeight();
            ToolOCRSDK.getInstance().init();
            NoteBeanSqlUtil.getInstance().initDbHelp(this);

            // The HTTP SDK receives ADSDK.nowCheckVersion and the device IMEI from PhoneUtil
            // together with the context.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));

            YYPaySDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    static {
        // Runs when the class is first loaded, before onCreate, so the native opencv_java3 library
        // is present before any OCR setup in init.
        System.loadLibrary("opencv_java3");
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
        LogUtil.d(TAG, "width:" + mWidth);
        LogUtil.d(TAG, "height:" + mHeight);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void exit() {
        try {
            // Finishes every tracked activity, then destroys the notice SDK and terminates the
            // process; an exception at any step skips the steps after it, including System.exit.
            for (Activity activity : activityList) {
                activity.finish();
            }
            YYNoticSDK.getInstance().destroy();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Dialog mBottomDailog;

    public void showMenu() {
        LogUtil.d(TAG, "showMenu");
        // Dismisses and drops any earlier menu dialog, so at most one menu dialog is held and
        // shown at a time.
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }

        mBottomDailog = LayoutDialogUtil.createBottomDailog(getContext(), R.layout.dialog_menu);
        GridView menuGird = (GridView) mBottomDailog.findViewById(R.id.id_gridview);
        TextView close = (TextView) mBottomDailog.findViewById(R.id.id_cancel);


        // Every ToolEnum constant becomes one grid cell, in declaration order.
        mToolEnums = ToolEnum.values();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDailog.dismiss();
            }
        });

        MenuAdapter menuAdapter = new MenuAdapter(mToolEnums);
        menuGird.setAdapter(menuAdapter);
    }

    private ToolEnum[] mToolEnums;

    /**
     * Adapter that binds one ToolEnum per grid position; getCount is the array length, so an empty
     * enum gives an empty grid.
     */
    private class MenuAdapter extends BaseAdapter {
        private ToolEnum[] mlist;

        public MenuAdapter(ToolEnum[] list) {
            this.mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell view is inflated on each call, and the recycled view argument is ignored.
            View inflate = View.inflate(MyApp.getContext(), R.layout.item_menu02, null);
            ImageView icon = (ImageView) inflate.findViewById(R.id.id_icon);
            TextView Name = (TextView) inflate.findViewById(R.id.id_name);

            final ToolEnum toolEnum = mlist[i];
            // getImg is treated as a drawable resource id and boxed so Glide loads it as a
            // resource.
            Glide.with(MyApp.getContext()).load(Integer.valueOf(toolEnum.getImg())).into(icon);
            Name.setText(toolEnum.getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the selected tool is dispatched to ToolUtils with
                    // the application context.
                    mBottomDailog.dismiss();
                    ToolUtils.getInstance().resloveType(getContext(), toolEnum);
                }
            });
            return inflate;
        }
    }

    /**
     * Returns early when YYPerUtils.hasOp() is false. With the ball switched off it takes the float
     * view tagged "locationMove" away; otherwise it rebuilds that single view.
     */
    public void showFloatView() {
        if (!YYPerUtils.hasOp()) {
            return;
        }
        if (!DataUtil.getShowBall(getContext())) {
            YYFloatViewSDK.getInstance().destroy("locationMove");
            return;
        }
        try {
            // The finally block rebuilds the ball even if removing the old one throws.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            int x = DataUtil.getlocation(getContext(), "X");
            int y = DataUtil.getlocation(getContext(), "Y");
            int size = DataUtil.getSize(getContext());
            int alpla = DataUtil.getAlpha(getContext());
            ImageView floatView = new ImageView(getContext());
            floatView.setImageResource(R.drawable.iv_floaticon);
            floatView.setAlpha(alpla);

            YYFloatView.FloatType temType = YYFloatView.FloatType.Move;
            int balltype = DataUtil.getBallType(getContext());
            // Stored ball types 0, 1 and 2 map to Move, Stop and Slid; any other value keeps the
            // Move default.
            switch (balltype) {
                case 0:
                    temType = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    temType = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    temType = YYFloatView.FloatType.Slid;
                    break;
            }
            // When the first-run flag from DataUtil is set, the ball is forced to Stop whatever
            // type is stored.
            if (DataUtil.getFisrtData(getContext())) {
                temType = YYFloatView.FloatType.Stop;
            }

            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("locationMove")
                    .setStartX(x)
                    .setStartY(y)
                    .setWidth(size)
                    .setHeight(size)
                    .setFloatType(temType)
                    .setView(floatView)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move stores the new coordinates, so the next rebuild starts the
                            // ball where it was left.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            showMenu();
                        }
                    })
                    .build();
        }
    }

    public void shareImg(Context mContext, String imgFullPath) {
        try {
            // An empty or null path shows an error toast and starts nothing.
            if (TextUtils.isEmpty(imgFullPath)) {
                ToastUtil.err("分享失败！");
                return;
            }

            // Below API 24 a plain file Uri is shared; from API 24 on it is replaced by a content
            // Uri from FileProvider, using the authority formed from the package name plus
            // ".fileprovider".
            Uri uri = Uri.fromFile(new File(imgFullPath));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                String packageName = mContext.getPackageName();
                uri = FileProvider.getUriForFile(mContext, packageName + ".fileprovider", new File(imgFullPath));
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
            // while an Activity caller gets no flag, so the chooser opens in that caller's task.
            if (mContext instanceof MyApp) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Intent chooseIntent = Intent.createChooser(intent, "分享到");
            // The chooser wrapper is the intent actually started, so it needs the same flag.
            if (mContext instanceof MyApp) {
                chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(chooseIntent);
        } catch (Exception e) {
            // Any failure is only logged, for example getUriForFile throwing
            // IllegalArgumentException for a path outside the provider's roots.
            e.printStackTrace();
        }

    }
}
