/*
 * Shows two note pages, text and image, in a ViewPager driven by a tab strip. A title-bar popup
 * adds a note as text, from the album, or from the camera. onCreateView inflates the layout, binds
 * the views, wires the title bar and builds the pages, and onDestroyView unbinds them. Image notes
 * are stored through NoteBeanSqlUtil, and a ChaneNoteBean event is posted on EventBus after each
 * insert. mContext is shared by the pages, the popup, the dialog and the pickers.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.LayoutDialogUtil;
import com.zenmeza.yccollecttool.Util.TimeUtils;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The Context constructor sets mContext (attach sets it when the system rebuilds the fragment),
 * and the child pages, popup and pickers below all receive that value.
 */
@SuppressLint("ValidFragment")
public class NoteFragment extends Fragment {
    private static final String TAG = NoteFragment.class.getSimpleName();
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_tb_three)
    YYTabLayout mIdTbThree;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    private Context mContext;
    private Intent mIntent;
    /**
     * Kept from onAttach and returned by getMyActivity; it is null until the fragment is attached.
     */
    private Activity mActivity;
    private String[] mTitleArrays;
    private Dialog mBottomDailog;

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        this.mActivity = mActivity;
        // The null check keeps a context supplied through the constructor instead of overwriting
        // it with the attaching activity.
        if (mContext == null) {
            mContext = mActivity;
        }
    }

    @SuppressLint("ValidFragment")
    public NoteFragment() {
    }

    @SuppressLint("ValidFragment")
    public NoteFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached; the fragment manager adds the
        // returned root to the container itself.
        View rootView = inflater.inflate(R.layout.fg_note, null);
        // Binding has to come first because setTitle, initView and hideBottom all dereference the
        // bound fields.
        ButterKnife.bind(this, rootView);
        setTitle();
        initView();
        return rootView;
    }

    private void initView() {
        // The order of the adds fixes the page positions: 0 is text notes and 1 is image notes.
        List<Fragment> list = new ArrayList<>();

        // 文字笔记页面
        list.add(new NoteFragment_Text(mContext));
        // 图片笔记页面
        list.add(new NoteFragment_Img(mContext));

        // Titles are matched to pages by index, so this array must keep the same order and length
        // as the page list above.
        mTitleArrays = new String[]{"文字笔记", "图片笔记"};

        // 初始化适配器,并传递接收参数
        MyPagerAdapter myAdapter = new MyPagerAdapter(getChildFragmentManager(), list);

        // The adapter is built on the child fragment manager, which ties the two pages to this
        // fragment's lifecycle rather than the activity's.
        mIdViewpager.setAdapter(myAdapter);

        setMethod(mIdViewpager, mIdTbThree);
    }

    /**
     * 头部列表切换
     *
     * @param pager
     * @param tabLayout
     */
    private void setMethod(ViewPager pager, YYTabLayout tabLayout) {
        // Both tab callbacks are empty, so a tap on a tab does nothing beyond what YYTabLayout
        // itself does with the pager.
        tabLayout.setData(mTitleArrays, pager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {
            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so hideBottom must not be called between
        // onDestroyView and the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Serves pages straight from the list built in initView. Nothing changes that list afterwards,
     * so getCount stays at 2.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    private void setTitle() {
        // Only onBackClick does any work, opening the add-note popup from the left title-bar
        // button; taps on the menu and on the title are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                String[] mData = new String[]{"文字笔记", "相册笔记", "拍照笔记"};
                YYSDK.getInstance().showPopup(mContext, mData
                        , null, v
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(final int position, String name) {
                                // Popup positions follow mData: 0 opens the note dialog with no
                                // existing note, 1 picks from the album, and 2 takes a photo. Any
                                // other position does nothing.
                                switch (position) {
                                    case 0:
                                        LayoutDialogUtil.getInstance().addNote(mContext, null);
                                        break;
                                    case 1:
                                        // Storage permission is requested before the album picker
                                        // opens; if it is refused, nothing happens and no message
                                        // is shown.
                                        YYPerUtils.sd(new OnPerListener() {
                                            @Override
                                            public void result(boolean isSuccess, String logs) {
                                                if (isSuccess)
                                                    YYChoseSDK.getInstance(mContext).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                                                        @Override
                                                        public void onResult(ArrayList<Photo> ChoseList, boolean isAlbum) {
                                                            // Each chosen photo becomes its own row, built from
                                                            // a fresh TimeUtils.createID id, an empty string,
                                                            // the photo path, TimeUtils.getDay() and the type
                                                            // tag "img". Picking three photos therefore stores
                                                            // three rows.
                                                            for (Photo bean : ChoseList) {
                                                                NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), "", bean.path, TimeUtils.getDay(), "img"));
                                                            }
                                                            YYSDK.toast(YYSDK.YToastEnum.success, "图片插入成功！");
                                                            // The event is posted once after the whole batch
                                                            // rather than once per photo, so subscribers receive
                                                            // a single event for each pick.
                                                            EventBus.getDefault().post(new ChaneNoteBean(true));
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    });
                                            }
                                        });
                                        break;
                                    case 2:
                                        // Camera permission gates the capture in the same way that
                                        // storage permission gates the album pick.
                                        YYPerUtils.camera(new OnPerListener() {
                                            @Override
                                            public void result(boolean isSuccess, String logs) {
                                                if (isSuccess)
                                                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                                                        @Override
                                                        public void onResult(ArrayList<Photo> ChoseList, boolean isAlbum) {
                                                            // Only the first entry of the result list is stored
                                                            // as a note.
                                                            String path = ChoseList.get(0).path;
                                                            NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), "", path, TimeUtils.getDay(), "img"));
                                                            YYSDK.toast(YYSDK.YToastEnum.success, "图片插入成功！");
                                                            EventBus.getDefault().post(new ChaneNoteBean(true));
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    });
                                            }
                                        });
                                        break;
                                }
                            }
                        });
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides or shows the header area and the tab strip together. The tabs become INVISIBLE rather
     * than GONE, so they keep their layout space while hidden, whereas the header collapses.
     */
    public void hideBottom(boolean isHide) {
        if (isHide) {
            mIdHomeMain.setVisibility(View.GONE);
            mIdTbThree.setVisibility(View.INVISIBLE);
        } else {
            mIdHomeMain.setVisibility(View.VISIBLE);
            mIdTbThree.setVisibility(View.VISIBLE);
        }
    }
}
