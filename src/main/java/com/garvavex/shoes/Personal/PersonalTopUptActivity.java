/*
 * Runs a balance top-up screen. It shows the saved balance and lets the user pick a preset or
 * typed amount and a payment channel. It then asks the server to create a top-up order and hands
 * the returned order data to the WeChat or Alipay client through the pay library. The click
 * handler writes the shared fields topUptMoney and payType, and topUpt reads them to call
 * NetResource. Its success branch passes the server result to pay, whose success listener calls
 * payFinish to add the amount to the saved balance and close the screen. selectWxPayState posts
 * the XML that pay stores in weChatPayXML to WeChat's order query endpoint on a background thread.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Registered with FinishContainer in onCreate and removed again in onDestroy, so it is tracked for
 * its whole lifetime.
 */
public class PersonalTopUptActivity extends AppCompatActivity {

    /**
     * Its text is both the shown balance and an input to payFinish, which parses it as a double,
     * so it must hold plain numeric text such as "12.50".
     */
    @BindView(R.id.personal_top_up_balance)
    TextView mBalance;

    /**
     * Preset amount buttons: the selected one gets a red background and white text, and the other
     * three get a gray border and gray text.
     */
    @BindView(R.id.personal_top_up_withdraw_100)
    TextView mTopUp100;
    @BindView(R.id.personal_top_up_withdraw_200)
    TextView mTopUp200;
    @BindView(R.id.personal_top_up_withdraw_500)
    TextView mTopUp500;
    @BindView(R.id.personal_top_up_withdraw_1000)
    TextView mTopUp1000;
    /**
     * Shares one slot with mTopUpOtherEdit: choosing "other" hides this label and shows the edit
     * box, and choosing any preset reverses that.
     */
    @BindView(R.id.personal_top_up_withdraw_other)
    TextView mTopUpOther;

    @BindView(R.id.personal_top_up_withdraw_other_edit)
    EditText mTopUpOtherEdit;

    /**
     * These layouts keep the channel selection in their view tags, "1" meaning not selected and
     * "2" selected, and the check-box icons below are redrawn to match.
     */
    @BindView(R.id.personal_top_up_pay_type_apay_layout)
    LinearLayout mApayLayout;
    @BindView(R.id.personal_top_up_pay_type_bank_layout)
    LinearLayout mBankLayout;
    @BindView(R.id.personal_top_up_pay_type_wechat_layout)
    LinearLayout mWechatLayout;

    @BindView(R.id.personal_top_up_pay_type_apay_is_select)
    ImageView mAPayIsSelect;
    @BindView(R.id.personal_top_up_pay_type_bank_is_select)
    ImageView mBankIsSelect;
    @BindView(R.id.personal_top_up_pay_type_wechat_is_select)
    ImageView mWechatIsSelect;

    /**
     * Written by the preset clicks, the "other" click and the edit box watcher, then read by the
     * to-pay check, topUpt and payFinish.
     */
    private String topUptMoney = "100";//充值金额, 默认值

    /**
     * Holds "21" for WeChat, "22" for Alipay or "23" for bank, as set by the channel clicks; empty
     * means no channel has been chosen yet, which blocks the to-pay click.
     */
    private String payType = "";
    /**
     * Both are filled by the WeChat branch of pay, and weChatPayXML is later posted by
     * selectWxPayState.
     */
    private String weChatPaySign = "";
    private String weChatPayXML = "";

    private NetResource mNetResource;//网络请求类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        // Binding must follow setContentView so the annotated views exist, and init must follow
        // binding because it reads mBalance and mTopUpOtherEdit.
        setContentView(R.layout.activity_personal_top_up);
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();

    }

    /**
     * 初始化
     */
    private void init() {

        // Shows the balance saved under "balance", or "0.00" when nothing has been saved yet.
        mBalance.setText("" + DataSave.get(this, "balance", "0.00"));
        mTopUpOtherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole current text on every change, so a typed "35" leaves
                // topUptMoney as "35", and clearing the box leaves it as "".
                topUptMoney = "" + s;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created here because topUpt uses it for every pay request made from this screen.
        mNetResource = new NetResource(this);

    }

    @Override
    protected void onDestroy() {

        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_top_up_back, R.id.personal_top_up_pay_type_apay_layout, R.id.personal_top_up_pay_type_wechat_layout,
            R.id.personal_top_up_withdraw_100, R.id.personal_top_up_withdraw_200, R.id.personal_top_up_withdraw_500,
            R.id.personal_top_up_withdraw_1000, R.id.personal_top_up_withdraw_other, R.id.personal_top_up_pay_type_bank_layout,
            R.id.personal_top_up_to_pay, R.id.personal_top_up_withdraw_other_edit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.personal_top_up_back:// 返回

                finish();

                break;
            case R.id.personal_top_up_pay_type_apay_layout:// 支付宝

                // payType is set before the tag check, so clicking an already selected channel
                // keeps it chosen without redrawing anything.
                payType = "22";
                // Concatenating with "" turns a null tag into "null", which does not equal "1", so
                // an untagged layout leaves the icons unchanged.
                if (("" + mApayLayout.getTag()).equals("1")) {
                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mApayLayout.setTag("2");
                    mAPayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));

                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                }

                break;
            case R.id.personal_top_up_pay_type_bank_layout:// 银联支付

                payType = "23";
                if (("" + mBankLayout.getTag()).equals("1")) {
                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mApayLayout.setTag("1");
                    mAPayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mBankLayout.setTag("2");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
                }

                break;
            case R.id.personal_top_up_pay_type_wechat_layout:// 微信支付

                payType = "21";
                if (("" + mWechatLayout.getTag()).equals("1")) {
                    mWechatLayout.setTag("2");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));

                    mApayLayout.setTag("1");
                    mAPayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                }

                break;
            case R.id.personal_top_up_withdraw_100:// 100

                mTopUp100.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red_rect));
                mTopUp100.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

                mTopUp200.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp200.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp500.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp500.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp1000.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp1000.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUpOther.setVisibility(View.VISIBLE);
                mTopUpOtherEdit.setVisibility(View.GONE);
                // Clearing the box fires the watcher, which sets topUptMoney to "", so the preset
                // value must be assigned after this line or it would be overwritten.
                mTopUpOtherEdit.setText("");

                topUptMoney = "100";

                break;
            case R.id.personal_top_up_withdraw_200:// 200

                mTopUp100.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp100.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp200.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red_rect));
                mTopUp200.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

                mTopUp500.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp500.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp1000.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp1000.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUpOther.setVisibility(View.VISIBLE);
                mTopUpOtherEdit.setVisibility(View.GONE);
                mTopUpOtherEdit.setText("");

                topUptMoney = "200";

                break;
            case R.id.personal_top_up_withdraw_500:// 500

                mTopUp100.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp100.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp200.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp200.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp500.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red_rect));
                mTopUp500.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

                mTopUp1000.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp1000.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUpOther.setVisibility(View.VISIBLE);
                mTopUpOtherEdit.setVisibility(View.GONE);
                mTopUpOtherEdit.setText("");

                topUptMoney = "500";

                break;
            case R.id.personal_top_up_withdraw_1000:// 1000

                mTopUp100.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp100.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp200.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp200.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp500.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp500.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp1000.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red_rect));
                mTopUp1000.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

                mTopUpOther.setVisibility(View.VISIBLE);
                mTopUpOtherEdit.setVisibility(View.GONE);
                mTopUpOtherEdit.setText("");

                topUptMoney = "1000";

                break;
            case R.id.personal_top_up_withdraw_other:// 其他金额

                mTopUp100.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp100.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp200.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp200.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp500.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp500.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUp1000.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_white_rect));
                mTopUp1000.setTextColor(ContextCompat.getColor(this, R.color.textColorGray));

                mTopUpOther.setVisibility(View.GONE);
                mTopUpOtherEdit.setVisibility(View.VISIBLE);
                // Focus moves to the edit box so the user can type the amount at once.
                mTopUpOtherEdit.requestFocus();

                // Stays "0" until the user types, at which point the watcher replaces it with the
                // typed text.
                topUptMoney = "0";

                break;
            case R.id.personal_top_up_to_pay:// 去支付

                // Checks run in order: a channel must be chosen first, then the amount text must
                // be non-empty; only the length is checked, not the numeric value.
                if (payType.length() == 0) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (topUptMoney.length() <= 0) {
                    Toast.makeText(this, "充值金额必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The subject string is reused by pay as the order body, and by the WeChat branch
                // as the nonce in the signature.
                topUpt("账户充值", topUptMoney);

                break;
        }
    }


    /**
     * 充值
     *
     * @param subject
     * @param money
     */
    private void topUpt(final String subject, final String money) {

        // The request carries the user id saved under "id", the amount string and the payType
        // code, and the result arrives through this Subscriber.
        mNetResource.topUpt(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the request observable ends here with a generic network error
                // toast, and pay is not called.
                Toast.makeText(PersonalTopUptActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {

                // error_code is read as text, so both a numeric 0 and the string "0" select the
                // success branch.
                switch ("" + map.get("error_code")) {
                    case "0":

                        Map<String, Object> mMap;
                        // A missing result still reaches pay as an empty map, so the "reason"
                        // value below is always passed on.
                        if (map.get("result") == null)
                            mMap = new HashMap<>();
                        else
                            mMap = (Map<String, Object>) map.get("result");
                        // The top-level "reason" is copied into the result map because the Alipay
                        // branch of pay uses it as the signed order info.
                        mMap.put("reason", map.get("reason"));

                        pay(subject, money, mMap);

                        break;
                    default:

                        // On any non-zero code the server's reason text is shown to the user and
                        // no payment starts.
                        Toast.makeText(PersonalTopUptActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();

                        break;
                }

            }
        }, "" + DataSave.get(this, "id", ""), money, payType);
    }

    /**
     * 支付
     *
     * @param subject
     * @param money
     * @param map
     *            order_no
     *            prepayid
     *            reason
     */
    private void pay(String subject, String money, Map<String, Object> map) {
        String mOut_trade_no = "";
        // Uses the server's order_no when present, and otherwise the current time in milliseconds
        // as the order id.
        if (map.get("order_no") == null)
            mOut_trade_no = System.currentTimeMillis() + "";
        else
            mOut_trade_no = map.get("order_no").toString();
        // Only codes "21" and "22" have a branch here, so for any other payType this method
        // returns without starting a payment.
        switch (payType) {
            case "21":// 微信支付
                // The WeChat payment starts only if the WeChat app is installed; otherwise a toast
                // asks the user to install it.
                if (PayUtils.isWeixinAvilible(this)) {
                    // 设置APPID
                    String APPID = "YOUR_WECHAT_APP_ID";
                    // 商户号
                    String MCH_ID = "YOUR_MCH_ID";
                    //商户号对应的key
                    String KEY = "YOUR_MCH_KEY";

                    //签名
                    weChatPaySign = "appid=" + APPID + "&mch_id=" + MCH_ID + "&nonce_str=" + subject + "&out_trade_no=" + mOut_trade_no + "&key=" + KEY;
                    // Signs the key=value string with an MD5 digest from PayUtils and upper-cases
                    // the result before it is placed in the XML below.
                    weChatPaySign = PayUtils.MD5(weChatPaySign.getBytes()).toUpperCase();
                    // Stored in a field rather than a local because selectWxPayState later posts
                    // this same XML as the order query body.
                    weChatPayXML = "<xml>" + "<appid>" + APPID + "</appid>" + "<mch_id>" + MCH_ID + "</mch_id>" + "<nonce_str>" + subject + "</nonce_str>" + "<out_trade_no>" + mOut_trade_no + "</out_trade_no>" + "<sign>" + weChatPaySign + "</sign>" + "</xml>";

                    final PayOrder order = new PayOrder();
                    order.setPrice(money);//支付金额
                    // Calls toString on the server's prepayid, so the WeChat branch expects the
                    // result map to contain that key.
                    order.setWXPrepayId(map.get("prepayid").toString());
                    order.setBody(subject);
                    order.setOrderId(mOut_trade_no);

                    // Only PAY_SUCCESS updates the balance and closes the screen; every other
                    // result just shows the info text from the library.
                    PaySDK.createPayAPI(WXPay.class).pay(this, order, new OnPayListener() {
                        @Override
                        public void onResult(PayResult result, String info) {
                            if (result == PayResult.PAY_SUCCESS) {
                                payFinish();
                            } else {
                                Toast.makeText(PersonalTopUptActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "请先安装微信,再进行支付", Toast.LENGTH_SHORT).show();
                }
                break;
            case "22":// 支付宝
                // The Alipay payment starts only if the Alipay app is installed; otherwise a toast
                // asks the user to install it.
                if (PayUtils.isAPayAvilible(this)) {
                    final PayOrder order2 = new PayOrder();
                    order2.setPrice(money);
                    order2.setBody(subject);
                    order2.setOrderInfo(subject);
                    order2.setOrderId(mOut_trade_no);
                    // The reason string copied into the map by topUpt becomes the Alipay order
                    // info passed to the pay library.
                    order2.setAliPayInfo(map.get("reason").toString());
                    PaySDK.createPayAPI(AliPay.class).pay(this, order2, new OnPayListener() {
                        @Override
                        public void onResult(PayResult result, String info) {
                            if (result == PayResult.PAY_SUCCESS) {
                                payFinish();
                            } else {
                                Toast.makeText(PersonalTopUptActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "请先安装支付宝,再进行支付", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 查询支付状态
     */
    private void selectWxPayState() {
        // Runs the blocking HTTP call on a new thread, and each result is handed to a Handler to
        // show its toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest mHttpRequest = HttpRequest.post("https://api.mch.weixin.qq.com/pay/orderquery");
                mHttpRequest.part("status[body]", weChatPayXML);
                // A response that is not ok is ignored, so no toast appears in that case.
                if (mHttpRequest.ok()) {
                    Map map = StringUtils.decodeXml(mHttpRequest.body());//xml转Map
                    String trade_state = (String) map.get("trade_state");
                    // Concatenating with "" turns a missing trade_state into "null", which matches
                    // no case, so nothing is shown.
                    switch (trade_state + "") {
                        case "SUCCESS":// 支付成功
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REFUND":// 转入退款
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "NOTPAY":// 未支付
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalTopUptActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "CLOSED":// 已关闭
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REVOKED":// 已撤销（刷卡支付）
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "USERPAYING":// 用户支付中
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalTopUptActivity.this, "用户支付中", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "PAYERROR":// 支付失败(其他原因，如银行返回失败)
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalTopUptActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                    }
                }
            }
        }).start();
    }

    /**
     * 充值成功后更新本地余额并关闭页面
     */
    private void payFinish() {

        // Adds to the balance currently on screen, not to a fresh server value; both texts must
        // parse as numbers or parseDouble throws.
        double balance1 = Double.parseDouble("" + mBalance.getText());
        double money1 = Double.parseDouble(topUptMoney);
        // Saves the sum with two decimals: a balance of "12.50" plus a top-up of "100" gives
        // 112.5, stored as "112.50".
        DataSave.put(this, "balance", new DecimalFormat("#0.00").format(balance1 + money1));

        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        // Closes the screen right after saving, so the new balance is not shown here; it is read
        // from DataSave the next time init runs.
        finish();
    }
}
