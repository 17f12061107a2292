/*
 * Stand-in for the maker's view SDK bottom action bar (written from the app's calls; built in
 * code, no resources of its own): "取消" at the start, a title in the middle, "确定" at the end.
 * The two buttons call onCancelClick / onSureClick with the button pressed; setTitle sets the
 * middle text. Inflatable from XML; it reads this android: attribute of its tag:
 *   android:text  the first title
 * Its height: 48dp when the tag says wrap_content. android:background works as on any view.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyButtomView extends LinearLayout {
    private TextView mCancelText;
    private TextView mTitleText;
    private TextView mSureText;
    private onItemClickListener mOnItemClickListener;

    public MyButtomView(Context context) {
        this(context, null);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        int padding = (int) (16 * density);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mCancelText = new TextView(context);
        mCancelText.setText("取消");
        mCancelText.setTextColor(Color.parseColor("#666666"));
        mCancelText.setTextSize(16);
        mCancelText.setGravity(Gravity.CENTER);
        mCancelText.setPadding(padding, 0, padding, 0);
        addView(mCancelText, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mTitleText = new TextView(context);
        mTitleText.setText(title);
        mTitleText.setTextColor(Color.parseColor("#333333"));
        mTitleText.setTextSize(16);
        mTitleText.setGravity(Gravity.CENTER);
        addView(mTitleText, new LayoutParams(0, height, 1));

        mSureText = new TextView(context);
        mSureText.setText("确定");
        mSureText.setTextColor(Color.parseColor("#1E88E5"));
        mSureText.setTextSize(16);
        mSureText.setGravity(Gravity.CENTER);
        mSureText.setPadding(padding, 0, padding, 0);
        addView(mSureText, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick(v);
                }
            }
        });
        mSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSureClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public interface onItemClickListener {
        void onSureClick(View v);

        void onCancelClick(View v);
    }
}
