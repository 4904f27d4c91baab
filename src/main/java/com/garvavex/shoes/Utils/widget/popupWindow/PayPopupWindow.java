/*
 * A PopupWindow that asks for the payment password. It inflates its layout, styles the six-cell
 * PayPwdInputTextView and wires the close and confirm buttons. Confirm runs checkPayPwd, which
 * needs six digits, applies StringUtils.MD5 twice and compares the result, ignoring case, with the
 * value DataSave holds under "paypassword". A match clears the input and calls onPayPwdConfirm; a
 * mismatch clears it and shows a toast. Each showAtLocation empties the field first and focuses it
 * afterwards.
 */
package com.garvavex.shoes.Utils.widget.popupWindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

/**
 * 余额支付时输入支付密码的弹窗
 * 点确定时, 输入的6位密码经两次MD5后与本地保存的 "paypassword" 相同才回调 onPayPwdConfirm,
 * 否则提示 "支付密码错误". 每次弹出时输入框清空.
 * 宽高、焦点、背景和关闭监听由调用方设置.
 */
public class PayPopupWindow extends PopupWindow {

    private static final int PWD_LENGTH = 6;

    private Activity mActivity;
    private PayPwdInputTextView mInput;
    private OnCallBack mOnCallBack;

    public PayPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_pay_password_layout, null);
        setContentView(view);

        mInput = (PayPwdInputTextView) view.findViewById(R.id.popup_pay_password_input);
        // Six cells, 0.5dp dividers and 20sp dots; initStyle's length filter also caps the input
        // at PWD_LENGTH.
        mInput.initStyle(R.drawable.bg_border_gray_white_rect_2, PWD_LENGTH, 0.5f, R.color.personalInput, R.color.colorTextBlack, 20);

        TextView close = (TextView) view.findViewById(R.id.popup_pay_password_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView confirm = (TextView) view.findViewById(R.id.popup_pay_password_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPayPwd();
            }
        });
    }

    public void setPayPwdCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Clearing before super.showAtLocation keeps a previous entry from appearing, and focus is
        // requested only once the popup is attached.
        mInput.setText("");
        super.showAtLocation(parent, gravity, x, y);
        mInput.requestFocus();
    }

    /**
     * 校验输入的支付密码
     */
    private void checkPayPwd() {
        String pwd = mInput.getPwdText();
        // The length filter already stops input beyond PWD_LENGTH, so this check only rejects
        // short entries.
        if (pwd.length() < PWD_LENGTH) {
            Toast.makeText(mActivity, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String payPassword = "" + DataSave.get(mActivity, "paypassword", "");
        // equalsIgnoreCase accepts a stored value that differs from the computed one only in
        // letter case.
        if (StringUtils.MD5(StringUtils.MD5(pwd)).equalsIgnoreCase(payPassword)) {
            mInput.setText("");
            if (mOnCallBack != null) {
                mOnCallBack.onPayPwdConfirm();
            }
        } else {
            mInput.setText("");
            Toast.makeText(mActivity, "支付密码错误", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnCallBack {
        /**
         * 支付密码正确
         */
        void onPayPwdConfirm();
    }
}
