/*
 * Handles touches on a TextView so that only ClickableSpan text reacts. onTouchEvent asks getSpan
 * for the span under the finger. On ACTION_DOWN it selects that span's range as a pressed
 * highlight, and on ACTION_UP it clears the selection and calls the span's onClick. Any other
 * action, and any touch that misses a span, clears the selection and returns false, so the
 * TextView's own click listener still runs. getInstance lazily creates one shared instance, which
 * works for all TextViews because the class keeps no per-widget state.
 */
package com.garvavex.shoes.Utils.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理可点击文字的 MovementMethod
 * 点在 ClickableSpan 上时执行它的 onClick; 点在别处时不消费事件, 文字也不会被滚动或选中,
 * TextView 自己的点击事件照常执行.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // ACTION_MOVE and ACTION_CANCEL fall through to the bottom, so a finger that slides off a
        // link clears its highlight and the event is not consumed.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = getSpan(widget, buffer, event);
            if (span != null) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.removeSelection(buffer);
                    span.onClick(widget);
                } else {
                    // Selecting the span's whole range draws the pressed highlight; the UP branch
                    // removes it again before calling onClick.
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                }
                return true;
            }
        }
        Selection.removeSelection(buffer);
        return false;
    }

    /**
     * 触摸点下的 ClickableSpan, 没有时返回 null
     */
    private ClickableSpan getSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the touch point to layout coordinates by subtracting the total padding (padding
        // plus compound drawables) and adding the scroll, e.g. x=50 with 16px total left padding
        // and no scroll gives 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // 行尾之后的空白处不算点到了文字
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // With start and end both at the offset, getSpans returns the spans covering that
        // character; when spans overlap only the first one returned is used.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
