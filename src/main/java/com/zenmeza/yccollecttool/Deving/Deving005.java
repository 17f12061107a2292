/*
 * Shows every saved note image of one tool type in a swipeable pager, with a top bar giving the
 * image path and "(n/total)" and a bottom bar for share, edit and delete. onCreate reads the start
 * index and the type name from the launching intent, then showViewPager loads the list from the
 * note store and builds one image fragment per note. mPosition and mNoteBean track the current
 * page, are updated by the page listener, and are what the delete, edit and share buttons act on.
 * Deleting or editing rebuilds the whole pager from a fresh query, and an empty result closes the
 * screen.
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

public class Deving005 extends BaseActivity implements View.OnClickListener {
    /**
     * Notes of the current type in store order; page n of the pager shows element n of this list.
     */
    private List<NoteBean> mNoteBeanList;

    private Fragment_img_View mImgFragment;
    private ArrayList<Fragment> mFragmentArrayList;

    /**
     * Index of the page now shown; it starts from the intent and is kept at 0 or above by the page
     * listener and the delete branch.
     */
    private int mPosition;

    private ToolEnum mToolEnum;

    LinearLayout mIdRemain;
    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    LinearLayout mIdTopLayout;
    ViewPager mIdViewPager;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdDel;
    LinearLayout mIdBottomLayout;

    /**
     * Note on the current page; the share and edit buttons read its image path.
     */
    private NoteBean mNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        initView();

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // With no "position" extra the pager opens on the first image.
        mPosition = getIntent().getIntExtra("position", 0);
        // The extra must be the exact name of a ToolEnum constant, because valueOf matches
        // constant names literally.
        mToolEnum = ToolEnum.valueOf(getIntent().getStringExtra("toolEnum"));

        showViewPager();
    }

    private void showViewPager() {
        // Querying here means every rebuild, including the ones after delete or edit, reflects
        // what the store now holds.
        mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
        if (mNoteBeanList.size() == 0) {
            finish();
            return;
        }

        mFragmentArrayList = new ArrayList<>();

        // The header is filled directly from mPosition because the page listener only reports
        // later page changes.
        mIdPath.setText(mNoteBeanList.get(mPosition).getImgPath());
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mNoteBeanList.size() + ")");
        mNoteBean = mNoteBeanList.get(mPosition);

        // One fragment per note, in list order, so a fragment's index and its note's index stay
        // aligned.
        for (NoteBean noteBean : mNoteBeanList) {
            mFragmentArrayList.add(new Fragment_img_View(this, noteBean));
        }
        MyPagerAdpater myPagerAdpater = new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList);
        mIdViewPager.setAdapter(myPagerAdpater);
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
        // Passing false jumps straight to the page without a scroll animation.
        mIdViewPager.setCurrentItem(mPosition, false);

        mImgFragment = (Fragment_img_View) mFragmentArrayList.get(mPosition);

    }

    /**
     * 显示顶部和底部
     */
    public void showBottom() {
        // Both bars follow the top bar's state, so they are shown or hidden together.
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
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

        // All four buttons share onClick, which dispatches on the view id.
        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdDel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_del:
                try {
                    // Deletes by the note's ID, then steps back one page; for example with three
                    // notes on index 2 the pager reopens on index 1 and shows "(2/2)", while
                    // deleting index 0 gives -1, which is clamped back to 0.
                    NoteBeanSqlUtil.getInstance().delByID(mNoteBeanList.get(mPosition).getNoteID());
                    mPosition--;
                    mPosition = mPosition > 0 ? mPosition : 0;
                    // This reload only decides between closing and rebuilding; showViewPager then
                    // queries again for its own list.
                    mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
                    if (mNoteBeanList.size() == 0) {
                        finish();
                    } else {
                        showViewPager();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            case R.id.id_edit:
                // The scan SDK filters the current image; on success the first returned bitmap
                // overwrites the original file at the same path and the pager is rebuilt with
                // fresh fragments. On failure nothing is written.
                YYScanSDK.getInstance().filterImage(this, mNoteBean.getImgPath(), new YYScanSDK.OnBitmapListResultListener() {
                    @Override
                    public void result(boolean success, List<Bitmap> bitmapList) {
                        if (success) {
                            // mNoteBean is read when the callback runs, so this is the note on the
                            // page shown at that moment.
                            ImgUtil.saveBitmpToFile(bitmapList.get(0), new File(mNoteBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                break;
            case R.id.id_share:
                share(mNoteBean.getImgPath());
                break;
        }

    }


    /**
     * 刷新相册
     *
     * @param newImgPath 最新的路径文件
     */
    public static void noticSystem(String newImgPath) {
        // Static helper that needs no activity: it inserts the file into the system image store
        // through the app context, then asks the media scanner to index the same path. A failed
        // insert is printed and skipped so the scan broadcast is still sent; any other failure is
        // printed and swallowed.
        try {
            File file = new File(newImgPath);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().
                        getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The media scanner takes a file URI on every version.
            Uri uri = Uri.fromFile(new File(newImgPath));
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享图片
     */
    private void share(String path) {
        // An empty or null path shows an error toast and starts nothing.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri imageUri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            // The authority is the package name plus ".fileprovider", so the manifest's
            // FileProvider must declare that authority and cover this path, or getUriForFile
            // throws.
            imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        // NEW_TASK is needed because the chooser is started from the application context, not from
        // this activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(shareIntent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooser);
    }

    /**
     * Pager adapter over the prebuilt fragment list; FragmentStatePagerAdapter keeps only nearby
     * pages alive and saves the state of the others.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no old page keeps its place, so every page is
            // dropped and recreated when the data set changes.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in showViewPager rather than creating a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
