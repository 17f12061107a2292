/*
 * Stand-in for the maker's view SDK title bar (written from the app's calls; built in code, no
 * resources of its own): a back button at the start, the title in the middle and a menu button
 * at the end. Clicks go to the onItemClickListener. Inflatable from XML; it reads these android:
 * attributes of its tag:
 *   android:text      the title
 *   android:textColor the colour of the title and of the default back arrow (default #333333)
 *   android:src       the back button's picture (default: a "<" arrow drawn in code)
 *   android:icon      the menu button's picture; the menu shows only when it is given (default
 *                     picture @android:drawable/ic_menu_more), or when showIvMenu(true) is called
 * Its height: 48dp when the tag says wrap_content. android:background works as on any view.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {
    private ImageView mBackImg;
    private TextView mTitleText;
    private ImageView mMenuImg;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int padding = (int) (12 * density);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        int color = a.getColor(0, Color.parseColor("#333333"));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        Drawable backDrawable = a.getDrawable(0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.icon});
        Drawable menuDrawable = a.getDrawable(0);
        a.recycle();

        mTitleText = new TextView(context);
        mTitleText.setText(title);
        mTitleText.setTextColor(color);
        mTitleText.setTextSize(18);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine(true);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.CENTER);
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(mTitleText, titleParams);

        mBackImg = new ImageView(context);
        mBackImg.setPadding(padding, padding, padding, padding);
        mBackImg.setImageDrawable(backDrawable != null ? backDrawable : arrowDrawable(color, density));
        mBackImg.setContentDescription("返回");
        addView(mBackImg, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        mMenuImg = new ImageView(context);
        mMenuImg.setPadding(padding, padding, padding, padding);
        if (menuDrawable != null) {
            mMenuImg.setImageDrawable(menuDrawable);
        } else {
            mMenuImg.setImageResource(android.R.drawable.ic_menu_more);
            mMenuImg.setVisibility(View.GONE);
        }
        mMenuImg.setContentDescription("菜单");
        addView(mMenuImg, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        mBackImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackClick(v);
                }
            }
        });
        mTitleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        mMenuImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClick(v);
                }
            }
        });
    }

    /**
     * A "<" arrow in a 24 by 24 box, drawn with the title's colour.
     */
    private static Drawable arrowDrawable(int color, float density) {
        Path path = new Path();
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 24, 24));
        Paint paint = drawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        drawable.setIntrinsicWidth((int) (24 * density));
        drawable.setIntrinsicHeight((int) (24 * density));
        return drawable;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void showIvMenu(boolean show) {
        mMenuImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}
