/*
 * Builds a loading dialog entirely in code, with no layout file: a rounded, mostly opaque black
 * box holding an indeterminate ProgressBar above a white message line. The constructor walks the
 * context's wrapper chain to find the owning Activity. show and dismiss check that Activity's
 * finishing and destroyed state, so the dialog is not shown for, or dismissed from, a window that
 * is going away. setMessage can replace the default text at any time, before or after showing.
 */
package com.garvavex.shoes.Utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavex.shoes.Utils.density.DensityUtil;

/**
 * 加载中对话框: 转圈和一行提示文字, 点击外部不消失.
 */
public class LoadingDialog extends Dialog {
    private final TextView mMessage;
    /**
     * Activity found by findActivity, or null when the context wraps none; when it is null, show
     * and dismiss skip their lifecycle checks.
     */
    private final Activity mActivity;

    public LoadingDialog(Context context) {
        super(context);
        mActivity = findActivity(context);
        // requestWindowFeature has to run before setContentView below, which the order here keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        int padding = DensityUtil.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DensityUtil.dp2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xcc is about 80% opaque black.
        background.setColor(0xcc000000);
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(14);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setText("加载中...");
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DensityUtil.dp2px(context, 12);
        layout.addView(mMessage, messageParams);

        setContentView(layout);
        // Replaces the window's default background with a transparent one, so only the rounded
        // GradientDrawable shows around the content.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 设置提示文字
     */
    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * 所在 activity 已在关闭时不再显示
     */
    @Override
    public void show() {
        if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
            return;
        }
        super.show();
    }

    /**
     * 只关闭正在显示的; 所在 activity 已销毁时它的窗口已不在, 不再关闭
     */
    @Override
    public void dismiss() {
        // Not showing covers both a dialog that was never shown and one whose show was skipped
        // because its activity was finishing.
        if (!isShowing()) {
            return;
        }
        if (mActivity != null && mActivity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity appears; an
        // Application context, or any chain ending in a non-wrapper base, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
