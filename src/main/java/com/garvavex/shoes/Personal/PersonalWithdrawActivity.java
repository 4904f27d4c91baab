/*
 * Runs the screen where a user asks to withdraw money from their balance. onCreate binds the
 * views, then init builds the loading dialog, the pay-password popup, a watcher that shows the fee
 * for the typed amount, and the remembered payee name. getWithdrawalService then fetches the fee
 * rate into serverPercent, which the watcher reads. A confirm click checks the inputs and either
 * asks the user to set a pay password or shows the popup. The popup's confirm callback calls
 * withdraw, which posts the request and finishes the screen on success. progressDialog is shared:
 * it is shown in init and before withdraw, and each network callback dismisses it.
 */
package com.garvavex.shoes.Personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.popupWindow.PayPopupWindow;

import java.text.DecimalFormat;
import java.util.Map;

import rx.Subscriber;

/**
 * The activity is registered in FinishContainer for its whole life and removed again in onDestroy.
 */
public class PersonalWithdrawActivity extends AppCompatActivity {

    @BindView(R.id.personal_withdraw_balance)
    TextView mBalance;

    @BindView(R.id.personal_withdraw_withdraw_other_edit)
    EditText mWithdrawMoney;

    @BindView(R.id.personal_withdraw_account)
    EditText mAccount;

    @BindView(R.id.personal_withdraw_name)
    EditText mName;

    @BindView(R.id.personal_withdraw_withdraw_service_money)
    TextView mServiceMoney;

    /**
     * Created in init and used by both requests, so init must run before any request is sent.
     */
    private NetResource mNetResource;

    //支付密码弹出框
    private PayPopupWindow mPayPopupWindow;

    /**
     * Shown in init until the fee request ends, and again after the password is confirmed; the
     * callbacks and onDestroy dismiss it.
     */
    private LoadingDialog progressDialog;

    //提现手续费比例
    private double serverPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_withdraw);

        // Binding must come before init, because init reads and writes the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Needs the dialog and mNetResource that init has just created.
        getWithdrawalService();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

        // The confirm check later parses this text as a number to compare it with the requested
        // amount.
        mBalance.setText("" + getIntent().getStringExtra("money"));
        mNetResource = new NetResource(this);

        //初始化支付PopupWindow
        mPayPopupWindow = new PayPopupWindow(this);
        mPayPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPayPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup's password input can take key events and the keyboard.
        mPayPopupWindow.setFocusable(true);
        mPayPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes what the confirm branch set before showing the popup: pan input mode and
                // full window opacity.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                backgroundAlpha(1f);
            }
        });
        mPayPopupWindow.setPayPwdCallBack(new PayPopupWindow.OnCallBack() {
            @Override
            public void onPayPwdConfirm() {
                // The popup closes first, so its dismiss listener restores the window before the
                // loading dialog appears over it.
                mPayPopupWindow.dismiss();
                progressDialog.show();
                withdraw();
            }
        });

        //有输入时计算服务费
        mWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: a server fee of 2 gives serverPercent 0.02, so typing 150 shows 3.00.
                // Text that does not parse, such as ".", hides the fee line. Until the fee request
                // succeeds, serverPercent is 0 and the fee shows 0.00.
                if (mWithdrawMoney.getText().length() > 0) {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    try {
                        mServiceMoney.setText("服务费：" + decimalFormat.format(Double.parseDouble(mWithdrawMoney.getText().toString()) * serverPercent));
                        mServiceMoney.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException e) {
                        mServiceMoney.setVisibility(View.GONE);
                    }
                } else {
                    mServiceMoney.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提款人默认填上次提现成功时的提款人姓名
        String name = DataSave.get(this, "user_withdraw_name", "") + "";
        // The empty default leaves the field blank until a withdrawal has succeeded once.
        mName.setText(name);
    }

    /**
     * Sets the opacity of the whole window: 0.5 dims the screen behind the popup and 1 restores
     * it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_withdraw_back, R.id.personal_withdraw_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_withdraw_back:
                finish();
                break;

            case R.id.personal_withdraw_confirm:

                // Checks run in order: amount, payee, account, minimum, then balance. The first
                // check that fails shows a toast and returns without sending anything.
                if (mWithdrawMoney.getText().length() == 0) {
                    Toast.makeText(this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mName.getText().length() == 0) {
                    Toast.makeText(this, "提款人不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mAccount.getText().length() == 0) {
                    Toast.makeText(this, "提现账户不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Compared as a double, so 99.99 is refused and 100 passes.
                if (Double.parseDouble(mWithdrawMoney.getText() + "") < 100) {
                    Toast.makeText(this, "提现金额不能少于100元", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The balance comes from the displayed text, which was filled from the "money"
                // extra.
                if (Double.parseDouble(mWithdrawMoney.getText() + "") > Double.parseDouble(mBalance.getText() + "")) {
                    Toast.makeText(this, "没有足够的可提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                //是否设置支付密码
                if (((DataSave.get(this, "paypassword", "") + "")).length() == 0) {
                    // An empty stored "paypassword" means no pay password is set, so the user is
                    // asked to set one instead of entering it.
                    setPayPasswordDialog();
                } else {
                    // Resize mode is used while the popup is shown; the popup's dismiss listener
                    // switches back to pan.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    backgroundAlpha(0.5f);
                    mPayPopupWindow.showAtLocation(mAccount, Gravity.CENTER, 0, 0);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void withdraw() {
        // Sends the stored user id, amount, account and payee name as strings. Only the "0" case
        // of error_code counts as success.
        mNetResource.withdraw(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalWithdrawActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        progressDialog.dismiss();
                        //记住填写的提款人姓名
                        DataSave.put(PersonalWithdrawActivity.this, "user_withdraw_name", mName.getText() + "");
                        Toast.makeText(PersonalWithdrawActivity.this, "提现申请已发起, 等待审核中..我们会在3-5个工作日内处理该提现申请", Toast.LENGTH_LONG).show();
                        // Closes the screen after success. A failure leaves the form open so the
                        // user can retry.
                        finish();
                        break;

                    default:
                        progressDialog.dismiss();
                        // Any other code shows the server's "reason" text and keeps the screen
                        // open.
                        Toast.makeText(PersonalWithdrawActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "",
                mWithdrawMoney.getText() + "",
                mAccount.getText() + "",
                mName.getText() + "");
    }

    /**
     * 获取提现的手续费
     */
    private void getWithdrawalService() {
        mNetResource.getWithdrawalService(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Dismisses the loading dialog that init opened. onError also dismisses it, since
                // that path may not reach onCompleted.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalWithdrawActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        Map<String, Object> map = (Map<String, Object>) stringObjectMap.get("result");
                        // withdrawals_fee is a percentage, so dividing by 100 gives a rate: 1.5
                        // becomes 0.015. The text watcher multiplies the typed amount by this
                        // rate.
                        serverPercent = Double.parseDouble(map.get("withdrawals_fee") + "") / 100;
                        break;

                    default:
                        // On a non-zero code the rate keeps its earlier value, 0 unless a previous
                        // fetch set it.
                        Toast.makeText(PersonalWithdrawActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "");
    }

    //未设置支付密码时的提示框
    private void setPayPasswordDialog() {
        // "设置" opens the pay-password screen with type "1" while this activity stays on the stack;
        // "取消" only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您尚未设置支付密码，请先设置支付密码")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PersonalWithdrawActivity.this, PersonalRestPayPasswordStepTwoActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                })

                .setNegativeButton("取消", null)

                .create()
                .show();
    }
}
