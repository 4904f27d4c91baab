/*
 * An EditText that takes only digits and, instead of its text, draws a row of equal cells with one
 * filled dot per typed character. init sets defaults and the input rules. initStyle can later
 * replace the cell count, divider width and colour, dot colour and size, and background,
 * re-applying the length filter and trimming any longer text. onSelectionChanged pins the cursor
 * to the end, so edits only add or remove at the tail. onDraw reads length() on each frame to
 * decide how many dots to draw.
 */
package com.garvavex.shoes.Utils.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 支付密码输入框
 * 一个只收数字的输入框, 画成 pwdLength 个等宽格子, 每输入一位在格子里画一个圆点.
 * 样式由 initStyle 设置, 输入的内容由 getPwdText 取得.
 */
public class PayPwdInputTextView extends AppCompatEditText {

    private int mPwdLength = 6;
    private float mSplitLineWidth;
    private int mSplitLineColor = 0xFFDDDDDD;
    private int mPwdColor = 0xFF333333;
    /** 圆点半径 */
    private float mPwdRadius;

    private Paint mLinePaint;
    private Paint mPwdPaint;

    public PayPwdInputTextView(Context context) {
        super(context);
        init();
    }

    public PayPwdInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPwdInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSplitLineWidth = dp(1);
        // Dot radius is 30% of a 20sp size: 60px at a scale of 3 gives 18px.
        mPwdRadius = sp(20) * 0.3f;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL);
        mPwdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaint.setStyle(Paint.Style.FILL);

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter blocks typing past mPwdLength; initStyle installs a new one when the
        // length changes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPwdLength)});
        setCursorVisible(false);
        setLongClickable(false);
        // Transparent text and a hidden cursor leave the dots drawn in onDraw as the only sign of
        // input.
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 设置样式
     *
     * @param bgDrawable     背景 (drawable 资源)
     * @param pwdLength      密码位数
     * @param splitLineWidth 格子分隔线宽度 (dp)
     * @param splitLineColor 分隔线颜色 (color 资源)
     * @param pwdColor       密码圆点颜色 (color 资源)
     * @param pwdSize        密码字号 (sp), 圆点按这个字号的 "●" 大小画
     */
    public void initStyle(int bgDrawable, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        setBackgroundResource(bgDrawable);
        mPwdLength = pwdLength;
        mSplitLineWidth = dp(splitLineWidth);
        mSplitLineColor = ContextCompat.getColor(getContext(), splitLineColor);
        mPwdColor = ContextCompat.getColor(getContext(), pwdColor);
        mPwdRadius = sp(pwdSize) * 0.3f;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPwdLength)});
        if (length() > mPwdLength) {
            // Filters apply to later edits, not to text already present, so text longer than a
            // new, shorter length is cut here.
            setText(getPwdText().substring(0, mPwdLength));
        }
        invalidate();
    }

    /**
     * 已输入的密码
     */
    public String getPwdText() {
        return getText() == null ? "" : getText().toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在末尾, 只能从后面输入和删除
        int length = length();
        if (selStart != length || selEnd != length) {
            // setSelection triggers onSelectionChanged again, but with both ends at the length, so
            // the call does not repeat.
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字本身, 只画格子和圆点
        int width = getWidth();
        int height = getHeight();
        // Cells split the full width, ignoring padding: 300px with six cells gives 50px cells and
        // dividers at 50, 100 and so on up to 250.
        float cellWidth = (float) width / mPwdLength;

        mLinePaint.setColor(mSplitLineColor);
        // Only the pwdLength - 1 inner dividers are drawn; nothing is drawn at the outer edges.
        for (int i = 1; i < mPwdLength; i++) {
            float x = cellWidth * i;
            canvas.drawRect(x - mSplitLineWidth / 2, 0, x + mSplitLineWidth / 2, height, mLinePaint);
        }

        mPwdPaint.setColor(mPwdColor);
        int count = Math.min(length(), mPwdLength);
        for (int i = 0; i < count; i++) {
            // Dot i is centred in cell i, so with 50px cells the third dot sits at x=125.
            canvas.drawCircle(cellWidth * i + cellWidth / 2, height / 2f, mPwdRadius, mPwdPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
