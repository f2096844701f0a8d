/*
 * A LinearLayout that holds a row of plain views, one per dot, each with a fixed pixel size and
 * side margins. Sizes are converted from dp once during construction, and setAllDot then rebuilds
 * the children. The same views are also kept in dotViewList, so setIndex can look one up by
 * position.
 */
package com.gallarel.oem.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gallarel.oem.basemodule.util.Utils;
import com.gallarel.oem.client.MainApplication;

import java.util.ArrayList;

public class DotListView extends LinearLayout {
    private Context mContext;
    /**
     * Holds the child views in the order they were added, so entry i is also child i of the
     * layout.
     */
    private ArrayList<View> dotViewList;

    /**
     * Pixel sizes are computed once in init: 14 dp for the dot and 8 dp of margin on each side, so
     * each dot takes 14 + 2 × 8 = 30 dp of row length.
     */
    private int dotWidth;
    private int dotHeight;
    private int dotMargin;

    public DotListView(Context context) {
        this(context, null);
    }

    public DotListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs on every construction path before any dot
     * is built.
     */
    public DotListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        dotViewList = new ArrayList<>();
        dotWidth = Utils.dp2px(MainApplication.getApplication(), 14.0F);
        dotHeight = Utils.dp2px(MainApplication.getApplication(), 14.0F);
        dotMargin = Utils.dp2px(MainApplication.getApplication(), 8.0F);
    }

    /**
     * 创建 row 个小圆点
     *
     * @param row        小圆点个数
     * @param dotSpacing 未使用
     */
    public void setAllDot(int row, int dotSpacing) {
        // Previous dots are dropped first, so repeated calls rebuild the row rather than append
        // to it; a row of zero or less leaves it empty.
        dotViewList.clear();
        removeAllViews();
        for (int i = 0; i < row; i++) {
            View view = new View(mContext);
            // Both dimensions take dotWidth, so each dot is a dotWidth square.
            LayoutParams layoutParams = new LayoutParams(dotWidth, dotWidth);
            layoutParams.setMargins(dotMargin, 0, dotMargin, 0);
            view.setLayoutParams(layoutParams);
            dotViewList.add(view);
            addView(view);
        }
    }

    /**
     * 设置第几个被选
     */
    public void setIndex(int index) {
        View current;

        // Only an index below the current dot count is looked up; with no dots built, nothing
        // happens.
        if (dotViewList.size() > index) {
            current = dotViewList.get(index);
        }
    }


}
