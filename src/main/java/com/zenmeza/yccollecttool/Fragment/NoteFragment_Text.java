/*
 * Shows the stored notes of type ToolEnum.Note in a list with search, opening a note on tap and a
 * multi-select mode for deleting. showData loads from NoteBeanSqlUtil and reverses the list, and
 * setRecycle rebuilds the adapter for whichever list is shown, whether the full list or search
 * matches. The text watcher filters by note text or time and highlights the term in red, keeping
 * it in mSearchName, which row binding also reads. A long press enters selection mode, where
 * mCheckSet collects note IDs and showLongView swaps the search bar for the selection bars.
 * onResume leaves selection mode and reloads, and a ChaneNoteBean event on the EventBus reloads
 * the list too.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmeza.yccollecttool.Activity.MainActivity;
import com.zenmeza.yccollecttool.Activity.ToolEditNoteActivity;
import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.LogUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression covers the constructor that takes a Context, since fragments are otherwise
 * expected to have only a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class NoteFragment_Text extends Fragment {

    /**
     * The views below are set by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_buttomview)
    MyButtomView mIdButtomview;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_search_layout)
    LinearLayout mIdSearchLayout;
    @Bind(R.id.id_recycle)
    RecyclerView mIdRecycle;
    @Bind(R.id.id_bottom_del)
    LinearLayout mIdBottomDel;
    @Bind(R.id.id_bottom_share)
    LinearLayout mIdBottomShare;
    @Bind(R.id.id_bottom_all_img)
    ImageView mIdBottomAllImg;
    @Bind(R.id.id_bottom_all_text)
    TextView mIdBottomAllText;
    @Bind(R.id.id_bottom_all)
    LinearLayout mIdBottomAll;
    @Bind(R.id.id_bottom_layout)
    LinearLayout mIdBottomLayout;

    private Context myContext;
    private Activity mActivity;
    /**
     * A new Intent is built and stored here on each plain row tap.
     */
    private Intent mIntent;
    private Dialog mBottomDailog;

    /**
     * mNoteList is the full reversed list from the database. mShowList is the list last given to
     * the adapter, either the full list or the search matches, and select-all works from it.
     */
    private List<NoteBean> mNoteList;
    private List<NoteBean> mShowList;
    private CommonAdapter<NoteBean> mCommonAdapter;
    /**
     * An empty or null term means no filtering and no red highlighting when rows bind.
     */
    private String mSearchName;

    /**
     * The set holds note IDs. Being a Set, adding an ID that is already picked, by long press or
     * select-all, does not change the count shown in the title.
     */
    private Set<String> mCheckSet = new HashSet<>();
    private boolean mLongFlag;
    private boolean mIsCheckAll;

    /**
     * Rows, Glide and showLongView all use myContext. The no-argument constructor leaves it null
     * until attach sets it to the host.
     */
    @SuppressLint("ValidFragment")
    public NoteFragment_Text(Context context) {
        this.myContext = context;
    }

    @SuppressLint("ValidFragment")
    public NoteFragment_Text() {
    }

    /**
     * showLongView casts myContext to MainActivity, so either the constructor's context or the
     * attaching activity must be a MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (myContext == null) {
            myContext = activity;
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come right after inflation, because setEdit and the listener below
        // use the bound fields.
        View v = inflater.inflate(R.layout.fg_note_text, null);
        ButterKnife.bind(this, v);
        // The guard keeps a second onCreateView on the same instance from registering twice.
        // EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setEdit();
        // A cancel on the selection bar leaves selection mode. It clears the picks and rebinds
        // every row so the check icons hide. mCommonAdapter already exists here, because selection
        // mode is entered only from a row's long press.
        mIdButtomview.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onSureClick(View view) {
            }

            @Override
            public void onCancelClick(View view) {
                mLongFlag = false;
                mCheckSet.clear();
                mIsCheckAll = false;
                showLongView();
                mCommonAdapter.notifyDataSetChanged();
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);//解除绑定
        // Unregistering along with unbind stops onMessageEvent from calling showData on views that
        // are now null.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The watcher runs on every edit, including the setText calls in onResume, showData and the
     * clear button.
     */
    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    // For an empty term the full list is shown again. mSearchName is already
                    // empty, so rows drop their highlighting.
                    setRecycle(mNoteList);
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<NoteBean> searchList = new ArrayList<>();
                    // Matching is a case-sensitive substring test on the time or the note text.
                    // For example, "milk" keeps "buy milk" and drops "call mom". Both getters are
                    // dereferenced, so each note needs non-null values for them. When mNoteList is
                    // null or empty, the adapter is not rebuilt.
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean bean : mNoteList) {
                            if (bean.getTime().contains(mSearchName) || bean.getNoteText().contains(mSearchName)) {
                                searchList.add(bean);
                            }
                        }
                        setData(searchList, mSearchName);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This checks the edit's own visibility flag. Clearing the text fires the watcher, which
        // empties mSearchName before showData runs.
        if(mIdSearchEdit.getVisibility()==View.VISIBLE){
            mIdSearchEdit.setText("");
        }
        // Every return to the screen starts outside selection mode. showLongView runs before
        // showData so the search bar and the host's bottom bar come back.
        mCheckSet.clear();
        mIsCheckAll = false;
        mLongFlag = false;
        showLongView();
        showData();
    }

    private void showData() {
        mNoteList = NoteBeanSqlUtil.getInstance().searchAllByType(ToolEnum.Note);
        LogUtil.d("NoteActivity", "mNoteList.size():" + mNoteList.size());
        // The empty view depends only on the stored count. A search with no matches still shows an
        // empty list, not this view.
        if (mNoteList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        // Reversed so the last row returned shows at the top. A search term still in the box
        // filters the new list again.
        Collections.reverse(mNoteList);
        if (TextUtils.isEmpty(mSearchName)) {
            setRecycle(mNoteList);
        } else {
            mIdSearchEdit.setText(mSearchName);
        }
    }

    /**
     * Each call builds a new adapter and layout manager instead of updating the old one. mShowList
     * is set first so that select-all covers exactly the rows now shown.
     */
    private void setRecycle(final List<NoteBean> beanlist) {
        mShowList = beanlist;
        mCommonAdapter = new CommonAdapter<NoteBean>(getContext(), R.layout.item_note_text, beanlist) {
            @Override
            protected void convert(ViewHolder holder, final NoteBean noteBean, int position) {
                final ImageView check = (ImageView) holder.getView(R.id.id_check);
                final ImageView uncheck = (ImageView) holder.getView(R.id.id_uncheck);
                final ImageView img = (ImageView) holder.getView(R.id.id_img);
                final TextView nameText = (TextView) holder.getView(R.id.id_name);
                TextView timeText = (TextView) holder.getView(R.id.id_detail);
                // TextUtils.isEmpty treats null and "" alike, so a note without an image shows the
                // iv_note drawable. The casts give the conditional the type Object.
                Glide.with(myContext).load(TextUtils.isEmpty(noteBean.getImgPath()) ? (Object) R.drawable.iv_note : (Object) noteBean.getImgPath()).into(img);
                //选中状态
                if (mLongFlag) {
                    if (mCheckSet.contains(noteBean.getNoteID())) {
                        check.setVisibility(View.VISIBLE);
                        uncheck.setVisibility(View.GONE);
                    } else {
                        check.setVisibility(View.GONE);
                        uncheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    check.setVisibility(View.GONE);
                    uncheck.setVisibility(View.GONE);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a note with its own image opens the enlarged view. Tapping the
                        // default drawable does nothing.
                        if (!TextUtils.isEmpty(noteBean.getImgPath())) {
                            YYSDK.getInstance().showBigImg(myContext, img, noteBean.getImgPath(), false);
                        }
                    }
                });
                //描述
                String name = "" + noteBean.getNoteText();
                if (TextUtils.isEmpty(mSearchName)) {
                    nameText.setText(name);
                } else {
                    // The text is HTML-escaped (line breaks kept as <br>), then every occurrence of
                    // the term is wrapped in a red font tag and parsed as HTML. For example, "buy
                    // milk" with "milk" becomes "buy <font color='#FF0000'>milk</font>". The "" +
                    // prefix turns a null text into "null".
                    String term = TextUtils.htmlEncode(mSearchName);
                    nameText.setText(Html.fromHtml(TextUtils.htmlEncode(name).replace("\n", "<br>").replace(term, "<font color='#FF0000'>" + term + "</font>")));
                }
                //时间
                String time = "" + noteBean.getTime();
                if (TextUtils.isEmpty(mSearchName)) {
                    timeText.setText(time);
                } else {
                    // Unlike the note text, the time and the term are put into the HTML without
                    // escaping.
                    timeText.setText(Html.fromHtml(time.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
                }
                // In selection mode a tap toggles this note's ID and flips the two icons directly,
                // without rebinding. For example, picks {a, b} plus a tap on row c give {a, b, c}
                // and a title count of 3. Outside selection mode the note opens in
                // ToolEditNoteActivity, with its ID as the noteID extra.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中状态
                        if (mLongFlag) {
                            if (mCheckSet.contains(noteBean.getNoteID())) {
                                mCheckSet.remove(noteBean.getNoteID());
                                check.setVisibility(View.GONE);
                                uncheck.setVisibility(View.VISIBLE);
                            } else {
                                mCheckSet.add(noteBean.getNoteID());
                                check.setVisibility(View.VISIBLE);
                                uncheck.setVisibility(View.GONE);
                            }
                            mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                        } else {
                            mIntent = new Intent(myContext, ToolEditNoteActivity.class);
                            mIntent.putExtra("noteID", noteBean.getNoteID());
                            myContext.startActivity(mIntent);
                        }
                    }
                });
                //长按
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    // A long press adds this note, turns on selection mode and rebinds all rows so
                    // every check or uncheck icon appears. Returning true consumes the press, so
                    // the click handler above does not also run.
                    @Override
                    public boolean onLongClick(View v) {
                        mCheckSet.add(noteBean.getNoteID());
                        mLongFlag = true;
                        notifyDataSetChanged();
                        showLongView();
                        mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                        return true;
                    }
                });
            }
        };
        mIdRecycle.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        mIdRecycle.setAdapter(mCommonAdapter);
    }

    private void showLongView() {
        // The cast throws unless myContext is a MainActivity. The activity hides its own bottom
        // bar while selection mode shows the fragment's bars.
        MainActivity activity = (MainActivity) myContext;
        if (mLongFlag) {
            mIdSearchLayout.setVisibility(View.GONE);
            mIdButtomview.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
            activity.hideBottom(true);
        } else {
            mIdSearchLayout.setVisibility(View.VISIBLE);
            mIdButtomview.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
            // Leaving selection mode resets the select-all label and icon. This matches
            // mIsCheckAll being set to false wherever mLongFlag is cleared.
            mIdBottomAllText.setText("全选");
            Glide.with(myContext).load(R.drawable.iv_unchecked).into(mIdBottomAllImg);
            activity.hideBottom(false);
        }
    }

    /**
     * The term is stored before the rebuild, because row binding reads mSearchName to decide on
     * highlighting.
     */
    public void setData(List<NoteBean> notelist, String search) {
        mSearchName = search;
        setRecycle(notelist);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which showData needs because it
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean bean) {
        showData();
    }

    /**
     * Both this annotation and the listeners set in the view binder route clicks here. The cases
     * are told apart only by view ID.
     */
    @OnClick({R.id.id_clear, R.id.id_bottom_del, R.id.id_bottom_share, R.id.id_bottom_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_clear://清除搜索内容
                mIdSearchEdit.setText("");
                break;
            case R.id.id_bottom_del://删除
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                    return;
                }
                // Each selected ID is deleted one at a time. Afterwards the fragment leaves
                // selection mode and reloads, so deleted rows disappear and any search term is
                // applied again.
                for (String id : mCheckSet) {
                    NoteBeanSqlUtil.getInstance().delByID(id);
                }
                YYSDK.toast(YYSDK.YToastEnum.success, "删除成功！");
                mCheckSet.clear();
                mIsCheckAll = false;
                mLongFlag = false;
                showLongView();
                showData();
                break;
            case R.id.id_bottom_share://分享
                if (mCheckSet.size() <= 0) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还没选择！");
                    return;
                }
                break;
            case R.id.id_bottom_all:
                // Turning select-all on adds the ID of every note shown (the search's matches).
                // Turning it off empties the set, including picks made by hand.
                mIsCheckAll = !mIsCheckAll;
                if (mIsCheckAll) {
                    mIdBottomAllText.setText("反选");
                    Glide.with(myContext).load(R.drawable.iv_checked).into(mIdBottomAllImg);
                    // For example, with 5 rows shown and 1 already picked by hand, the set ends at
                    // 5 IDs because re-adding the picked one changes nothing.
                    for (NoteBean bean : mShowList) {
                        mCheckSet.add(bean.getNoteID());
                    }
                } else {
                    mIdBottomAllText.setText("全选");
                    Glide.with(myContext).load(R.drawable.iv_unchecked).into(mIdBottomAllImg);
                    mCheckSet.clear();
                }
                // Rebinding every row makes the check icons follow the new set, and the title
                // shows its new size.
                mCommonAdapter.notifyDataSetChanged();
                mIdButtomview.setTitle("已选择" + mCheckSet.size() + "项");
                break;
        }
    }

}
