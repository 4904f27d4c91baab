/*
 * Shows one store order to the seller: it loads the order from the server, lists its goods, and
 * lets the user call or message the buyer, open the shipping screen, cancel with a reason, or edit
 * the price of each goods line. The "state" and "id" intent extras pick which action panel is
 * visible; with no state, the status is fetched and mapped first. Each request goes through
 * NetResource with an RxJava Subscriber whose onNext switches on the error_code string, where "0"
 * is success. One LoadingDialog is shown before requests and closed by their callbacks, and result
 * code 2 tells the caller the order changed.
 */
package com.garvavex.shoes.StoreOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderCancelListAdapter;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderListItemGoodsListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class StoreOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.store_order_detail_create_time)
    TextView mCreateTime;
    @BindView(R.id.store_order_detail_for_pay_layout)
    LinearLayout mForPayLayout;
    @BindView(R.id.store_order_detail_for_send_layout)
    LinearLayout mForSendLayout;
    @BindView(R.id.store_order_detail_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.store_order_detail_shop_img)
    ImageView mShopImg;
    @BindView(R.id.store_order_detail_shop_name)
    TextView mShopName;
    @BindView(R.id.store_order_detail_receive_address)
    TextView mReceiveAddress;
    @BindView(R.id.store_order_detail_receive_mobile)
    TextView mReceiveMobile;
    @BindView(R.id.store_order_detail_receive_name)
    TextView mReceiveName;
    @BindView(R.id.store_order_detail_goods_list)
    RecyclerView mGoodsList;
    @BindView(R.id.store_order_detail_dispatch_money)
    TextView mDispatchMoney;
    @BindView(R.id.store_order_detail_order_money)
    TextView mOrderMoney;
    @BindView(R.id.store_order_detail_message)
    TextView mMessage;
    @BindView(R.id.store_order_detail_change_price)
    TextView mChangePrice;
    @BindView(R.id.store_order_detail_order_number)
    TextView mOrderNumber;

    /**
     * Built on mListData, so edits to those maps are what the rows display; its isEdit flag is
     * toggled by the change-price button.
     */
    private StoreOrderListItemGoodsListAdapter mAdapter;
    /**
     * Starting status from the intent, -1 when the extra is absent: 0 shows the pay panel, 1 the
     * send panel, 2 and 3 neither.
     */
    private int state = 0;
    /**
     * Compared with state on exit; a difference means the order changed here and the caller gets
     * result 2. It changes only in onActivityResult.
     */
    private int stateCopy = 0;
    private LoadingDialog progressDialog;

    /**
     * Replaced in init by the "id" extra and sent with every order request.
     */
    private String orderId = "";
    /**
     * Filled from the buyer map once the detail loads and used for the tel: URI.
     */
    private String mobile = "";
    private String ordersn = "";
    private String price = "";
    /**
     * Selected cancel reason; it is reset each time the popup opens, and while empty the confirm
     * button does nothing but warn.
     */
    private String cancelContent = "";

    /**
     * Set only after every line of a price-change batch reports success; it makes back navigation
     * return result 2.
     */
    private boolean ifModify = false;
    /**
     * Parsed from the order's dispatchprice and added once, not per line, in setTotalMoney.
     */
    private double dispatchPrice = 0;

    /**
     * Goods rows from order_goods; each map is read for "id", "price" and "total", and "price" is
     * overwritten in place by the adapter callback.
     */
    private List<Map<String, Object>> mListData;
    /**
     * Buyer fields from the detail response's "user" object, read for the chat target, avatar,
     * name and phone.
     */
    private Map<String, Object> buyersMap = new HashMap<>();
    private NetResource mNetResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the container holds this activity only
        // while it exists.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_order_detail);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        // init must run first: it creates mNetResource, the dialog, mListData and mAdapter, which
        // orderDetail's callback uses.
        init();

        orderDetail();
    }

    private void init() {
        mNetResource = new NetResource(this);
        progressDialog = new LoadingDialog(this);
        // Stays up until orderDetail's success, failure or error callback dismisses it.
        progressDialog.show();
        state = getIntent().getIntExtra("state", -1);
        // Starting equal means leaving without shipping or saving prices sets no result code.
        stateCopy = state;
        orderId = getIntent().getStringExtra("id");

        // Values outside -1 to 3 match no case and leave both panels as the layout declares them.
        switch (state) {
            case -1:
                // The status lookup runs only when an order id was passed; the panels are set when
                // its response arrives.
                if (!TextUtils.isEmpty(orderId)) {
                    getOrderStatus();
                }
                break;
            case 0:
                mForPayLayout.setVisibility(View.VISIBLE);
                mForSendLayout.setVisibility(View.GONE);
                break;
            case 1:
                mForPayLayout.setVisibility(View.GONE);
                mForSendLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                mForPayLayout.setVisibility(View.GONE);
                mForSendLayout.setVisibility(View.GONE);
                break;
        }

        mListData = new ArrayList<>();

        mAdapter = new StoreOrderListItemGoodsListAdapter(this, mListData);
        mAdapter.setOnCallBack(new StoreOrderListItemGoodsListAdapter.OnCallBack() {
            @Override
            public void onPriceChange(String id, String price, int position) {
                // Stores the edited price normalized to two decimals, so "12.5" becomes "12.50"; a
                // non-numeric string makes parseDouble throw NumberFormatException.
                mListData.get(position).put("price", "" + new DecimalFormat("#0.00").format(Double.parseDouble(price)));
            }

            @Override
            public void onItemClick() {

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mGoodsList.setLayoutManager(mLayoutManager);
        // The list sits inside the NestedScrollView, so it scrolls with the page instead of on its
        // own.
        mGoodsList.setNestedScrollingEnabled(false);
        mGoodsList.setAdapter(mAdapter);
    }

    private void getOrderStatus() {
        mNetResource.getOrderStatus(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Concatenating with "" turns the value, or null, into a string so it can be
                // matched against the case labels.
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        // Maps the server status to a local code: "-1" becomes 4, "0" to "3" keep
                        // their values, and anything else stays -1 and leaves the panels
                        // untouched.
                        int order_status = -1;
                        switch ("" + resultMap.get("order_status")) {
                            case "0":
                                order_status = 0;
                                break;
                            case "-1":
                                order_status = 4;
                                break;
                            case "1":
                                order_status = 1;
                                break;
                            case "2":
                                order_status = 2;
                                break;
                            case "3":
                                order_status = 3;
                                break;
                        }
                        switch (order_status) {
                            case 0:
                                mForPayLayout.setVisibility(View.VISIBLE);
                                mForSendLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                mForPayLayout.setVisibility(View.GONE);
                                mForSendLayout.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                            case 3:
                                mForPayLayout.setVisibility(View.GONE);
                                mForSendLayout.setVisibility(View.GONE);
                                break;
                            // Code 4 marks a cancelled or closed order, so a message is shown and
                            // the screen closes.
                            case 4:
                                Toast.makeText(StoreOrderDetailActivity.this.getApplicationContext(), "该订单已取消/关闭", Toast.LENGTH_LONG).show();
                                finish();
                                break;
                        }
                        break;
                    default:
                        Toast.makeText(StoreOrderDetailActivity.this.getApplicationContext(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(StoreOrderDetailActivity.this, "id", ""), orderId);
    }

    /**
     * Sums price × total over the goods lines and adds the dispatch price, formatted to two
     * decimals; for example, 2 × 12.5 plus 1 × 30 with no dispatch price gives "￥55.00".
     */
    private void setTotalMoney() {
        double totalOriginPrice = 0;
        for (Map<String, Object> listDatum : mListData) {
            // Reads the current map values, so prices edited in the adapter count even before the
            // server confirms them.
            totalOriginPrice += (Double.parseDouble("" + listDatum.get("price"))
                    * Double.parseDouble("" + listDatum.get("total")));
        }
        totalOriginPrice += dispatchPrice;
        mOrderMoney.setText("￥" + new DecimalFormat("#0.00").format(totalOriginPrice));
    }

    private void showIndustrySortPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_store_order_cancel, null);
        ImageView close = contentView.findViewById(R.id.popup_store_order_cancel_button);
        TextView confirm = contentView.findViewById(R.id.popup_store_order_cancel_confirm);
        RecyclerView list = contentView.findViewById(R.id.popup_store_order_cancel_list);

        // Cleared so a reason picked in an earlier popup cannot be submitted from this one.
        cancelContent = "";

        // The reason list comes from a string resource parsed by Gson as a JSON array of objects.
        String resultValue = getResources().getString(R.string.test_store_order_cancel_data);
        List<Map<String, Object>> mListData =
                new Gson().fromJson(resultValue, new TypeToken<List<Map<String, Object>>>() {
                }.getType());

        final StoreOrderCancelListAdapter mAdapter = new StoreOrderCancelListAdapter(this, mListData);
        mAdapter.setOnCallBack(new StoreOrderCancelListAdapter.OnCallBack() {
            @Override
            public void onItemClick(String originId) {
                // Whatever value the adapter reports for the tapped row becomes the reason sent to
                // the server.
                cancelContent = originId;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(mAdapter);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                //宽度
                LinearLayout.LayoutParams.WRAP_CONTENT,
                //高度
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background drawable closes on outside touches and the back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Restoring full opacity in the dismiss listener covers every way the popup can close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the whole activity window to half opacity behind the popup.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(list, Gravity.CENTER, 0, 0);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelContent.length() == 0) {
                    Toast.makeText(StoreOrderDetailActivity.this, "请选择取消订单的原因", Toast.LENGTH_SHORT).show();
                } else {
                    popupWindow.dismiss();
                    // The dialog is closed by cancelMyStoreOrder's callbacks.
                    progressDialog.show();
                    cancelMyStoreOrder(orderId, cancelContent);
                }
            }
        });
    }

    /**
     * Changes the alpha of the activity's whole window, not of a single view.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here avoids a leaked-window error when the activity ends while a request is
        // still pending.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.store_order_detail_back, R.id.store_order_detail_call_layout, R.id.store_order_detail_send, R.id.store_order_detail_cancel_order, R.id.store_order_detail_message_layout, R.id.store_order_detail_change_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_order_detail_back:
                // Result 2 is set when the order was shipped or prices were saved; otherwise the
                // caller gets the default result.
                if (state != stateCopy) {
                    setResult(2);
                }
                if(ifModify){
                    setResult(2);
                }
                finish();
                break;
            case R.id.store_order_detail_call_layout:
                // ACTION_CALL dials at once rather than opening the dialer, and needs the
                // CALL_PHONE permission.
                Uri data = Uri.parse("tel:" + mobile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.store_order_detail_send:
                Intent intentSend = new Intent(StoreOrderDetailActivity.this, StoreOrderSendActivity.class);
                intentSend.putExtra("id", orderId);
                // Request code 1 is matched in onActivityResult, where result 2 means the order
                // was shipped.
                startActivityForResult(intentSend, 1);
                break;
            case R.id.store_order_detail_cancel_order:
                showIndustrySortPopup();
                break;
            case R.id.store_order_detail_message_layout://发消息
                // Opens a private chat with the buyer id and name that orderDetail also put into
                // the chat user cache.
                RongIM.getInstance().startPrivateChat(StoreOrderDetailActivity.this,
                        "" + buyersMap.get("id"),
                        "" + buyersMap.get("vendors_name"));
                break;
            case R.id.store_order_detail_change_price://改价
                // The first press enters edit mode; the second leaves it and submits every line's
                // price.
                if (mAdapter.isEdit) {
                    mAdapter.isEdit = false;
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mChangePrice.getWindowToken(), 0);
                    mChangePrice.setText("修改价格");
                    // Resets the success counter so this batch counts from zero.
                    index = 0;
                    // With no rows no request is sent and no callback would close the dialog, so
                    // it is shown only when there are rows.
                    if (!mListData.isEmpty()) {
                        progressDialog.show();
                    }
                    for (int i = 0; i < mListData.size(); i++) {
                        Map<String, Object> temp = mListData.get(i);
                        // One request per row, each given the row count so its callback can tell
                        // when the last success arrives.
                        myStoreOrderModifyPrice(
                                "" + temp.get("id"),
                                "" + temp.get("price"),
                                mListData.size());
                    }
                    // The total is recalculated from local values right away, without waiting for
                    // the server.
                    setTotalMoney();
                } else {
                    mAdapter.isEdit = true;
                    mChangePrice.setText("确认修改");
                }
                // Rebinding switches every row between edit and display form.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void orderDetail() {
        mNetResource.orderDetail(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        // The result object carries "orders" for order fields, "user" for buyer
                        // fields and "order_goods" for the goods list.
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        Map<String, Object> storeMap = (Map<String, Object>) resultMap.get("orders");
                        buyersMap = (Map<String, Object>) resultMap.get("user");
                        List<Map<String, Object>> resultMapList = (List<Map<String, Object>>) resultMap.get("order_goods");

                        mReceiveName.setText("" + storeMap.get("consignee"));
                        mReceiveMobile.setText("" + storeMap.get("receiving_call"));
                        mReceiveAddress.setText("" + storeMap.get("receiving_address"));

                        Glide.with(StoreOrderDetailActivity.this)
                                .load("" + buyersMap.get("thumb"))
                                .into(mShopImg);
                        mShopName.setText("" + buyersMap.get("vendors_name"));

                        mobile = "" + buyersMap.get("mobile");

                        // Rows are appended, not replaced; orderDetail runs once, from onCreate.
                        mListData.addAll(resultMapList);
                        mAdapter.notifyDataSetChanged();

                        mDispatchMoney.setText("" + storeMap.get("dispatchprice"));
                        // A missing or non-numeric dispatchprice makes parseDouble throw here.
                        dispatchPrice = Double.parseDouble("" + storeMap.get("dispatchprice"));
                        mMessage.setText(storeMap.get("remark") == null ? "" : "" + storeMap.get("remark"));
                        // Order price plus dispatch price at two decimals: price 50 with
                        // dispatchprice 5 gives "55.00".
                        price = "" + new DecimalFormat("#0.00")
                                .format(Double.parseDouble("" + storeMap.get("price")) +
                                        Double.parseDouble("" + storeMap.get("dispatchprice")));
                        mOrderMoney.setText("￥" + price);
                        mCreateTime.setText("" + storeMap.get("createtime"));

                        ordersn = "" + storeMap.get("ordersn");
                        mOrderNumber.setText(ordersn);

                        // Caching the buyer's name and avatar lets the chat screen show them for
                        // this id.
                        UserInfo mUserInfo = new UserInfo("" + buyersMap.get("id"), "" + buyersMap.get("vendors_name"), Uri.parse("" + buyersMap.get("thumb")));
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);

                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(StoreOrderDetailActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(StoreOrderDetailActivity.this, "id", ""), orderId);
    }

    /**
     * Counts successful price-change responses in the current batch; it is reset before each batch
     * and after the last success.
     */
    private int index = 0;

    private void myStoreOrderModifyPrice(String commodity, String price, int total) {
        mNetResource.myStoreOrderModifyPrice(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        synchronized (this) {
                            index += 1;
                        }
                        // With three rows the third success matches total, marks the order
                        // modified, resets the counter and closes the dialog.
                        if (index == total) {
                            index = 0;
                            ifModify = true;
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        // A failed line leaves index below total, so this batch never sets
                        // ifModify.
                        progressDialog.dismiss();
                        Toast.makeText(StoreOrderDetailActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(StoreOrderDetailActivity.this, "id", ""), commodity, price);
    }

    private void cancelMyStoreOrder(String id, String cause) {
        mNetResource.cancelMyStoreOrder(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        // Result 2 tells the caller the order was cancelled, and the screen
                        // closes.
                        setResult(2);
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(StoreOrderDetailActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(StoreOrderDetailActivity.this, "id", ""), id, cause);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            // Changing stateCopy makes it differ from state, so leaving the screen returns result
            // 2.
            stateCopy = 3;
            // A shipped order offers neither pay nor send actions.
            mForPayLayout.setVisibility(View.GONE);
            mForSendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so holding the key does not repeat it; the
        // result logic matches the back button's.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (state != stateCopy) {
                setResult(2);
            }
            if(ifModify){
                setResult(2);
            }
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
