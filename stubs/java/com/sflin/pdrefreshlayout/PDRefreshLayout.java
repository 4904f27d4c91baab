/*
 * Stand-in for the com.sflin PDRefreshLayout pull-to-refresh library (not served by any registry
 * reached here): a FrameLayout around one scrolling child. Pulling the child down from its top
 * past a threshold and letting go shows "正在刷新..." above it and calls the listener's
 * onRefresh; setRefreshing(false) puts the child back. setIsAutoPull shows or hides the
 * refreshing state without calling the listener (the callers load by themselves). Every caller
 * turns loading more off, so there is no pull-up.
 */
package com.sflin.pdrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PDRefreshLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;

    private final TextView mHeader;
    private final int mIndicatorHeight;
    private final int mTouchSlop;

    private PDRefreshListener mListener;
    private int mState = STATE_IDLE;
    private float mDownY;
    private boolean mDragging;
    private float mOffset;

    public PDRefreshLayout(Context context) {
        this(context, null);
    }

    public PDRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.parseColor("#999999"));
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeader.setVisibility(View.GONE);
        mHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight, Gravity.TOP));
        addView(mHeader);
    }

    public void setRefreshListener(PDRefreshListener listener) {
        mListener = listener;
    }

    /** Loading more by pulling up: every caller turns it off, and it is never on here. */
    public void setLoadMoreState(boolean enabled) {
    }

    /** Shows (true) or hides (false) the refreshing state, without calling the listener. */
    public void setIsAutoPull(boolean autoPull) {
        setRefreshing(autoPull);
    }

    /**
     * true shows the refreshing state without calling the listener; false ends refreshing and
     * puts the content back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            showRefreshing();
        } else {
            reset();
        }
    }

    /** The child that scrolls: the first one that is not the header. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private boolean busy() {
        return mState == STATE_REFRESHING;
    }

    /** Starts a pull when the finger has moved down past the touch slop while the content is at its top. */
    private boolean startDragIfPulled(View content, float dy) {
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            mDragging = true;
            mState = STATE_PULL_DOWN;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || busy() || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(content, ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContent();
        if (content == null || busy()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPulled(content, event.getY() - mDownY)) {
                    return true;
                }
                // Half of the finger's travel, so the content lags behind like a spring.
                float dy = (event.getY() - mDownY) / 2;
                mOffset = Math.max(0, dy);
                content.setTranslationY(mOffset);
                mHeader.setVisibility(mOffset > 0 ? View.VISIBLE : View.GONE);
                mHeader.setTranslationY(mOffset - mIndicatorHeight);
                mHeader.setText(mOffset >= mIndicatorHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                mDragging = false;
                if (released && mState == STATE_PULL_DOWN && mOffset >= mIndicatorHeight) {
                    showRefreshing();
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void showRefreshing() {
        mState = STATE_REFRESHING;
        mOffset = mIndicatorHeight;
        mHeader.setText("正在刷新...");
        mHeader.setTranslationY(0);
        mHeader.setVisibility(View.VISIBLE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mIndicatorHeight);
        }
    }

    private void reset() {
        mState = STATE_IDLE;
        mOffset = 0;
        mDragging = false;
        mHeader.setVisibility(View.GONE);
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }
}
