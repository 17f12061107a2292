/*
 * Stand-in for the maker's view SDK setting row (written from the app's calls; built in code, no
 * resources of its own): a name at the start, a detail text at the end and, for switch rows, a
 * Switch. A click on the row calls onItemClick(row); the user turning the switch calls
 * onChecked(state); setChecked(boolean) sets the switch without calling onChecked.
 * Inflatable from XML; it reads these android: attributes of its tag:
 *   android:text              the name
 *   android:hint              the detail text (setDetail changes it)
 *   android:checkable="true"  the row has a switch (default: no switch)
 * Its height: at least 50dp. android:background works as on any view.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private TextView mNameText;
    private TextView mDetailText;
    private Switch mSwitch;
    private boolean mSetByCode;
    private onItemClickListener mOnItemClickListener;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence detail = a.getText(0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checkable});
        boolean checkable = a.getBoolean(0, false);
        a.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (50 * density));
        setPadding(padding, 0, padding, 0);

        mNameText = new TextView(context);
        mNameText.setText(name);
        mNameText.setTextColor(Color.parseColor("#333333"));
        mNameText.setTextSize(16);
        addView(mNameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mDetailText = new TextView(context);
        mDetailText.setText(detail);
        mDetailText.setTextColor(Color.parseColor("#999999"));
        mDetailText.setTextSize(14);
        addView(mDetailText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSwitch = new Switch(context);
        mSwitch.setVisibility(checkable ? View.VISIBLE : View.GONE);
        LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchParams.leftMargin = padding / 2;
        addView(mSwitch, switchParams);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSetByCode && mOnItemClickListener != null) {
                    mOnItemClickListener.onChecked(isChecked);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Sets the switch; onChecked is not called.
     */
    public void setChecked(boolean checked) {
        mSetByCode = true;
        mSwitch.setChecked(checked);
        mSetByCode = false;
    }

    public void setDetail(String detail) {
        mDetailText.setText(detail);
    }

    public interface onItemClickListener {
        void onItemClick(View v);

        void onChecked(boolean isChecked);
    }
}
