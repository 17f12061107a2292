/*
 * Shows the image notes stored for one ToolEnum type as a grid, or an empty-state layout when the
 * query returns none. The list is queried again from NoteBeanSqlUtil on every resume, so changes
 * made while another screen was on top appear on return, such as a deletion in
 * HistoryShowImgActivity. Tapping a cell opens HistoryShowImgActivity at that cell's index, with
 * the type as a string. That screen runs the same query to find the note.
 */
package com.zenmeza.yccollecttool.History;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.yccollecttool.AD.MyApp;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;
import com.zenmeza.yccollecttool.Util.LogUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

public class Fragment_history_img extends Fragment {

    private static final String TAG = "Fragment_history_img";
    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private Context mContext;
    /**
     * The type whose notes are listed. It is set by the two-argument constructor or, on a rebuilt
     * fragment, read back from the arguments in onCreateView.
     */
    private ToolEnum mToolEnum;

    public Fragment_history_img(){

    }

    /**
     * The arguments bundle is what comes back when the system recreates the fragment through the
     * empty constructor. The fields set here do not.
     */
    public Fragment_history_img(Context context, ToolEnum toolEnum) {
        mContext = context;
        mToolEnum = toolEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("toolEnum", toolEnum);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, null);
        // A fragment that the system rebuilds takes its host and the type kept in the arguments.
        if (mContext == null) {
            mContext = getActivity();
            mToolEnum = (ToolEnum) getArguments().getSerializable("toolEnum");
        }

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        // Runs on every onResume, so each return to this screen builds a new adapter from a fresh
        // query. The views found in onCreateView must already be set when it runs.
        List<NoteBean> noteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
        LogUtil.d(TAG,"showListView=" + noteBeanList.size());
        if (noteBeanList.size() == 0){
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        }else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);
            mIdGridview.setAdapter(new MyAdapter(noteBeanList));
        }
    }

    private class MyAdapter extends BaseAdapter {

        private List<NoteBean> mList;

        public MyAdapter(List<NoteBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext,R.layout.item_history_img, null);
            NoteBean noteBean = mList.get(position);
            RoundedImageView imageView = view.findViewById(R.id.id_img);
            // Both Glide caches are skipped, so each load decodes the file as it is now. The
            // viewer's edit rewrites an image at the same path, and a cached copy would still show
            // the old picture.
            Glide.with(MyApp.getContext()).load(noteBean.getImgPath()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HistoryShowImgActivity.class);
                    // The viewer indexes its own query result with this position. It picks the
                    // same note only while the list is unchanged between the two queries.
                    intent.putExtra("position",position);
                    intent.putExtra("toolEnum",mToolEnum.toString());
                    startActivity(intent);
                }
            });
            return view;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
