/*
 * A RelativeLayout measured with its width spec in both directions, so its height follows its
 * width and the layout comes out square.
 */
package com.zenmeza.yccollecttool.History;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形容器
 */
public class SquareLayout extends RelativeLayout {

    /**
     * The constructors add nothing; the square shape comes from onMeasure alone.
     */
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度沿用宽度的测量规格，使布局保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
