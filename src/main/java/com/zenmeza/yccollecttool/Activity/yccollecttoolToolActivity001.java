/*
 * Lists every ToolEnum constant in a grid and hands a tap on to ToolUtils. onCreate sets the title
 * bar so back finishes, then gives the grid an adapter over ToolEnum.values(), in declaration
 * order. The adapter builds each cell from its constant's icon and name, and each cell's click
 * passes that constant, together with this activity, to ToolUtils.resloveType.
 */
package com.zenmeza.yccollecttool.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.yccollecttool.LoveTool.ToolEnum;
import com.zenmeza.yccollecttool.LoveTool.ToolUtils;
import com.zenmeza.yccollecttool.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug screen: every ToolEnum with its icon and name; a tap runs that tool.
 */
public class yccollecttoolToolActivity001 extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private GridView mIdToolGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_list001);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdToolGrid = (GridView) findViewById(R.id.id_tool_grid);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        // values() returns a new array on each call, so the adapter owns its own copy, and a grid
        // position equals the constant's ordinal.
        mIdToolGrid.setAdapter(new ToolAdapter(ToolEnum.values()));
    }

    private class ToolAdapter extends BaseAdapter {
        private ToolEnum[] mList;

        public ToolAdapter(ToolEnum[] list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            return mList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell, so nothing from a recycled view carries over to
            // this position.
            View view = View.inflate(yccollecttoolToolActivity001.this, R.layout.item_menu02, null);
            ImageView icon = (ImageView) view.findViewById(R.id.id_icon);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            // Final so that the click listener below captures the constant for this exact
            // position.
            final ToolEnum toolEnum = mList[position];
            // Boxed as Integer so that Glide loads it as a resource id.
            Glide.with(yccollecttoolToolActivity001.this).load(Integer.valueOf(toolEnum.getImg())).into(icon);
            name.setText(toolEnum.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity, not the grid's parent view, is passed as the context the tool
                    // works with.
                    ToolUtils.getInstance().resloveType(yccollecttoolToolActivity001.this, toolEnum);
                }
            });
            return view;
        }
    }
}
