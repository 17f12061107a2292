/*
 * Pages through every image note of one ToolEnum type, one Fragment_img_View per note, starting at
 * the index passed in the intent. mPosition, mNoteBean and mNoteBeanList track the page on screen,
 * and onPageSelected keeps them in step while the top bar shows the file path and
 * "(current/total)". Share, edit and delete act on that note; edit and delete end in
 * showViewPager, which queries the database again and rebuilds every page and the adapter. Page
 * taps reach showBottom, which shows or hides both bars together. initView must run before
 * showViewPager, which writes into the views that initView finds.
 */
package com.zenmeza.yccollecttool.History;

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
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.ImgUtil;
import com.zenmeza.yccollecttool.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.scan.SDK.YYScanSDK;

public class  HistoryShowImgActivity extends BaseActivity implements View.OnClickListener {

    ViewPagerFixed mIdViewPager;
    LinearLayout mIdRemain;
    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdDel;
    LinearLayout mIdTopLayout;
    LinearLayout mIdBottomLayout;

    /**
     * Zero-based index in mNoteBeanList of the page on screen. It is read from the "position"
     * extra and updated on every page change.
     */
    private int mPosition;
    private List<NoteBean> mNoteBeanList;
    private ArrayList<Fragment> mFragmentArrayList;
    /**
     * The note on screen; share and edit read its path.
     */
    private NoteBean mNoteBean;
    private Fragment_img_View mImgFragment;
    private ToolEnum mToolEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);

        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // valueOf turns the string sent by the grid back into the ToolEnum constant whose notes
        // are shown.
        mPosition = getIntent().getIntExtra("position", 0);
        String strForToolEnum = getIntent().getStringExtra("toolEnum");
        mToolEnum = ToolEnum.valueOf(strForToolEnum);
        showViewPager();
    }

    private void showViewPager() {
        mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
        // A type with no notes left closes the screen at once, before any index is read.
        if (mNoteBeanList.size() == 0){
            finish();
            return;
        }
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mNoteBeanList.get(mPosition).getImgPath());
        // With mPosition 2 and 5 notes this reads "(3/5)".
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mNoteBeanList.size() + ")");
        mNoteBean = mNoteBeanList.get(mPosition);
        for (NoteBean noteBean :
                mNoteBeanList) {
            // Every rebuild makes fresh fragments, so an edited file is loaded from disk again.
            mFragmentArrayList.add(new Fragment_img_View(HistoryShowImgActivity.this, noteBean));
        }

        MyPagerAdpater adpater = new MyPagerAdpater(getSupportFragmentManager(),mFragmentArrayList);
        mIdViewPager.setAdapter(adpater);

        // Each rebuild replaces the listener of the one before.
        mIdViewPager.clearOnPageChangeListeners();
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mImgFragment = (Fragment_img_View) mFragmentArrayList.get(position);
                mNoteBean = mNoteBeanList.get(position);
                mIdPath.setText(mNoteBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mNoteBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIdViewPager.setCurrentItem(mPosition,false);
        // ViewPager calls onPageSelected only when the item changes, so at index 0 it would not
        // run. The fragment for the start page is therefore taken here directly.
        mImgFragment = (Fragment_img_View) mFragmentArrayList.get(mPosition);

    }

    public void showBottom() {
        // The top bar's state decides both bars, so the two show or hide together.
        if (mIdTopLayout.getVisibility() == View.VISIBLE){
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        }else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdPath = findViewById(R.id.id_path);
        mIdPositonNow = findViewById(R.id.id_positon_now);
        mIdTopLayout = findViewById(R.id.id_top_layout);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mIdShare = findViewById(R.id.id_share);
        mIdEdit = findViewById(R.id.id_edit);
        mIdDel = findViewById(R.id.id_del);
        mIdBottomLayout = findViewById(R.id.id_bottom_layout);

        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_back:

                finish();

                break;
            case R.id.id_share:

                share(mNoteBean.getImgPath());

                break;
            case R.id.id_edit:

                // On success, the first bitmap of the filter result replaces the image file at the
                // note's path, and the pager is rebuilt so the page shows the new file. On failure
                // nothing changes.
                YYScanSDK.getInstance().filterImage(this, mNoteBean.getImgPath(), new YYScanSDK.OnBitmapListResultListener() {
                    @Override
                    public void result(boolean success, List<Bitmap> bitmapList) {
                        if (success){
                            Bitmap bitmap = bitmapList.get(0);
                            ImgUtil.saveBitmpToFile(bitmap, new File(mNoteBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });

                break;
            case R.id.id_del:
                try {
                    NoteBeanSqlUtil.getInstance().delByID(mNoteBeanList.get(mPosition).getNoteID());
                    // The previous page is shown after a delete. Deleting index 3 leaves mPosition
                    // 2, and deleting index 0 gives -1, which is clamped to 0.
                    mPosition--;
                    if (mPosition <= 0){
                        mPosition = 0;
                    }

                    mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);

                    if (mNoteBeanList.size() == 0){
                        finish();
                        return;
                    }

                    showViewPager();
                }catch (Exception e){
                    e.printStackTrace();
                    finish();
                }



                break;
        }
    }

    /**
     * Adds a copy of the file to MediaStore, then broadcasts a media scan for the path. Each step
     * has its own catch, so a failed insert still lets the broadcast go out.
     */
    public static void noticSystem(String path){
        try {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The media scanner takes a file URI on every version.
            Uri uri = Uri.fromFile(new File(path));
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

            MyApp.getContext().sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share(String path) {

        // An empty or null path shows an error toast and shares nothing.
        if (TextUtils.isEmpty(path)){
            ToastUtil.err("分享失败！");
            return;
        }

        Uri uri = Uri.fromFile(new File(path));
        // On Android N and later a file URI handed to another app throws, so the path is wrapped
        // in a FileProvider content URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = Intent.createChooser(shareIntent, "分享到");
        // The chooser is started from the application context rather than this activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(intent);
    }

    /**
     * Serves the fragments built in showViewPager; it creates none of its own.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> arrayList) {
            super(fm);
            mFragmentList = arrayList;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager that every page has moved out. On a data change,
            // all fragments are dropped and fetched again instead of kept.
            return POSITION_NONE;
        }
    }
}
