/*
 * Shows the saved image notes as thumbnails and keeps them current. The fragment is registered
 * with EventBus while its view exists. It rebuilds the grid in showData() on every onResume and on
 * every ChaneNoteBean event, which arrives on the main thread. showData reads the rows, flips the
 * empty view and the grid, and sets a fresh adapter; each cell loads its file without caching and
 * opens the browse screen with its own index.
 */
package com.zenmeza.yccollecttool.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.yccollecttool.Activity.BrowseImgListActivity;
import com.zenmeza.yccollecttool.Bean.ChaneNoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.R;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Second page of NoteFragment (图片笔记): the notes of type "img", newest first, as thumbnails in
 * a grid. A tap opens BrowseImgListActivity at the same index, which reverses the same query.
 */
@SuppressLint("ValidFragment")
public class NoteFragment_Img extends Fragment {
    private Context mContext;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;

    /**
     * Takes the context directly. An instance the system recreates goes through the empty
     * constructor instead and takes the activity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public NoteFragment_Img(Context context) {
        this.mContext = context;
    }

    /**
     * Lets the system recreate the fragment; mContext stays null until onCreateView fills it.
     */
    @SuppressLint("ValidFragment")
    public NoteFragment_Img() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root of fg_note_img are
        // not applied.
        View v = inflater.inflate(R.layout.fg_note_img, null);
        if (mContext == null) {
            mContext = getActivity();
        }
        mIdEmpty = (LinearLayout) v.findViewById(R.id.id_empty);
        mIdGridview = (GridView) v.findViewById(R.id.id_gridview);
        // Checked first because onCreateView can run again on the same instance, and EventBus
        // throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no event reaches the fragment while it
        // has no views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page comes back, which also picks up changes made while another
        // screen was on top.
        showData();
    }

    /**
     * Posted after album and camera notes are added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean bean) {
        showData();
    }

    private void showData() {
        // Rows come back in id order, oldest first; reversing them puts the newest at index 0.
        List<NoteBean> imgList = NoteBeanSqlUtil.getInstance().searchAllByType("img");
        // Reversed like BrowseImgListActivity, so a grid index is a pager index there.
        Collections.reverse(imgList);
        // Example: with no image notes, the grid is hidden and the empty view shown, but the
        // adapter is still set with the empty list.
        if (imgList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);
        }
        // A new adapter on every call makes the grid redraw all cells from the fresh list.
        mIdGridview.setAdapter(new ImgAdapter(imgList));
    }

    private class ImgAdapter extends BaseAdapter {
        private List<NoteBean> mList;

        public ImgAdapter(List<NoteBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call; convertView is not used.
            View view = View.inflate(mContext, R.layout.item_note_img, null);
            ImageView img = (ImageView) view.findViewById(R.id.id_img);
            // No caches: the browse screen may overwrite an image at the same path.
            Glide.with(mContext).load(mList.get(position).getImgPath())
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop())
                    .into(img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BrowseImgListActivity.class);
                    // Only the index is passed, with no noteID, so it points at the same note only
                    // while the stored list stays unchanged in between.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
