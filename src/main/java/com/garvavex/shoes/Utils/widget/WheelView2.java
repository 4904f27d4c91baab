/*
 * A vertical wheel picker drawn on a Canvas. onDraw places every item around the centre line using
 * mSelected and the drag offset mOffset, shrinking and fading items with distance. Touches drive
 * those same two fields. moveBy adds finger movement to mOffset and shifts mSelected each time the
 * offset passes half a row, calling selecting on each change. endMove zeroes the offset and
 * reports endSelect. A tap without a drag picks the row under the finger. From outside, only
 * setData and setDefault change the selection, and both reset the offset.
 */
package com.garvavex.shoes.Utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * 滚轮选择器
 * 中间一行是选中项, 上下各显示两行. 手指拖动时选中项跟着变 (回调 selecting),
 * 松手后停在最近的一项上 (回调 endSelect); 不拖动直接点某一行则选中那一行.
 * setDefault 只设置初始选中项, 不回调.
 */
public class WheelView2 extends View {

    /** 可见行数 (奇数, 中间一行为选中项) */
    private static final int VISIBLE_COUNT = 5;

    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    /**
     * Replaced rather than copied by setData, and never null.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /** 中间那一行对应的下标 */
    private int mSelected = 0;
    /** 拖动的偏移量, 正数表示内容往下移了 */
    private float mOffset = 0;
    /**
     * Row height in px from 40dp; every position and threshold below is a multiple of it.
     */
    private float mItemHeight;
    private float mNormalTextSize;
    private float mSelectedTextSize;

    private Paint mTextPaint;
    private Paint mLinePaint;

    private float mDownY;
    private float mLastY;
    private boolean mIsDragging;
    /**
     * Movement shorter than this from the down point counts as a tap, not a drag.
     */
    private int mTouchSlop;

    private OnSelectListener mOnSelectListener;

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mNormalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /**
     * 设置数据, 选中第一项
     */
    public void setData(ArrayList<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * 设置默认选中项, 下标越界时不处理
     */
    public void setDefault(int index) {
        if (index < 0 || index >= mData.size()) {
            return;
        }
        mSelected = index;
        mOffset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Preferred height fits five rows plus padding, and resolveSize lets an exact or at-most
        // parent spec override it; width simply follows the parent's spec.
        int height = resolveSize((int) (mItemHeight * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = centerY();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 选中行上下的分隔线
        canvas.drawLine(getPaddingLeft(), centerY - mItemHeight / 2, getWidth() - getPaddingRight(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + mItemHeight / 2, getWidth() - getPaddingRight(), centerY + mItemHeight / 2, mLinePaint);

        for (int i = 0; i < mData.size(); i++) {
            // Row i sits (i - mSelected) rows from the centre, shifted by the drag: with 40px
            // rows, mSelected 3 and offset 10, item 1 is drawn at centerY - 70.
            float y = centerY + (i - mSelected) * mItemHeight + mOffset;
            // Rows more than one row outside the view are skipped, but the loop still visits every
            // item.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            // 离中间越远字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (mItemHeight * (VISIBLE_COUNT / 2 + 1)));
            mTextPaint.setTextSize(mNormalTextSize + (mSelectedTextSize - mNormalTextSize) * scale);
            mTextPaint.setColor(i == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
            // Alpha runs from 40% at scale 0 up to full at the centre.
            mTextPaint.setAlpha((int) (255 * (0.4f + 0.6f * scale)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the glyphs on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mData.get(i), centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from stealing the gesture while the wheel is
                    // touched; endMove gives control back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = event.getY();
                mLastY = mDownY;
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is crossed, dragging stays on until UP or CANCEL; the distance
                // moved inside the slop is dropped, because movement is counted only from the
                // previous event.
                if (!mIsDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    moveBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragging) {
                    // 点击: 选中点到的那一行
                    int target = mSelected + Math.round((event.getY() - centerY()) / mItemHeight);
                    mSelected = Math.max(0, Math.min(mData.size() - 1, target));
                    performClick();
                }
                // Taps and drags both end here, so endSelect fires after every release, even when
                // the selection did not change.
                endMove();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endMove();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Pass-through to View.performClick, which runs any click listener and sends the
        // accessibility click event.
        return super.performClick();
    }

    /**
     * 拖动 dy 像素, 经过半行时选中项随之改变
     */
    private void moveBy(float dy) {
        if (mData.isEmpty()) {
            return;
        }
        int before = mSelected;
        mOffset += dy;
        // Each pass moves one row per full row height: with 40px rows an offset of 50 becomes one
        // row up with offset 10. At the first or last item the loop stops and the offset keeps
        // growing until the clamp below.
        while (mOffset >= mItemHeight / 2 && mSelected > 0) {
            mSelected--;
            mOffset -= mItemHeight;
        }
        while (mOffset <= -mItemHeight / 2 && mSelected < mData.size() - 1) {
            mSelected++;
            mOffset += mItemHeight;
        }
        // 两端最多拖出三分之一行
        if (mSelected == 0 && mOffset > mItemHeight / 3) {
            mOffset = mItemHeight / 3;
        }
        if (mSelected == mData.size() - 1 && mOffset < -mItemHeight / 3) {
            mOffset = -mItemHeight / 3;
        }
        // selecting fires at most once per move, with the final index, even when one large move
        // crosses several rows.
        if (before != mSelected && mOnSelectListener != null) {
            mOnSelectListener.selecting(mSelected, mData.get(mSelected));
        }
        invalidate();
    }

    /**
     * 松手: 停在选中项上并回调 endSelect
     */
    private void endMove() {
        mIsDragging = false;
        // There is no animation: the offset is zeroed at once, so the wheel jumps straight onto
        // the selected row.
        mOffset = 0;
        invalidate();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (!mData.isEmpty() && mOnSelectListener != null) {
            mOnSelectListener.endSelect(mSelected, mData.get(mSelected));
        }
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
