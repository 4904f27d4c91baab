/*
 * Draws a sticky group header over the top of a RecyclerView whose rows each hold one group map.
 * onDrawOver looks only at the first attached child. Once that row has started to scroll under the
 * top padding, it paints a grey band with the row's title at the top. When the row's bottom rises
 * into the band and another row exists, the canvas is shifted up so the next row's own title
 * appears to push the header away. getTitle formats the name, and mData is the caller's list, read
 * again on every frame.
 */
package com.garvavex.shoes.Utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 快递公司列表的悬停分组标题
 * 每行数据是一个分组 ("name" 为分组名, "isHead" 为 "true" 的是置顶的常用分组), 行内自带标题.
 * 列表滚动后, 最上面一行的分组名画在列表顶部, 下一行的标题上来时把它顶出去.
 * 数据由调用方原地修改, 这里只持有引用.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = 0xFFF5F5F5;
    private static final int COLOR_TITLE_FONT = 0xFF999999;

    /**
     * Read on every draw, so a position is checked against its current size before use.
     */
    private List<Map<String, Object>> mData;
    private Paint mPaint;
    private Rect mBounds;
    private int mTitleHeight;
    private int mTitlePaddingLeft;

    public TitleItemDecoration(Context context, List<Map<String, Object>> data) {
        mData = data;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        mBounds = new Rect();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        View child = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
            return;
        }
        int top = parent.getPaddingTop();
        // 第一行还没有滚上去时, 它自己的标题就在顶部
        if (child.getTop() >= top) {
            return;
        }
        String title = getTitle(position);

        boolean pushed = false;
        // 这一行快滚完了, 下一行的标题把悬停标题往上顶
        if (position + 1 < mData.size() && child.getBottom() < top + mTitleHeight) {
            c.save();
            c.translate(0, child.getBottom() - (top + mTitleHeight));
            pushed = true;
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);

        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        c.drawText(title, left + mTitlePaddingLeft,
                top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);

        if (pushed) {
            c.restore();
        }
    }

    /**
     * 与列表行内标题一致: 常用分组原样显示, 其余大写
     */
    private String getTitle(int position) {
        Map<String, Object> map = mData.get(position);
        // Concatenating with "" turns a missing key into "null" instead of throwing, and lets
        // isHead be stored as either a Boolean or a String.
        if (("" + map.get("isHead")).equals("true")) {
            return "" + map.get("name");
        }
        return ("" + map.get("name")).toUpperCase();
    }
}
