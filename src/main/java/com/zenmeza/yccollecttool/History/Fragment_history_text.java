/*
 * Lists the text notes stored for one ToolEnum type in a grid, each cell showing the note's text,
 * with an empty-state layout when the query returns nothing. The query runs on every resume, so
 * the grid reflects any change saved while another screen was on top. Tapping a cell opens
 * AddNoteActivity with that note's ID rather than its position, so the note opened does not depend
 * on the grid's order.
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
import android.widget.TextView;

import com.zenmeza.yccollecttool.Activity.AddNoteActivity;
import com.zenmeza.yccollecttool.Bean.NoteBean;
import com.zenmeza.yccollecttool.Bean.NoteBeanSqlUtil;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.R;

import java.util.List;

public class Fragment_history_text extends Fragment {

    private static final String TAG = "Fragment_history_text";
    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private Context mContext;
    /**
     * Filled by the two-argument constructor, or from the arguments after the system rebuilds the
     * fragment.
     */
    private ToolEnum mToolEnum;

    public Fragment_history_text(){

    }

    /**
     * Keeps the type in the arguments bundle, which is the only state a recreated fragment gets
     * back.
     */
    public Fragment_history_text(Context context, ToolEnum toolEnum) {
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
        // Each resume swaps in a new adapter built from a fresh query. Both views from
        // onCreateView must be set before this runs.
        List<NoteBean> noteBeanList = NoteBeanSqlUtil.getInstance().searchAllByType(mToolEnum);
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
            // showListView never builds an adapter for an empty list; it hides the grid instead.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext,R.layout.item_history_text, null);
            // Final so the click listener below can still read it after getView returns.
            final NoteBean noteBean = mList.get(position);

            TextView textView = view.findViewById(R.id.id_text);
            textView.setText(noteBean.getNoteText());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the note's ID under the key "noteID"; the grid position plays no
                    // part.
                    mIntent = new Intent(mContext, AddNoteActivity.class);
                    mIntent.putExtra("noteID",noteBean.getNoteID());
                    startActivity(mIntent);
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
