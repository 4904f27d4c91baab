/*
 * Shows one order's details and the actions allowed at its stage. onCreate binds the views, picks
 * one of four action bars from the "state" extra (or asks the server when that extra is absent),
 * then loads the order, shop and goods lines into the views. Clicks open logistics, chat or a
 * phone call with the shop, the pay screen, or send cancel, remind and confirm-receipt requests;
 * every response switches on error_code, where "0" is success and any other value shows the
 * server's "reason". Each request carries the user id saved under "id" plus this order's id.
 * stateCopy records stage changes made here, so leaving the screen can return result code 2 to the
 * caller.
 */
package com.garvavex.shoes.Order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Order.adapter.OrderListItemGoodsListAdapter;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.order_detail_shop_img)
    ImageView mShopImg;
    @BindView(R.id.order_detail_shop_name)
    TextView mShopName;
    @BindView(R.id.order_detail_goods_list)
    RecyclerView mGoodsList;
    /**
     * Reads mListData directly, so appending to that list and notifying this adapter is enough to
     * show new goods lines.
     */
    private OrderListItemGoodsListAdapter mAdapter;
    /**
     * Starts empty and is filled once, when orderDetail succeeds.
     */
    private List<Map<String,Object>> mListData;
    /**
     * Starts as an empty map, so before orderDetail replaces it with the server's "merch" map, a
     * lookup gives null and the text built from it reads "null".
     */
    private Map<String,Object> shopMap;
    @BindView(R.id.order_detail_scroll_view)
    NestedScrollView mScrollView;
    /**
     * Only one of these four action bars is visible after any setStateN call; each setStateN sets
     * all four.
     */
    @BindView(R.id.order_detail_for_pay_layout)
    LinearLayout mForPayLayout;
    @BindView(R.id.order_detail_for_receive_layout)
    LinearLayout mForReceiveLayout;
    @BindView(R.id.order_detail_for_send_layout)
    LinearLayout mForSendLayout;
    @BindView(R.id.order_detail_for_finish_layout)
    LinearLayout mForFinishLayout;
    @BindView(R.id.order_detail_to_pay)
    TextView mToPay;
    @BindView(R.id.order_detail_message)
    TextView mMessage;
    @BindView(R.id.order_detail_dispatch_money)
    TextView mDispatchMoney;
    @BindView(R.id.order_detail_order_money)
    TextView mOrderMoney;
    @BindView(R.id.order_detail_create_time)
    TextView mCreateTime;
    @BindView(R.id.order_detail_order_number)
    TextView mOrderNumber;

    @BindView(R.id.order_detail_receive_name)
    TextView mReceiveName;
    @BindView(R.id.order_detail_receive_address)
    TextView mReceiveAddress;
    @BindView(R.id.order_detail_receive_mobile)
    TextView mReceiveMobile;
    @BindView(R.id.order_detail_address_layout)
    LinearLayout mAddressLayout;

    private int state = 0;//0代付款，1待发货，2待收货，3已完成
    /**
     * Starts equal to state and changes when the order is paid or its receipt is confirmed here.
     * If the two differ on leaving, the screen returns result code 2.
     */
    private int stateCopy = 0;
    /**
     * Taken from the "id" extra; getStringExtra gives null when it is absent, and the status
     * lookup in init is then skipped.
     */
    private String orderId = "";
    private NetResource mNetResource;
    /**
     * Shown in init and before the remind and confirm requests; the request callbacks hide it.
     */
    private LoadingDialog progressDialog;
    /**
     * Shop phone number from orderDetail; until that response arrives, the call button dials
     * "tel:" with no number.
     */
    private String mobile = "";
    /**
     * The server's order number, not orderId; it is what the pay screen receives under the
     * "orderId" key.
     */
    private String ordersn = "";
    /**
     * Goods price plus delivery fee, formatted to two decimals in orderDetail and handed to the
     * pay screen.
     */
    private String price = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // init must run before orderDetail, because orderDetail uses the network helper, dialog,
        // list and adapter that init creates.
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the pair must stay balanced.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_detail);
        // Binding has to happen before init, which sets visibility on the bound layouts.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        orderDetail();
    }

    private void init() {

        shopMap = new HashMap<>();

        mNetResource = new NetResource(this);
        progressDialog = new LoadingDialog(this);
        // Stays up until an orderDetail callback dismisses it.
        progressDialog.show();

        // -1 stands for "no state passed"; the bars are then chosen from the server's answer
        // instead.
        state = getIntent().getIntExtra("state",-1);
        // With equal values, leaving without a change sets no result.
        stateCopy = state;
        orderId = getIntent().getStringExtra("id");

        // setStateN shows the bar for stage N-1 (e.g. state 2, awaiting receipt, calls setState3).
        // Values outside -1..3 leave the bars as inflated.
        switch (state) {
            case -1:
                if(!TextUtils.isEmpty(orderId)){
                    getOrderStatus();
                }
                break;
            case 0:
                setState1();
                break;
            case 1:
                setState2();
                break;
            case 2:
                setState3();
                break;
            case 3:
                setState4();
                break;
        }

        mListData = new ArrayList<>();
        mAdapter = new OrderListItemGoodsListAdapter(this,mListData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGoodsList.setLayoutManager(layoutManager);
        // The goods list sits inside the outer NestedScrollView, so it does not scroll on its own
        // and moves with the page.
        mGoodsList.setNestedScrollingEnabled(false);
        mGoodsList.setAdapter(mAdapter);
    }

    /**
     * Completed stage: only the finished bar stays visible.
     */
    private void setState4() {
        mForPayLayout.setVisibility(View.GONE);
        mForSendLayout.setVisibility(View.GONE);
        mForReceiveLayout.setVisibility(View.GONE);
        mForFinishLayout.setVisibility(View.VISIBLE);
    }

    private void setState3() {
        mForPayLayout.setVisibility(View.GONE);
        mForSendLayout.setVisibility(View.GONE);
        mForReceiveLayout.setVisibility(View.VISIBLE);
        mForFinishLayout.setVisibility(View.GONE);
    }

    private void setState2() {
        mForPayLayout.setVisibility(View.GONE);
        mForSendLayout.setVisibility(View.VISIBLE);
        mForReceiveLayout.setVisibility(View.GONE);
        mForFinishLayout.setVisibility(View.GONE);
    }

    /**
     * Awaiting-payment stage: only the pay bar stays visible.
     */
    private void setState1() {
        mForPayLayout.setVisibility(View.VISIBLE);
        mForSendLayout.setVisibility(View.GONE);
        mForReceiveLayout.setVisibility(View.GONE);
        mForFinishLayout.setVisibility(View.GONE);
    }

    /*
        设置状态
     */
    private void getOrderStatus() {
        // Used only when no state extra was given; maps the server's order_status onto the same
        // four bars init uses.
        mNetResource.getOrderStatus(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(OrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // The code is turned into text by concatenation, so a missing key becomes "null"
                // and falls to the default branch.
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        Map<String,Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        // Example: order_status 2 becomes "2" and shows the receive bar via
                        // setState3. Text other than "-1".."3" changes nothing.
                        switch (resultMap.get("order_status") + ""){
                            case "0":
                                setState1();
                                break;
                            case "1":
                                setState2();
                                break;
                            case "2":
                                setState3();
                                break;
                            case "3":
                                setState4();
                                break;
                            // A cancelled or closed order has no detail to show, so the screen
                            // closes after a long toast.
                            case "-1":
                                Toast.makeText(getApplicationContext(),"该订单已取消/关闭",Toast.LENGTH_LONG).show();
                                finish();
                                break;
                        }
                        break;
                    default:
                        Toast.makeText(OrderDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "",orderId);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window it is attached to.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The ids here must match the ones wired in the binding class; any id missing from that list
     * never reaches this method.
     */
    @OnClick({R.id.order_detail_back, R.id.order_detail_logistics_2, R.id.order_detail_message_layout, R.id.order_detail_call_layout, R.id.order_detail_cancel_order, R.id.order_detail_tip_to_send, R.id.order_detail_logistics, R.id.order_detail_confirm_receive, R.id.order_detail_to_pay})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.order_detail_back:
                // Back reports result 2 only if payment or confirmation changed the stage during
                // this visit.
                if(state != stateCopy){
                    setResult(2);
                }
                finish();
                break;
            // Both logistics buttons open the same screen for this order.
            case R.id.order_detail_logistics_2://查看物流
            case R.id.order_detail_logistics:
                intent = new Intent(this, LogisticsInfoActivity.class);
                intent.putExtra("id",orderId);
                startActivity(intent);
                break;
            case R.id.order_detail_message_layout://给卖家留言
                // Uses the shop's id and name from shopMap, so a tap before the detail loads opens
                // a chat with the text "null".
                RongIM.getInstance().startPrivateChat(this, shopMap.get("id") + "", shopMap.get("vendors_name") + "");
                break;
            case R.id.order_detail_call_layout://拨打店铺电话
                Uri uri = Uri.parse("tel:"+mobile);
                intent = new Intent();
                // ACTION_CALL dials right away without the dialer's confirmation, and needs the
                // CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.order_detail_cancel_order://取消订单
                cancelOrder(orderId);
                break;
            case R.id.order_detail_tip_to_send://提醒发货
                progressDialog.show();
                remindSend(orderId);
                break;
            case R.id.order_detail_confirm_receive://确认收货
                progressDialog.show();
                orderConfirmReceive(orderId);
                break;
            // Type 4 with a map holding the total price and the server order number. Request code
            // 1 is the one onActivityResult checks.
            case R.id.order_detail_to_pay://去支付
                intent = new Intent(this, PersonalPayActivity.class);
                intent.putExtra("type",4);
                Map<String,Object> bundleMap = new HashMap<>();
                bundleMap.put("price",price);
                bundleMap.put("orderId",ordersn);
                // Map itself is not Serializable, so the cast picks the Serializable putExtra
                // overload; HashMap implements it.
                intent.putExtra("info", (Serializable) bundleMap);
                startActivityForResult(intent,1);
                break;
        }
    }

    /*
        获取订单详情
     */
    private void orderDetail() {
        mNetResource.orderDetail(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException E) {
                progressDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        Map<String,Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        // The response holds three parts: "orders" for the order fields, "merch"
                        // for the shop and "order_goods" for the lines.
                        Map<String,Object> orderMap = (Map<String, Object>) resultMap.get("orders");
                        // Replaces the empty placeholder, so the chat and call buttons work only
                        // after this point.
                        shopMap = (Map<String, Object>) resultMap.get("merch");
                        List<Map<String,Object>> goodsList = (List<Map<String, Object>>) resultMap.get("order_goods");

                        // Concatenation shows a missing field as the text "null"; only the remark
                        // below is guarded against that.
                        mReceiveName.setText(orderMap.get("consignee") + "");
                        mReceiveMobile.setText(orderMap.get("receiving_call") + "");
                        mReceiveAddress.setText(orderMap.get("receiving_address") + "");

                        Glide.with(OrderDetailActivity.this).load(shopMap.get("thumb") + "").into(mShopImg);
                        mShopName.setText(shopMap.get("vendors_name") + "");
                        mobile = shopMap.get("mobile") + "";

                        // Appends, not replaces; orderDetail runs only once, from onCreate.
                        mListData.addAll(goodsList);
                        mAdapter.notifyDataSetChanged();

                        mDispatchMoney.setText(orderMap.get("dispatchprice") + "");
                        mMessage.setText(orderMap.get("remark") != null ? orderMap.get("remark") + "" : "");
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        // Example: price "199" and dispatchprice "10.5" give 209.5, which is
                        // formatted as "209.50" and shown as "￥209.50". parseDouble throws
                        // NumberFormatException if either value is not a number.
                        price = decimalFormat.format(Double.parseDouble(orderMap.get("price") + "") + Double.parseDouble(orderMap.get("dispatchprice") + ""));
                        mOrderMoney.setText("￥" + price);
                        mCreateTime.setText(orderMap.get("createtime") + "");
                        ordersn = orderMap.get("ordersn") + "";
                        mOrderNumber.setText(ordersn);

                        //提供商家id、名字、头像，供聊天会话列表显示
                        UserInfo userInfo = new UserInfo(shopMap.get("id") + "", shopMap.get("vendors_name") + "", Uri.parse(shopMap.get("thumb") + ""));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                        // Dismissed only after every view is filled, so the dialog covers the
                        // whole fill.
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", orderId);
    }

    /*
        取消订单
     */
    private void cancelOrder(String orderIds) {
        // Success means the caller's list is out of date, so result 2 is set before finishing
        // instead of relying on the stateCopy check.
        mNetResource.cancelOrder(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException E) {
                progressDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        progressDialog.dismiss();
                        setResult(2);
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", orderIds,"");

    }

    /*
        确认收货
     */
    private void orderConfirmReceive(String orderIds) {
        // On success stateCopy becomes 3, so it no longer equals state and back returns result 2.
        // The finished bar replaces the receive bar in place.
        mNetResource.orderConfirmReceive(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException E) {
                progressDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        stateCopy = 3;
                        setState4();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", orderIds);

    }

    /*
        提醒卖家发货
     */
    private void remindSend(String orderIds) {
        // Changes no state or result; success only confirms with a toast.
        mNetResource.remindSend(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException E) {
                progressDialog.dismiss();
                Toast.makeText(OrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        progressDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this, "已提醒卖家发货", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", orderIds);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from the pay request shows the waiting-for-shipment layout. Moving stateCopy to
        // 1 makes back return result 2, so the list drops the paid order.
        if(requestCode == 1 && resultCode == 2){
            stateCopy = 1;
            setState2();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event; events from a held key (repeat count above 0) go to
        // the default handling. The result logic matches the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(state != stateCopy){
                setResult(2);
            }
            finish();
            // Returning true consumes the key so the default back handling does not run as well.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
