/*
 * Shows every saved note of one ToolEnum type as a swipeable full-screen image pager, opened at
 * the index passed in the launching Intent. showViewPager reloads the notes from NoteBeanSqlUtil
 * and rebuilds one Fragment_img_View per note. A page listener keeps mPosition, mNoteBean and
 * mImgFragment matched to the visible page. The share, edit and delete buttons act on that current
 * note, and edit and delete rebuild the pager afterwards. The static noticSystem registers an
 * image file with the system gallery and does not touch the screen.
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

/**
 * Reads the "position" int and "toolEnum" string extras, and needs initView to run before any
 * click or page event.
 */
public class Deving007 extends BaseActivity implements View.OnClickListener {

    /**
     * Receives status-bar padding from StateBarUtil.setPadding so content clears the immersive
     * status bar.
     */
    LinearLayout mIdRemain;
    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    LinearLayout mIdTopLayout;
    ViewPager mIdViewPager;
    LinearLayout mIdBottomLayout;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdDel;

    /**
     * Holds one fragment per note, in the same order as mNoteBeanList, so a page index is also a
     * list index.
     */
    private ArrayList<Fragment> mFragmentArrayList;

    /**
     * Index of the shown page, which share, edit and delete all use; it must stay below
     * mNoteBeanList.size() when showViewPager runs.
     */
    private int mPosition;
    private Fragment_img_View mImgFragment;
    private List<NoteBean> mNoteBeanList;
    private NoteBean mNoteBean;
    private ToolEnum mToolEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // Defaults to 0 when the Intent carries no position.
        mPosition = getIntent().getIntExtra("position", 0);
        // Enum valueOf throws when the extra is missing or names no constant, so callers must pass
        // a valid ToolEnum name.
        mToolEnum = ToolEnum.valueOf(getIntent().getStringExtra("toolEnum"));
        showViewPager();
    }

    /**
     * Rebuilds the pager from the database and restores the page at mPosition; it is called at
     * start, after an edit and after a delete.
     */
    private void showViewPager() {
        mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);

        // With no notes of this type there is nothing to page through, so the screen closes before
        // any list indexing.
        if (mNoteBeanList.size() == 0) {
            finish();
            return;
        }

        // A new list and adapter on each call means the pager shows the current database rows, not
        // stale fragments.
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mNoteBeanList.get(mPosition).getImgPath());
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mNoteBeanList.size() + ")");

        mNoteBean = mNoteBeanList.get(mPosition);

        // One fragment per note, in query order, keeping fragment and note indices aligned.
        for (NoteBean noteBean : mNoteBeanList) {
            mFragmentArrayList.add(new Fragment_img_View(this, noteBean));
        }

        MyPagerAdpater mAdapter = new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList);
        mIdViewPager.setAdapter(mAdapter);

        // Each rebuild replaces the listener of the one before.
        mIdViewPager.clearOnPageChangeListeners();
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Copies the newly shown page into the shared state, so later button clicks act on the
            // note the user sees.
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

        // Jumps without animation; onPageSelected may not fire if the index equals the pager's
        // current item, so the fragment is also set by hand below.
        mIdViewPager.setCurrentItem(mPosition, false);
        mImgFragment = (Fragment_img_View) mFragmentArrayList.get(mPosition);

    }

    /**
     * Tests only the top bar's visibility and gives both bars the opposite state, so they show and
     * hide together.
     */
    public void showBottom() {
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves fragments straight from the shared list built in showViewPager.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {

        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * POSITION_NONE tells the pager every item has moved, so on a data change it destroys and
         * recreates all pages instead of reusing them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Binds views from activity_show_img and sends the four button clicks to onClick.
     */
    private void initView() {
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

        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;

            // Shares the note on the current page, as set by showViewPager or onPageSelected.
            case R.id.id_share:
                share(mNoteBean.getImgPath());
                break;

            case R.id.id_edit:
                // The SDK filters the image and reports back through the listener; nothing changes
                // on failure.
                YYScanSDK.getInstance().filterImage(this, mNoteBean.getImgPath(), new YYScanSDK.OnBitmapListResultListener() {
                    @Override
                    public void result(boolean success, List<Bitmap> bitmapList) {
                        if (success) {
                            // Overwrites the original file with the first result bitmap, then
                            // rebuilds the pager so the page shows the edited image.
                            ImgUtil.saveBitmpToFile(bitmapList.get(0), new File(mNoteBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                break;

            case R.id.id_del:
                try {
                    // Deletes the note on the current page by its note ID.
                    NoteBeanSqlUtil.getInstance().delByID(mNoteBeanList.get(mPosition).getNoteID());
                    // Steps back one page but not below zero: position 3 becomes 2, position 1
                    // becomes 0, position 0 goes to -1 and is clamped to 0.
                    mPosition = --mPosition > 0 ? mPosition : 0;
                    mNoteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);

                    // If the last note was deleted, the screen closes; otherwise showViewPager
                    // queries the database again and rebuilds.
                    if (mNoteBeanList.size() == 0) {
                        finish();
                    } else {
                        showViewPager();
                    }
                } catch (Exception e) {
                    // Any failure during deletion or reload closes the screen instead of leaving a
                    // pager that is out of step with the data.
                    e.printStackTrace();
                    finish();
                }
                break;
        }
    }

    /**
     * 通知系统相册有新图片加入
     */
    public static void noticSystem(String path) {

        // The outer catch covers failures such as a null path or a refused broadcast.
        try {
            File file = new File(path);

            // The separate try lets a failed MediaStore insert still reach the scan broadcast
            // below.
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The media scanner takes a file URI on every version.
            Uri mediaUri = Uri.fromFile(new File(path));

            // Asks the media scanner to index the file at this path so it shows up in gallery
            // apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri);
            MyApp.getContext().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 系统分享
    private void share(String path) {

        // A null or empty path shows an error toast and shares nothing.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {
            // On API 24 and above this file URI is replaced, since file URIs cannot be handed to
            // other apps there.
            Uri bmpUri = Uri.fromFile(new File(path));

            // The content URI comes from the FileProvider registered under the package name plus
            // ".fileprovider"; that authority must match the manifest entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            intent.setType("image/*");
            // The application context is not an Activity, so both the inner and chooser intents
            // need FLAG_ACTIVITY_NEW_TASK to start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent shareChoser = Intent.createChooser(intent, "分享到");
            shareChoser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(shareChoser);
        }
    }
}
