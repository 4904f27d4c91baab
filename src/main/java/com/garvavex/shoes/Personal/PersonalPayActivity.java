/*
 * Runs the checkout screen for four paid actions: publishing a shoe-circle post, publishing an ad,
 * sending a group ad, and paying an order. The caller passes `type`, `position` and an `info` map;
 * `init` reads them and shows the price, and `onResume` compares the stored balance with that
 * price. Tapping a method row sets `payType`. The pay button then picks one of four NetResource
 * requests, either directly or after the password popup. A success response goes to `pay()`, which
 * settles by balance, WXPay or AliPay, and `payFinish()` closes the flow according to `type`.
 */
package com.garvavex.shoes.Personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sflin.pay.AliPay;
import com.sflin.pay.HttpRequest;
import com.sflin.pay.OnPayListener;
import com.sflin.pay.PayOrder;
import com.sflin.pay.PayResult;
import com.sflin.pay.PaySDK;
import com.sflin.pay.PayUtils;
import com.sflin.pay.WXPay;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.MessageADGroupIntroduceActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADIntroduceActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleIntroduceActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.popupWindow.PayPopupWindow;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * @Description: 支付Activity
 */
public class PersonalPayActivity extends AppCompatActivity {
    /**
     * Password popup for balance payments. Its confirm callback, set in `init`, runs the same
     * `type` switch as the pay button, so both ways of paying send identical requests.
     */
    private PayPopupWindow mPayPopupWindow;
    @BindView(R.id.personal_pay_pay_money)
    TextView mPayMoney;
    @BindView(R.id.personal_pay_pay_type_balance_is_select)
    ImageView mBalanceIsSelect;
    @BindView(R.id.personal_pay_pay_type_balance)
    TextView mBalance;//余额
    @BindView(R.id.personal_pay_pay_type_balance_discount)
    TextView mBalanceDiscount;
    @BindView(R.id.personal_pay_pay_type_balance_top_up)
    TextView mBalanceTopUp;//充值
    @BindView(R.id.personal_pay_pay_type_wechat_is_select)
    ImageView mWechatIsSelect;
    @BindView(R.id.personal_pay_pay_type_apay_is_select)
    ImageView mApayIsSelect;
    @BindView(R.id.personal_pay_pay_type_bank_is_select)
    ImageView mBankIsSelect;

    /**
     * Sent to the server with every request and matched again in `pay()` to choose how to settle.
     * It starts as "1", so balance is the method in use until another row is tapped.
     */
    private String payType = "1";//1：余额 21：微信 22:支付宝 银行：银行
    /**
     * Read from the intent in `init`. The switches in the confirm callback, `onClick` and
     * `payFinish` only handle 1 to 4, so with the default 0 the pay button sends no request.
     */
    private int type = 0;//0表示没有操作，1表示鞋样圈发布，2表示广告发布，3表示广告群发，4表示订单支付
    private NetResource mNetResource;
    /**
     * Read from the intent and sent back unchanged in the broadcast that follows a successful
     * shoe-circle publish (`type` 1).
     */
    private int position = 0;
    @BindView(R.id.personal_pay_pay_type_wechat_layout)
    LinearLayout mWechatLayout;
    @BindView(R.id.personal_pay_pay_type_apay_layout)
    LinearLayout mApayLayout;
    @BindView(R.id.personal_pay_pay_type_bank_layout)
    LinearLayout mBankLayout;
    @BindView(R.id.personal_pay_pay_type_balance_layout)
    LinearLayout mBalanceLayout;
    /**
     * Replaced in `init` by the intent's "info" extra. Each request method reads a different set
     * of keys from it, and any missing key reaches the server as the text "null" because of the `+
     * ""` concatenation.
     */
    private Map<String, String> typeMap = new HashMap<>();
    private LoadingDialog progressDialog;
    //微信支付
    private String weChatPaySign = "";
    /**
     * Built in `pay()` for a WXPay payment and used as the body of the order-status query in
     * `selectWxPayState`, so that query is only meaningful after a WXPay order has been prepared.
     */
    private String weChatPayXML = "";

    private String isHavePayPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with FinishContainer, and `onDestroy` removes it again. This
        // pairing keeps the container's list in step with live activities.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_pay);
        // Binding has to happen before `init`, because `init` writes to the bound views
        // (`mBalanceDiscount`, `mPayMoney`).
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // Both extras default to 0 when absent. A `type` of 0 leaves every dispatch switch without
        // a matching case.
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        // Order payment (`type` 4) hides the balance discount label. The other types keep it.
        if (type == 4) {
            mBalanceDiscount.setVisibility(View.GONE);
        }
        // The caller must supply "info" as a serializable Map<String, String> that holds at least
        // "price". The next line and `onResume` both depend on that value being present and
        // numeric.
        typeMap = (Map<String, String>) getIntent().getSerializableExtra("info");
        // The displayed price is later read back from this TextView as the amount to pay and
        // compare. The view, not `typeMap`, is the amount the rest of the screen uses.
        mPayMoney.setText(typeMap.get("price") + "");
        mNetResource = new NetResource(this);
        mPayPopupWindow = new PayPopupWindow(PersonalPayActivity.this);
        mPayPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPayPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPayPopupWindow.setFocusable(true);
        // A transparent background drawable lets the focusable popup close on an outside touch or
        // the back key. The dismiss listener then undoes the dimming.
        mPayPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Restores full opacity after `onClick` dimmed the window to 0.5 before showing
                // the popup.
                PersonalPayActivity.this.backgroundAlpha(1f);
            }
        });
        mPayPopupWindow.setPayPwdCallBack(new PayPopupWindow.OnCallBack() {
            @Override
            public void onPayPwdConfirm() {
                // The popup is closed and the loading dialog shown before the request starts. The
                // callback receives no password value, so nothing here checks it. Every request's
                // error and failure path dismisses the loading dialog again.
                mPayPopupWindow.dismiss();
                progressDialog.show();
                switch (type) {
                    case 1://鞋样圈
                        shoesCircleIntroduce("鞋样圈发布", mPayMoney.getText() + "");
                        break;
                    case 2://广告发布
                        shoesCircleADIntroduce("广告发布", mPayMoney.getText() + "");
                        break;
                    case 3://广告群发
                        messageADGroupIntroduce("广告群发", mPayMoney.getText() + "");
                        break;
                    case 4://订单支付
                        orderPay("订单支付", mPayMoney.getText() + "");
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored balance on every resume, so returning from the top-up screen shows
        // the new amount without restarting this activity.
        mBalance.setText(DataSave.get(this, "balance", "") + "");
        // Both strings go through `Double.parseDouble`, so the stored "balance" must be numeric.
        // Example: balance 30 and price 50 shows the top-up link; balance 80 hides it.
        if (Double.parseDouble(mBalance.getText() + "") < Double.parseDouble(mPayMoney.getText() + "")) {
            mBalanceTopUp.setVisibility(View.VISIBLE);
        } else {
            mBalanceTopUp.setVisibility(View.GONE);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window: 0.5 while the password popup is open, 1 after it
        // closes.
        WindowManager.LayoutParams lp = PersonalPayActivity.this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        PersonalPayActivity.this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the activity goes away, in case a request is still
        // pending when the user leaves.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_pay_back, R.id.personal_pay_pay_type_wechat_layout, R.id.personal_pay_pay_type_balance_top_up, R.id.personal_pay_pay_type_apay_layout, R.id.personal_pay_to_pay, R.id.personal_pay_pay_type_bank_layout, R.id.personal_pay_pay_type_balance_layout})
    public void onClick(View view) {
        // All listed views share this handler. Each method row uses its tag: "1" means not
        // selected and "2" means selected.
        switch (view.getId()) {
            case R.id.personal_pay_back://返回
                finish();
                break;
            case R.id.personal_pay_pay_type_wechat_layout://微信
                // `payType` is set before the tag check, so it changes even when the icons are not
                // redrawn. A row whose tag is null or already "2" only updates `payType` and
                // leaves all four icons as they were.
                payType = "21";
                // When the tapped row was unselected ("1"), all four rows are rewritten together.
                // The tapped row becomes "2" with the checked icon, and the other three become "1"
                // with the empty icon.
                if (null != mWechatLayout.getTag() && (mWechatLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mWechatLayout.setTag("2");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang2));
                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                }
                break;
            case R.id.personal_pay_pay_type_apay_layout://支付宝
                payType = "22";
                if (null != mApayLayout.getTag() && (mApayLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mApayLayout.setTag("2");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang2));
                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                }
                break;
            case R.id.personal_pay_pay_type_bank_layout://银行
                // The bank choice stores this literal as `payType`. It is sent to the server as
                // is, and `pay()` matches only "1", "21" and "22".
                payType = "银行";
                if (null != mBankLayout.getTag() && (mBankLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mBankLayout.setTag("2");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang2));
                }
                break;
            case R.id.personal_pay_pay_type_balance_layout://余额
                // Choosing balance brings `payType` back to "1", which is the value the pay-button
                // checks below test for.
                payType = "1";
                if (null != mBalanceLayout.getTag() && (mBalanceLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("2");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang2));
                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(PersonalPayActivity.this, R.mipmap.xuanzekuang1));
                }
                break;
            case R.id.personal_pay_pay_type_balance_top_up://余额充值
                // Opens the top-up screen. When the user comes back, `onResume` re-reads the
                // balance and hides the top-up link if the balance now covers the price.
                startActivity(new Intent(PersonalPayActivity.this, PersonalTopUptActivity.class));
                break;
            case R.id.personal_pay_to_pay://支付
                // Stops with a toast when `payType` is empty. Every assignment in this class sets
                // a non-empty code.
                if (payType.length() == 0) {
                    Toast.makeText(PersonalPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Balance payment needs balance at least equal to price. Example: balance 30 and
                // price 50 gives 30 < 50, so the toast shows and no request is sent.
                if (payType.equals("1") && Double.parseDouble(mBalance.getText() + "") < Double.parseDouble(mPayMoney.getText() + "")) {
                    Toast.makeText(PersonalPayActivity.this, "账户余额不足，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (payType.equals("1")) {
                    // Skips the password popup when the stored "isfree" flag is "1" and the price
                    // is under 500. Example: 499.99 goes straight to the request, while 500 or
                    // more still needs the password.
                    if ((DataSave.get(this, "isfree", "") + "").equals("1") && Double.parseDouble(mPayMoney.getText() + "") < 500) {
                        progressDialog.show();
                        switch (type) {
                            case 1://鞋样圈
                                shoesCircleIntroduce("鞋样圈发布", mPayMoney.getText() + "");
                                break;
                            case 2://广告发布
                                shoesCircleADIntroduce("广告发布", mPayMoney.getText() + "");
                                break;
                            case 3://广告群发
                                messageADGroupIntroduce("广告群发", mPayMoney.getText() + "");
                                break;
                            case 4://订单支付
                                orderPay("订单支付", mPayMoney.getText() + "");
                                break;
                        }
                    } else {
                        // With no stored pay password, the user is sent to set one. The payment
                        // stops here and must be started again after returning.
                        if ((DataSave.get(this, "paypassword", "") + "").length() == 0) {
                            setPayPasswordDialog();
                            return;
                        }
                        // Dims the window, shows the popup centred over the screen, and toggles
                        // the soft keyboard so the password can be typed. The popup's dismiss
                        // listener undoes the dimming.
                        backgroundAlpha(0.5f);
                        mPayPopupWindow.showAtLocation(mBalanceLayout, Gravity.CENTER, 0, 0);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    // Third-party methods send the request at once, with no password step and no
                    // loading dialog shown first.
                    switch (type) {
                        case 1://鞋样圈
                            shoesCircleIntroduce("鞋样圈发布", mPayMoney.getText() + "");
                            break;
                        case 2://广告发布
                            shoesCircleADIntroduce("广告发布", mPayMoney.getText() + "");
                            break;
                        case 3://广告群发
                            messageADGroupIntroduce("广告群发", mPayMoney.getText() + "");
                            break;
                        case 4://订单支付
                            orderPay("订单支付", mPayMoney.getText() + "");
                            break;
                    }
                }
                break;
        }
    }

    //鞋样圈发布
    private void shoesCircleIntroduce(final String info, final String money) {
        // Sends the user id, post fields, price and `payType`. On success, `onNext` passes the
        // result to `pay()`, which settles the payment by the same `payType`.
        mNetResource.shoesCircleIntroduce(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalPayActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // The server reports success as error_code "0", compared as a string. Any other
                // code, including a missing one (which becomes "null"), shows the server's reason
                // and stops.
                String code = stringObjectMap.get("error_code") + "";
                switch (code) {
                    case "0":
                        Map<String, Object> result = null;
                        // A missing "result" is replaced by an empty map, so `pay()` always gets a
                        // map. The order number then falls back to a timestamp there.
                        if (null == stringObjectMap.get("result")) {
                            result = new HashMap<>();
                        } else {
                            result = (Map<String, Object>) stringObjectMap.get("result");
                        }
                        // Copies the top-level reason into the result because the AliPay branch of
                        // `pay()` uses "reason" as its payment info string.
                        result.put("reason", stringObjectMap.get("reason"));
                        pay(info, money, result);
                        break;
                    default:
                        progressDialog.dismiss();
                        // Shows the server's reason text. A missing reason would show as "null".
                        Toast.makeText(PersonalPayActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(PersonalPayActivity.this, "id", "") + "", typeMap.get("description") + "", typeMap.get("photos") + "", typeMap.get("industrySortId") + "", typeMap.get("attribute") + "", typeMap.get("price") + "", payType, typeMap.get("label_id") + "");
    }

    //广告发布
    private void shoesCircleADIntroduce(final String info, final String money) {
        // Same flow as the shoe-circle request. The ad form uses the keys "photo" (singular) and
        // "days", and sends "attribute" last.
        mNetResource.shoesCircleADIntroduce(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalPayActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                String code = stringObjectMap.get("error_code") + "";
                switch (code) {
                    case "0":
                        Map<String, Object> result = null;
                        if (null == stringObjectMap.get("result")) {
                            result = new HashMap<>();
                        } else {
                            result = (Map<String, Object>) stringObjectMap.get("result");
                        }
                        result.put("reason", stringObjectMap.get("reason"));
                        pay(info, money, result);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalPayActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(PersonalPayActivity.this, "id", "") + "", typeMap.get("description") + "", typeMap.get("photo") + "", typeMap.get("industrySortId") + "", typeMap.get("days") + "", typeMap.get("price") + "", payType, typeMap.get("attribute") + "");
    }

    //广告群发
    private void messageADGroupIntroduce(final String info, final String money) {
        // The group-ad request sends no price and no days. The amount passed on to `pay()` is only
        // the displayed price.
        mNetResource.messageADGroupIntroduce(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalPayActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                String code = stringObjectMap.get("error_code") + "";
                switch (code) {
                    case "0":
                        Map<String, Object> result = null;
                        if (null == stringObjectMap.get("result")) {
                            result = new HashMap<>();
                        } else {
                            result = (Map<String, Object>) stringObjectMap.get("result");
                        }
                        result.put("reason", stringObjectMap.get("reason"));
                        pay(info, money, result);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalPayActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(PersonalPayActivity.this, "id", "") + "", typeMap.get("description") + "", typeMap.get("photo") + "", typeMap.get("industrySortId") + "", payType, typeMap.get("attribute") + "");
    }

    //订单支付
    private void orderPay(final String info, final String money) {
        // Order payment sends only the user id, `payType` and the caller's "orderId". The amount
        // is settled by the server, and `money` is used only locally in `pay()`.
        mNetResource.orderPay(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalPayActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                String code = stringObjectMap.get("error_code") + "";
                switch (code) {
                    case "0":
                        Map<String, Object> result = null;
                        if (null == stringObjectMap.get("result")) {
                            result = new HashMap<>();
                        } else {
                            result = (Map<String, Object>) stringObjectMap.get("result");
                        }
                        result.put("reason", stringObjectMap.get("reason"));
                        pay(info, money, result);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalPayActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(PersonalPayActivity.this, "id", "") + "", payType, typeMap.get("orderId") + "");
    }

    //支付
    private void pay(String info, String money, Map<String, Object> result) {
        // Uses the server's order number when given, otherwise the current time in milliseconds as
        // text. Example: no "order_no" at 1700000000000 ms gives the order id "1700000000000".
        String order_no = "";
        if (null == result.get("order_no")) {
            order_no = System.currentTimeMillis() + "";
        } else {
            order_no = result.get("order_no").toString();
        }
        switch (payType) {
            case "1"://余额支付
                // For balance, the server's returned balance is saved so the next `onResume` shows
                // it, and the flow finishes at once with no third-party step.
                DataSave.put(PersonalPayActivity.this, "balance", result.get("balance") + "");
                payFinish();
                break;
            case "21"://微信支付
                // Checks that the WeChat app is installed before building an order. If it is not,
                // a toast is shown and nothing is sent.
                if (!PayUtils.isWeixinAvilible(PersonalPayActivity.this)) {
                    Toast.makeText(PersonalPayActivity.this, "请先安装微信,再进行支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Fields are joined as key=value pairs in ascending key order, with the key
                // appended last. The string is hashed with MD5 and upper-cased, and the same nonce
                // and order number go into the XML so the query body carries a matching sign.
                StringBuffer sb = new StringBuffer();
                sb.append("appid=YOUR_WECHAT_APP_ID");
                sb.append("&mch_id=YOUR_MCH_ID");
                sb.append("&nonce_str=" + info);
                sb.append("&out_trade_no=" + order_no);
                sb.append("&key=YOUR_WECHAT_API_KEY");
                weChatPaySign = PayUtils.MD5(sb.toString().getBytes()).toUpperCase();
                StringBuffer sbxml = new StringBuffer();
                sbxml.append("<xml>");
                sbxml.append("<appid>YOUR_WECHAT_APP_ID</appid>");
                sbxml.append("<mch_id>YOUR_MCH_ID</mch_id>");
                sbxml.append("<nonce_str>" + info + "</nonce_str>");
                sbxml.append("<out_trade_no>" + order_no + "</out_trade_no>");
                sbxml.append("<sign>" + weChatPaySign + "</sign>");
                sbxml.append("</xml>");
                weChatPayXML = sbxml.toString();
                final PayOrder order = new PayOrder();
                order.setPrice(money);
                // The success response must carry "prepayid". `toString()` is called on it
                // directly, so a response without one throws here.
                order.setWXPrepayId(result.get("prepayid").toString());
                order.setBody(info);
                order.setOrderId(order_no);
                // The SDK reports the result through this listener. Only `PAY_SUCCESS` runs
                // `payFinish()`; any other result shows the SDK's reason text.
                PaySDK.createPayAPI(WXPay.class).pay(PersonalPayActivity.this, order, new OnPayListener() {
                    @Override
                    public void onResult(PayResult result, String reason) {
                        if (result == PayResult.PAY_SUCCESS) {
                            payFinish();
                        } else {
                            Toast.makeText(PersonalPayActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case "22"://阿里支付
                // Same installation check as for WeChat, but for the Alipay app.
                if (!PayUtils.isAPayAvilible(PersonalPayActivity.this)) {
                    Toast.makeText(PersonalPayActivity.this, "请先安装支付宝,再进行支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayOrder payOrder = new PayOrder();
                payOrder.setPrice(money);
                payOrder.setBody(info);
                payOrder.setOrderInfo(info);
                payOrder.setOrderId(order_no);
                // The server's "reason" text, copied into the result by the request callbacks, is
                // passed to AliPay as the order info string. A null reason throws here.
                payOrder.setAliPayInfo(result.get("reason").toString());
                PaySDK.createPayAPI(AliPay.class).pay(PersonalPayActivity.this, payOrder, new OnPayListener() {
                    @Override
                    public void onResult(PayResult result, String reason) {
                        if (result == PayResult.PAY_SUCCESS) {
                            payFinish();
                        } else {
                            Toast.makeText(PersonalPayActivity.this, reason, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    //查询微信支付结果
    private void selectWxPayState() {
        // Runs the network call on a new thread because `HttpRequest.ok()` blocks. Results are
        // handed to Handlers to show toasts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest httpRequest = HttpRequest.post("https://api.mch.weixin.qq.com/pay/orderquery");
                // Sends the XML prepared in `pay()` as a multipart part, so it carries the last
                // order's nonce, order number and sign.
                httpRequest.part("status[body]", weChatPayXML);
                boolean ok = httpRequest.ok();
                if (ok) {
                    // The response body is decoded from XML and its "trade_state" compared as a
                    // string. NOTPAY, USERPAYING and PAYERROR each post a toast; the other listed
                    // states post runnables that do nothing.
                    switch (StringUtils.decodeXml(httpRequest.body()).get("trade_state") + "") {
                        case "SUCCESS":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REFUND":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "NOTPAY":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalPayActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "CLOSED":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REVOKED":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "USERPAYING":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalPayActivity.this, "用户支付中", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "PAYERROR":
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                    }
                }
            }
        }).start();
    }

    //支付成功回调
    private void payFinish() {
        // Called only after a successful payment. Which closing path runs depends on `type`, and
        // an unmatched `type` leaves the screen and loading dialog open.
        switch (type) {
            case 1://发布鞋样圈完成
                progressDialog.dismiss();
                // Asks FinishContainer to remove the shoe-circle publishing screen, looked up by
                // its canonical class name, so the user does not land back on the finished form.
                FinishContainer.getInstance().removeActivityByName(ShoesCircleIntroduceActivity.class.getCanonicalName());
                new AlertDialog.Builder(PersonalPayActivity.this, R.style.MyAlertDialogStyle).setTitle("提示").setMessage("发布成功")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Finishing and the broadcast run when the dialog is dismissed, whether by
                        // the button or otherwise. The broadcast carries the `position` received
                        // from the intent, so a listener can update that item.
                        finish();
                        Intent intent = new Intent("com.shoes.shoescircle");
                        intent.putExtra("position", position);
                        sendBroadcast(intent);
                    }
                }).create().show();
                break;
            case 2://广告发布完成
                progressDialog.dismiss();
                // Same closing pattern for ad publishing. The ad form is removed and this screen
                // finishes when the dialog closes, with no broadcast.
                FinishContainer.getInstance().removeActivityByName(ShoesCircleADIntroduceActivity.class.getCanonicalName());
                new AlertDialog.Builder(PersonalPayActivity.this, R.style.MyAlertDialogStyle).setTitle("提示").setMessage("发布成功")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).create().show();
                break;
            case 3://广告群发完成
                progressDialog.dismiss();
                // Removes the group-ad form, then finishes when the success dialog closes. No
                // broadcast is sent.
                FinishContainer.getInstance().removeActivityByName(MessageADGroupIntroduceActivity.class.getCanonicalName());
                new AlertDialog.Builder(PersonalPayActivity.this, R.style.MyAlertDialogStyle).setTitle("提示").setMessage("发布成功")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                }).create().show();
                break;
            case 4://订单支付
                progressDialog.dismiss();
                Toast.makeText(PersonalPayActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                // Result code 2 tells a caller that started this screen for a result that the
                // order was paid. The screen closes right after the toast, with no dialog.
                setResult(2);
                finish();
                break;
        }
    }

    /**
     * 设置密码
     */
    private void setPayPasswordDialog() {
        // Offers to open the password setup screen with `type` "1". Cancelling only closes the
        // dialog, and in both cases this screen stays open for another attempt.
        new AlertDialog.Builder(PersonalPayActivity.this).setTitle("提示").setMessage("您尚未设置支付密码，请先设置支付密码").setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(PersonalPayActivity.this, PersonalRestPayPasswordStepTwoActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).create().show();
    }
}
