/*
 * Shows every saved image note as a full-screen, swipeable page and lets the user close, share or
 * delete the image on screen. The screen opens at the index in the "position" extra. setViewPager
 * loads the notes of type "img", reverses their order and builds one page fragment for each note.
 * mPosition follows the page on screen. Deleting goes through delPosition, either straight from a
 * long press or after a confirm dialog. Sharing gives the current file to a system chooser.
 */
package com.zenmeza.yccollecttool.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 功    能:浏览图片
 */
@SuppressWarnings("All")
public class BrowseImgListActivity extends BaseActivity {

    @Bind(R.id.id_view_pager)
    ViewPager mIdViewPager;
    @Bind(R.id.id_close)
    ImageView mIdClose;
    @Bind(R.id.tv_step)
    TextView mTvStep;
    @Bind(R.id.bt_share)
    LinearLayout mBtShare;
    @Bind(R.id.bt_edit)
    LinearLayout mBtEdit;
    @Bind(R.id.bt_del)
    LinearLayout mBtDel;

    /**
     * Fragment i shows note i, so both lists keep the same indexes and any removal must hit both
     * at the same index.
     */
    private List<Fragment> mFragmentArrayList;
    private List<NoteBean> mImglist;
    private MyPagerAdpater mAdpater;
    /**
     * Indexes both lists; it starts from the intent extra, and onPageSelected and delPosition keep
     * it in step with the page on screen.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, so this call
        // has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.kt_browse_imglist);
        ButterKnife.bind(this);
        // 隐藏导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // With no extra the index defaults to 0, the first page of the reversed list.
        mPosition = getIntent().getIntExtra("position", 0);
        // A long press deletes without the confirmation that a plain click on the same view shows,
        // and returning true consumes the press so no click follows it.
        mBtDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                delPosition();
                return true;
            }
        });
        setViewPager();
    }

    /**
     * Deletes the current image file and its database row. At index 0 the screen just closes and
     * both lists stay as they are. Otherwise the item leaves both lists, a fresh adapter is set
     * and the pager and its counter step back one: deleting item 3 of 5 shows item 2, 2/4.
     */
    public void delPosition() {
        NoteBean noteBean = mImglist.get(mPosition);
        // The file is removed before the database row; a missing file is skipped, and the row is
        // deleted either way.
        File file = new File(noteBean.getImgPath());
        if (file.exists()) {
            file.delete();
        }
        NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
        if (mPosition == 0) {
            finish();
        } else {
            mImglist.remove(mPosition);
            mFragmentArrayList.remove(mPosition);
            mAdpater = new MyPagerAdpater(getSupportFragmentManager());
            mIdViewPager.setAdapter(mAdpater);
            mPosition = mPosition - 1;
            // false jumps straight to the previous page with no scroll animation.
            mIdViewPager.setCurrentItem(mPosition, false);
            mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size());
        }
    }


    // set ViewPader
    private void setViewPager() {
        // Reversing puts the notes in the opposite order from the query result, and the incoming
        // position indexes this reversed list.
        mImglist = NoteBeanSqlUtil.getInstance().searchAllByType("img");
        Collections.reverse(mImglist);
        mFragmentArrayList = new ArrayList<>();
        for (NoteBean bean : mImglist) {
            // Each page gets its own note; the third argument is the start index, the same value
            // for every page.
            mFragmentArrayList.add(new BrowseImgListActivity_Frgmant(this, bean, mPosition));
        }
        mAdpater = new MyPagerAdpater(getSupportFragmentManager());
        mIdViewPager.setAdapter(mAdpater);
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mPosition = i;
                mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mIdViewPager.setCurrentItem(mPosition, false);
        // The counter is 1-based: position 2 with five notes reads 3/5.
        mTvStep.setText((mPosition + 1) + "/" + mFragmentArrayList.size());
    }


    /**
     * Serves the fragments in mFragmentArrayList; its count follows that list's size. A fresh
     * adapter asks the list again for each page, so no page keeps a deleted image.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {

        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    @OnClick({R.id.id_close, R.id.bt_share, R.id.bt_edit, R.id.bt_del})
    public void onViewClicked(View view) {
        // Close finishes the activity, share sends the image on screen, and delete asks first in a
        // dialog.
        switch (view.getId()) {
            case R.id.id_close:
                finish();
                break;
            case R.id.bt_share:
                NoteBean noteBean = mImglist.get(mPosition);
                final String imgPath = noteBean.getImgPath();
                share(imgPath);
                break;
            case R.id.bt_edit:
                break;
            case R.id.bt_del:
                // The dialog text points to the long press as the way to skip this prompt; only a
                // positive answer reaches delPosition.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要删除该图片？\n提示：长按删除按钮可直接删除，不再提示", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            delPosition();
                        }
                    }
                });
                break;
        }
    }


    // 分享功能
    private void share(String imgPath) {
        String title = "分享到";
        // An empty or null path shows an error toast and returns before any intent is built.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        // A file URI is the default. From Android 7.0 on, passing one to another app fails, so a
        // FileProvider URI replaces it, with the package name plus ".fileprovider" as its
        // authority.
        Uri mShareUri = Uri.fromFile(new File(imgPath));

        // android 7.0 以上要使用 Uri 共享对应的文件；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mShareUri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));

        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mShareUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        // NEW_TASK is needed because the chooser starts from the application context, which is not
        // an activity.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooserIntent);
    }


    /**
     * Follows the same steps as the one-argument share, but the send intent names a target
     * component, and the chooser still wraps it.
     */
    private void share(String path, String packageName, String shareActivityName) {
        String title = "分享到";
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri mShareUri = Uri.fromFile(new File(path));

        // android 7.0 以上要使用 Uri 共享对应的文件；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mShareUri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider", new File(path));

        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mShareUri);
        shareIntent.setType("image/*");
        // 指定分享的目标组件
        shareIntent.setComponent(new ComponentName(packageName, shareActivityName));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent chooserIntent = Intent.createChooser(shareIntent, title);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooserIntent);
    }

}
