/*
 * Shows every saved record of one tool type as a swipeable full-screen image pager, with delete,
 * edit and share actions for the image on screen. onCreate reads the start index and type from the
 * intent, and showViewPager loads the records and builds one page per record. The page-change
 * listener keeps mPosition, mNoteBean and mImgFragment pointing at the visible page, and the click
 * handlers depend on them. Delete and edit finish by calling showViewPager, which reloads the list
 * and rebuilds every page. The screen closes when no records are left.
 */
package com.zenmeza.yccollecttool.Deving;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Activity.BaseActivity;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.History.Fragment_img_View;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.ImgUtil;
import com.zenmeza.yccollecttool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

public class Deving003 extends BaseActivity implements View.OnClickListener
{
    /**
     * 顶部剩余布局
     */
    LinearLayout mIdRemain;
    /**
     * 顶部返回按钮
     */
    ImageView mIdBack;
    /**
     * 顶部显示当前文件路径
     */
    TextView mIdPath;
    /**
     * 顶部显示当前位置
     */
    TextView mIdPositonNow;
    /**
     * 顶部布局
     */
    LinearLayout mIdTopLayout;
    /**
     * 显示视图
     */
    ViewPager mIdViewPager;
    /**
     * 分享
     */
    ImageView mIdShare;
    /**
     * 编辑
     */
    ImageView mIdEdit;
    /**
     * 删除
     */
    ImageView mIdDel;
    /**
     * 底部布局
     */
    LinearLayout mIdBottomLayout;



    /**
     * Record type from the intent, reused by each database query.
     */
    private ToolEnum mToolEnum;
    /**
     * Each query replaces this list; list index equals pager page index and fragment index.
     */
    private List<NoteBean> mNoteBeanList;
    private ArrayList<Fragment> mFragmentArrayList;
    private Fragment_img_View mImgFragment;
    /**
     * Visible page index; must lie inside the list whenever showViewPager runs.
     */
    private int mPosition;
    /**
     * Record on screen, read by edit and share; updated on each page change.
     */
    private NoteBean mNoteBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);

        // Runs first because the status bar padding and showViewPager both use the views it finds.
        initView();

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // Defaults to the first record when the extra is missing.
        mPosition = getIntent().getIntExtra("position", 0);

        String toolEnum = getIntent().getStringExtra("toolEnum");
        // Enum.valueOf throws when the extra is null or matches no constant.
        mToolEnum = ToolEnum.valueOf(toolEnum);

        showViewPager();
    }

    /**
     * 显示图片列表
     */
    private void showViewPager()
    {

        // A fresh query each time, so deletions and edits are reflected; with no records the
        // screen closes.
        mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
        if (mNoteBeanList.size() == 0)
        {
            finish();
            return;
        }
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mNoteBeanList.get(mPosition).getImgPath());
        // Shows a 1-based counter, e.g. index 0 of 3 gives "(1/3)".
        mIdPositonNow.setText("("+(mPosition+1)+"/"+mNoteBeanList.size()+")");

        mNoteBean = mNoteBeanList.get(mPosition);

        for (NoteBean bean : mNoteBeanList)
        {
            mFragmentArrayList.add(new Fragment_img_View(this,bean));
        }
        MyPagerAdpater adpater = new MyPagerAdpater(getSupportFragmentManager(),mFragmentArrayList);
        mIdViewPager.setAdapter(adpater);
        // Each rebuild replaces the listener of the one before.
        mIdViewPager.clearOnPageChangeListeners();
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                 // Moves the shared fields and labels to the newly selected page.
                 mPosition = position;

                 mImgFragment = (Fragment_img_View) mFragmentArrayList.get(position);

                 mNoteBean = mNoteBeanList.get(position);

                mIdPath.setText(mNoteBean.getImgPath());
                mIdPositonNow.setText("("+(mPosition+1)+"/"+mNoteBeanList.size()+")");
            }
            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // No-animation jump. Page 0 is already current after setAdapter and fires no
        // onPageSelected, so the fragment field is set on the next line.
        mIdViewPager.setCurrentItem(mPosition,false);
        mImgFragment = (Fragment_img_View) mFragmentArrayList.get(mPosition);
    }

    class  MyPagerAdpater extends FragmentStatePagerAdapter
    {

        ArrayList<Fragment> mFragmentList;
        public MyPagerAdpater(FragmentManager fm,ArrayList<Fragment> FragmentList) {
            super(fm);
            this.mFragmentList=FragmentList;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on a data
            // change.
            return POSITION_NONE;
        }
        @Override
        public Fragment getItem(int position){
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * 顶部底部布局 显示 隐藏
     */
    public void showBottom()
    {
        // Visibility of the top bar alone decides; the bottom bar always follows it.
        if (mIdTopLayout.getVisibility() == View.VISIBLE)
        {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else
        {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView()
    {
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdPath = (TextView) findViewById(R.id.id_path);
        mIdPositonNow = (TextView) findViewById(R.id.id_positon_now);
        mIdTopLayout = (LinearLayout) findViewById(R.id.id_top_layout);
        mIdViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        mIdShare = (ImageView) findViewById(R.id.id_share);
        mIdEdit = (ImageView) findViewById(R.id.id_edit);
        mIdDel = (ImageView) findViewById(R.id.id_del);
        mIdBottomLayout = (LinearLayout) findViewById(R.id.id_bottom_layout);
        // 点击监听
        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdDel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_del:
                try
                {
                    // Deletes the record shown, by its ID.
                    NoteBeanSqlUtil.getInstance().delByID(mNoteBeanList.get(mPosition).getNoteID());
                    // Moves back one page: from index 4 of 5 to index 3 of the remaining 4; from
                    // index 0 to -1, reset to 0.
                    if (--mPosition <= 0)
                    {
                        mPosition = 0;
                    }
                    mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
                    if (mNoteBeanList.size() == 0)
                    {
                        finish();
                        return;
                    }
                    showViewPager();
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // Any error in deleting or reloading closes the screen.
                    finish();
                }
                break;
            case R.id.id_edit:
                YYScanSDK.getInstance().filterImage(this,mNoteBean.getImgPath(),new YYScanSDK.OnBitmapListResultListener() {
                    @Override
                    public void result(boolean ok, List<Bitmap> listMap) {
                        if(ok){
                            // Overwrites the image file with the first bitmap, then rebuilds so
                            // the page shows the new content at the same index.
                            ImgUtil.saveBitmpToFile(listMap.get(0), new File(mNoteBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                //采用重新自己修改自己的方式自己修改自己了╮(╯▽╰)╭
                break;
            case R.id.id_share:
                share(mNoteBean.getImgPath());
                break;
        }
    }

    /**
     * 通知系统更新图库
     */
    public static void noticSystem(String path){
        // insertImage failure is caught on its own so the scan broadcast is still sent; the outer
        // catch hides all other errors.
        try {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The media scanner takes a file URI on every version.
            Uri uri = Uri.fromFile(new File(path));
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void share(String url) {

        // Null or empty path: toast and return.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(url));
        Uri scannedUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scannedUri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider", new File(url));
        } else {
            scannedUri = uri;
        }
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.putExtra(Intent.EXTRA_STREAM, scannedUri);
        intentShare.setType("image/*");
        // Required because startActivity is called on the application context rather than an
        // activity.
        intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intentShare, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooser);
    }
}
