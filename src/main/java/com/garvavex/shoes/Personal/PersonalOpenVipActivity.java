/*
 * Shows the shop's VIP membership status and the VIP cards on offer, and runs the purchase of one
 * card. On creation it fills the header from values stored in DataSave, then loads the card list
 * and preselects the first recommended card into cardId and vipMoney; card taps in the adapter
 * overwrite those two fields. The pay-type rows set payType, and the confirm button checks it and
 * may route balance payments through a password popup. It then calls topUptVip to create the order
 * on the server, and that result goes into pay, which launches WeChat Pay or Alipay, or closes the
 * screen at once for a balance payment. cardId, vipMoney and payType are shared state read when
 * the order is sent, so they must be set before confirming.
 */
package com.garvavex.shoes.Personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sflin.pay.AliPay;
import com.sflin.pay.HttpRequest;
import com.sflin.pay.OnPayListener;
import com.sflin.pay.PayOrder;
import com.sflin.pay.PayResult;
import com.sflin.pay.PaySDK;
import com.sflin.pay.PayUtils;
import com.sflin.pay.WXPay;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.adater.PersonalOpenVipCardListAdapter;
import com.garvavex.shoes.Public.VipPurviewActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.time.TimeUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.popupWindow.PayPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PersonalOpenVipActivity extends AppCompatActivity {
    @BindView(R.id.personal_open_vip_head_img)
    RoundedImageView mHeadImg;
    @BindView(R.id.personal_open_vip_shop_name)
    TextView mShopName;
    @BindView(R.id.personal_open_vip_vip_img)
    ImageView mVipImg;
    @BindView(R.id.personal_open_vip_vip_days)
    TextView mVipDays;
    @BindView(R.id.personal_open_vip_card_list)
    RecyclerView mCardList;
    @BindView(R.id.personal_open_vip_pay_type_balance)
    TextView mBalance;
    @BindView(R.id.personal_open_vip_pay_type_wechat_is_select)
    ImageView mWechatIsSelect;
    @BindView(R.id.personal_open_vip_pay_type_apay_is_select)
    ImageView mApayIsSelect;
    @BindView(R.id.personal_open_vip_pay_type_balance_is_select)
    ImageView mBalanceIsSelect;
    @BindView(R.id.personal_open_vip_pay_type_wechat_layout)
    LinearLayout mWechatLayout;
    @BindView(R.id.personal_open_vip_pay_type_apay_layout)
    LinearLayout mApayLayout;
    @BindView(R.id.personal_open_vip_pay_type_bank_layout)
    LinearLayout mBankLayout;
    @BindView(R.id.personal_open_vip_pay_type_bank_is_select)
    ImageView mBankIsSelect;
    @BindView(R.id.personal_open_vip_pay_type_balance_layout)
    LinearLayout mBalanceLayout;

    private NetResource mNetResource;//网络请求
    private PayPopupWindow mPayPopupWindow;//支付密码输入框
    private List<Map<String, Object>> mListData;//会员类型列表
    private PersonalOpenVipCardListAdapter mAdapter;
    private LoadingDialog progressDialog;
    /**
     * Kept as text because it comes straight from the card data; onClick parses it with
     * Double.parseDouble for the balance check and the 500 threshold, so it must hold numeric text
     * by then.
     */
    private String vipMoney = "";//所选会员价格
    /**
     * Empty means no pay type chosen yet; "1" is balance, "21" WeChat, "22" Alipay, and the bank
     * row stores its own label. It is sent to the server in topUptVip and pay switches on it.
     */
    private String payType = "";
    /**
     * Id of the selected card, paired with vipMoney; it is set either from the recommended entry
     * in getVipCardList or from the adapter callback, and is sent as an order parameter.
     */
    private String cardId = "";
    /**
     * Both are filled by pay() on the WeChat branch; weChatPayXML is the body that
     * selectWxPayState posts.
     */
    private String weChatPaySign = "", weChatPayXML = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_open_vip);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run first because getVipCardList uses mNetResource, mAdapter, mListData and
        // progressDialog, which are all created there.
        init();
        getVipCardList();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // The loading dialog shown here stays up until getVipCardList's callback dismisses it,
        // whether through success, a server error code or onError.
        progressDialog.show();

        // DataSave.get is concatenated with "" so any stored type becomes a String; an empty thumb
        // falls back to the app icon resource.
        String thumb = DataSave.get(this, "thumb", "") + "";
        Glide.with(this).load(thumb.length() == 0 ? R.mipmap.icon_app : thumb).into(mHeadImg);
        mShopName.setText(DataSave.get(this, "vendors_name", "") + "");

        // Only the exact value "0" counts as not a member; any other value, including an empty
        // one, shows the member icon and the days left, which TimeUtil.getGapCount derives from
        // member_endtime.
        if ((DataSave.get(this, "ismember", "") + "").equals("0")) {
            mVipImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wode_huiyuan2));
            mVipDays.setText("未开通");
        } else {
            mVipImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.gerenziliao_huiyuan));
            String days = (TimeUtil.getGapCount(DataSave.get(this, "member_endtime", "") + "") + "");
            mVipDays.setText("剩余" + days + "天");
        }
        // This label is also where the balance is read from later: the confirm branch parses its
        // text as a double to compare it with the card price.
        mBalance.setText(DataSave.get(this, "balance", "") + "");

        mListData = new ArrayList<>();
        mAdapter = new PersonalOpenVipCardListAdapter(this, mListData);
        // The adapter reports the tapped card's id and price together, so cardId and vipMoney
        // always describe the same card.
        mAdapter.setOnCallBack(new PersonalOpenVipCardListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, String price) {
                cardId = id;
                vipMoney = price;
            }
        });
        // Cards are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mCardList.setNestedScrollingEnabled(false);
        mCardList.setLayoutManager(gridLayoutManager);
        mCardList.setAdapter(mAdapter);

        mNetResource = new NetResource(this);

        mPayPopupWindow = new PayPopupWindow(this);
        mPayPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPayPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so it can take keyboard input for the password. The background
        // dim applied before it is shown is undone in onDismiss, which resets the window alpha to
        // 1.
        mPayPopupWindow.setFocusable(true);
        mPayPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The callback passes no password to this activity; on confirm it closes the popup, shows
        // the loading dialog and creates the order with the current vipMoney.
        mPayPopupWindow.setPayPwdCallBack(new PayPopupWindow.OnCallBack() {
            @Override
            public void onPayPwdConfirm() {
                mPayPopupWindow.dismiss();
                progressDialog.show();
                topUptVip("会员购买", vipMoney);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the loading dialog from outliving the activity's window.
        progressDialog.dismiss();
        // Pairs with addActivity in onCreate, so the shared FinishContainer stops tracking this
        // screen once it is destroyed.
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_open_vip_back, R.id.personal_open_vip_permissions, R.id.personal_open_vip_to_pay,
            R.id.personal_open_vip_pay_type_wechat_layout, R.id.personal_open_vip_pay_type_apay_layout,
            R.id.personal_open_vip_pay_type_balance_layout, R.id.personal_open_vip_pay_type_bank_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_open_vip_back:
                finish();
                break;
            case R.id.personal_open_vip_permissions://会员特权
                startActivity(new Intent(this, VipPurviewActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.personal_open_vip_to_pay://确认支付
                // An empty payType means no pay-type row has been tapped since the screen opened.
                if (payType.length() == 0) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The check runs only for balance payments. For example, a balance label of
                // "80.00" and a vipMoney of "99" gives 80 < 99, so the user sees the toast and no
                // order is made.
                if (payType.equals("1") && Double.parseDouble(mBalance.getText() + "") < Double.parseDouble(vipMoney)) {
                    Toast.makeText(this, "账户余额不足，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (payType.equals("1")) {
                    // Accounts flagged isfree "1" skip the password for cards under 500. For
                    // example, 299 goes straight to order creation, while 599 takes the password
                    // path below.
                    if ((DataSave.get(this, "isfree", "") + "").equals("1") && Double.parseDouble(vipMoney) < 500) {
                        progressDialog.show();
                        topUptVip("会员购买", vipMoney);
                    } else {
                        // With no stored payment password the user is asked to set one; otherwise
                        // the password popup opens over a dimmed window.
                        if ((DataSave.get(this, "paypassword", "") + "").length() == 0) {
                            setPayPasswordDialog();
                        } else {
                            backgroundAlpha(0.5f);
                            mPayPopupWindow.showAtLocation(mBalanceLayout, Gravity.CENTER, 0, 0);
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Toggles the soft keyboard so the password can be typed as soon as
                            // the popup appears.
                            inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } else {
                    // WeChat, Alipay and bank payments go straight to order creation, without
                    // showing the loading dialog first.
                    topUptVip("会员购买", vipMoney);
                }
                break;
            // Row tags act as selection flags: "1" is unselected and "2" is selected. When the
            // tapped row is still "1", all four rows and icons are reset so that only the tapped
            // one is marked. payType is assigned before the check, so tapping a row that is
            // already selected changes nothing visible.
            case R.id.personal_open_vip_pay_type_balance_layout://余额支付
                payType = "1";
                if ((mBalanceLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("2");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));

                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                }
                break;
            case R.id.personal_open_vip_pay_type_wechat_layout://微信支付
                payType = "21";
                if ((mWechatLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mWechatLayout.setTag("2");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));

                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                }
                break;
            case R.id.personal_open_vip_pay_type_apay_layout://支付宝支付
                payType = "22";
                if ((mApayLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mApayLayout.setTag("2");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));

                    mBankLayout.setTag("1");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                }
                break;
            case R.id.personal_open_vip_pay_type_bank_layout://银行转账
                payType = "银行";
                if ((mBankLayout.getTag() + "").equals("1")) {
                    mBalanceLayout.setTag("1");
                    mBalanceIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mWechatLayout.setTag("1");
                    mWechatIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mApayLayout.setTag("1");
                    mApayIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));

                    mBankLayout.setTag("2");
                    mBankIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
                }
                break;
        }
    }

    /**
     * Loads the cards from the server. On error_code "0" it scans for the first entry with
     * isrecommend "1" and preselects it by setting the adapter index, vipMoney and cardId. For
     * example, if the second of three cards is recommended, index becomes 1 and vipMoney becomes
     * that card's sales_price. If no card is recommended, both fields stay empty until the user
     * taps a card.
     */
    private void getVipCardList() {
        mNetResource.getVipCardList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalOpenVipActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch (map.get("error_code") + "") {
                    case "0":
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("result");
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> temp = list.get(i);
                            if ((temp.get("isrecommend") + "").equals("1")) {
                                mAdapter.index = i;
                                vipMoney = temp.get("sales_price") + "";
                                cardId = temp.get("id") + "";
                                break;
                            }
                        }
                        // The cards are appended to the same list the adapter was built with, so
                        // notifyDataSetChanged is enough to show them.
                        mListData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        // For any other error_code the server's reason text is shown, and the list
                        // stays empty.
                        Toast.makeText(PersonalOpenVipActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Creates the VIP order on the server with the stored user id, cardId and payType, all read
     * when the request is sent. On success it turns the result into a map and hands it to pay
     * along with the order description and the amount.
     */
    private void topUptVip(final String info, final String money) {
        mNetResource.topUptVip(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalOpenVipActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch (map.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultMap;
                        // A missing result is replaced with an empty map so the put below and the
                        // lookups in pay still have a map to work on.
                        if (map.get("result") == null) {
                            resultMap = new HashMap<>();
                        } else {
                            resultMap = (Map<String, Object>) map.get("result");
                        }
                        // The top-level reason is copied into the result because the Alipay branch
                        // of pay reads "reason" from this map and passes it to setAliPayInfo.
                        resultMap.put("reason", map.get("reason"));
                        progressDialog.dismiss();
                        pay(info, money, resultMap);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalOpenVipActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", cardId, payType);
    }

    /**
     * 支付
     *
     * @param info 订单信息
     * @param money 商品金额
     * @param resultMap 下单返回的数据
     */
    private void pay(String info, String money, Map<String, Object> resultMap) {
        // The order number comes from the server's order_no; if that is absent, the current time
        // in milliseconds becomes the trade id.
        String outTradeId = resultMap.get("order_no") == null ? System.currentTimeMillis() + "" : resultMap.get("order_no").toString();
        switch (payType) {
            case "21"://微信
                // The WeChat client must be installed; otherwise the user sees a toast and no
                // payment starts.
                if (!PayUtils.isWeixinAvilible(this)) {
                    Toast.makeText(this, "请先安装微信,再进行支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sign text joins the app id, merchant id and nonce with the trade number and
                // key, where info ("会员购买") serves as the nonce. The next line MD5-hashes its bytes
                // and upper-cases the hex.
                weChatPaySign = "appid=WX_APP_ID&mch_id=WX_MCH_ID&nonce_str=" + info +
                        "&out_trade_no=" + outTradeId + "&key=WX_API_KEY";
                weChatPaySign = PayUtils.MD5(weChatPaySign.getBytes()).toUpperCase();
                weChatPayXML = "<xml><appid>WX_APP_ID</appid><mch_id>WX_MCH_ID</mch_id><nonce_str>"
                        + info + "</nonce_str><out_trade_no>" + outTradeId + "</out_trade_no><sign>" + weChatPaySign + "</sign></xml>";

                // The WeChat order carries the prepay id returned by the order call, together with
                // the amount, the description and the trade id.
                final PayOrder order = new PayOrder();
                order.setPrice(money);
                order.setWXPrepayId(resultMap.get("prepayid").toString());
                order.setBody(info);
                order.setOrderId(outTradeId);

                PaySDK.createPayAPI(WXPay.class)
                        .pay(PersonalOpenVipActivity.this, order, new OnPayListener() {
                            @Override
                            public void onResult(PayResult result, String msg) {
                                // Only PAY_SUCCESS closes the screen through payFinish; any other
                                // result shows the message the pay library supplies, and the user
                                // stays on this screen.
                                if (result == PayResult.PAY_SUCCESS) {
                                    payFinish();
                                } else {
                                    Toast.makeText(PersonalOpenVipActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case "22"://支付宝
                // The Alipay client must be installed; otherwise the user sees a toast and no
                // payment starts.
                if (!PayUtils.isAPayAvilible(this)) {
                    Toast.makeText(this, "请先安装支付宝,再进行支付", Toast.LENGTH_SHORT).show();
                    return;
                }
                PayOrder payOrder = new PayOrder();
                payOrder.setPrice(money);
                payOrder.setBody(info);
                payOrder.setOrderInfo(info);
                payOrder.setOrderId(outTradeId);
                // This order string comes from the server's top-level reason, which topUptVip
                // copied into resultMap.
                payOrder.setAliPayInfo(resultMap.get("reason").toString());
                PaySDK.createPayAPI(AliPay.class)
                        .pay(PersonalOpenVipActivity.this, payOrder, new OnPayListener() {
                            @Override
                            public void onResult(PayResult result, String msg) {
                                if (result == PayResult.PAY_SUCCESS) {
                                    payFinish();
                                } else {
                                    Toast.makeText(PersonalOpenVipActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            // For balance payments the order call has already succeeded, so no third-party step
            // follows and the screen reports success and closes.
            case "1"://余额
                payFinish();
                break;
        }
    }

    /**
     * 获取微信支付最终结果
     */
    private void selectWxPayState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest request = HttpRequest.post("https://api.mch.weixin.qq.com/pay/orderquery");
                request.part("status[body]", weChatPayXML);
                if (request.ok()) {
                    switch ("" + StringUtils.decodeXml(request.body()).get("trade_state")) {
                        case "SUCCESS"://支付成功
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REFUND"://转入退款
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "NOTPAY"://未支付
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalOpenVipActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "CLOSED"://已关闭
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "REVOKED"://已撤销（刷卡支付）
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            break;
                        case "USERPAYING"://用户支付中
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalOpenVipActivity.this, "用户支付中", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case "PAYERROR"://支付失败
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalOpenVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                    }
                }
            }
        }).start();
    }

    private void payFinish() {
        // Shows the success toast and then closes this activity.
        Toast.makeText(PersonalOpenVipActivity.this, "会员购买成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    //设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5f dims it behind the password popup
        // and 1f restores it on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 设置支付密码
     */
    private void setPayPasswordDialog() {
        // The dialog offers to open the payment-password setup screen with type "1". Cancel only
        // closes the dialog, so after setting a password the user has to press confirm again.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您尚未设置支付密码，请先设置支付密码")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PersonalOpenVipActivity.this, PersonalRestPayPasswordStepTwoActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null)
                .create();
        dialog.show();
    }
}
