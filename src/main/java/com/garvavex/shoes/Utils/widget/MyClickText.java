/*
 * A ClickableSpan that draws its text in a fixed red with no underline and forwards clicks to the
 * OnClickCAllBack given at construction; with a null callback, clicks do nothing.
 */
package com.garvavex.shoes.Utils.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字 (配合 CustomLinkMovementMethod 使用), 点击时回调 OnClickCAllBack.onOnClick
 */
public class MyClickText extends ClickableSpan {

    private OnClickCAllBack mOnClickCAllBack;

    public MyClickText(OnClickCAllBack onClickCAllBack) {
        mOnClickCAllBack = onClickCAllBack;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super first sets the paint's link color and turns underlining on; the two lines after it
        // override both.
        super.updateDrawState(ds);
        // 链接色, 不要下划线
        ds.setColor(0xFFE83C3C);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mOnClickCAllBack != null) {
            mOnClickCAllBack.onOnClick();
        }
    }

    public interface OnClickCAllBack {
        void onOnClick();
    }
}
