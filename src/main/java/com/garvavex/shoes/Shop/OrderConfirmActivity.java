/*
 * Shows an order confirmation screen and submits the order. The launching intent's "state" extra
 * picks a mode: 1 shows one item with an editable quantity, and 2 lists store maps and totals
 * their selected "cart" entries. onCreate builds the view through init, then fetches the default
 * delivery address; a result from the address picker can replace it later. Committing requires the
 * address panel to be showing, then calls commitOrder or commitOrder2 by mode. On a success code
 * the screen opens payment with the server's price and order number and finishes.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Personal.PersonalReceiveAddressActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShopCarStoreListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderConfirmActivity extends AppCompatActivity {

    @BindView(R.id.order_confirm_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.order_confirm_address_have_layout)
    LinearLayout mAddressHaveLayout;
    @BindView(R.id.order_confirm_address_without_text)
    TextView mAddressWithoutText;
    @BindView(R.id.order_confirm_shop_img)
    ImageView mShopImg;
    @BindView(R.id.order_confirm_shop_name)
    TextView mShopName;
    @BindView(R.id.order_confirm_number_layout)
    LinearLayout mNumberLayout;
    @BindView(R.id.order_confirm_goods_img)
    ImageView mGoodsImg;
    @BindView(R.id.order_confirm_goods_layout)
    LinearLayout mGoodsLayout;
    @BindView(R.id.order_confirm_store_list)
    RecyclerView mStoreList;
    @BindView(R.id.order_confirm_goods_content)
    TextView mGoodsContent;
    @BindView(R.id.order_confirm_goods_model)
    TextView mGoodsModel;
    @BindView(R.id.order_confirm_goods_money)
    TextView mGoodsMoney;
    @BindView(R.id.order_confirm_goods_number)
    TextView mGoodsNumber;
    @BindView(R.id.order_confirm_number_edit)
    EditText mNumberEdit;
    @BindView(R.id.order_confirm_dispatch_money)
    TextView mDispatchMoney;
    @BindView(R.id.order_confirm_message)
    EditText mMessage;
    @BindView(R.id.order_confirm_money)
    TextView mMoney;
    @BindView(R.id.order_confirm_receive_name)
    TextView mReceiveName;
    @BindView(R.id.order_confirm_receive_mobile)
    TextView mReceiveMobile;
    @BindView(R.id.order_confirm_receive_address)
    TextView mReceiveAddress;

    /**
     * One loading dialog shared by the startup address request and each order submit; each
     * response and error branch dismisses it, and onDestroy dismisses it again.
     */
    private LoadingDialog progressDialog;

    /**
     * Mode from the "state" intent extra, 0 when the extra is absent; only 1 and 2 have branches
     * in init and in the commit switch.
     */
    private int state = 0;
    /**
     * Unit price as text, set only in mode 1; the quantity handlers multiply it by the quantity,
     * so in mode 2 it stays "0".
     */
    private String price = "0";
    private NetResource mNetResource;
    /**
     * Filled by the default-address response or the picker result; commit is gated on the prompt
     * text's visibility, not on this value.
     */
    private String addressId = "";                              //收货地址Id
    /**
     * In mode 1, the first map of the "list" extra, read both for display and for the commit
     * parameters.
     */
    private Map<String, Object> goodsMap = new HashMap<>();

    private ShopCarStoreListAdapter mStoreAdapter;
    /**
     * Mode 2 copy of the "list" extra, shared with the adapter and walked again by commitOrder2 to
     * collect selected ids.
     */
    private List<Map<String, Object>> mStoreListData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the shared finish container; onDestroy removes it.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_order_confirm);
        // Must follow setContentView so the @BindView fields resolve before init uses them.
        ButterKnife.bind(this);
        //设置状态栏的背景颜色
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        //设置状态栏的字体颜色为黑色
        StatusBarUtil.StatusBarLightMode(this);
        // init creates mNetResource as its last step, so getDefaultAddress must run after it.
        init();
        getDefaultAddress();
    }

    private void init() {
        state = getIntent().getIntExtra("state", 0);
        // Expected to be a serializable list of maps whose keys depend on the mode.
        List<Map<String, Object>> mData = (List<Map<String, Object>>) getIntent().getSerializableExtra("list");
        progressDialog = new LoadingDialog(this);
        // Dismissed when the default-address request answers.
        progressDialog.show();
        switch (state) {
            case 1:
                mNumberLayout.setVisibility(View.VISIBLE);
                mGoodsLayout.setVisibility(View.VISIBLE);
                mStoreList.setVisibility(View.GONE);
                // Only element 0 is used in this mode.
                goodsMap = mData.get(0);
                Glide.with(this).load("" + goodsMap.get("shopImg")).into(mShopImg);
                mShopName.setText("" + goodsMap.get("shopName"));
                Glide.with(this).load("" + goodsMap.get("goodsImg")).into(mGoodsImg);
                mGoodsContent.setText("" + goodsMap.get("description"));
                mGoodsModel.setText("规格:" + goodsMap.get("model"));
                price = "" + goodsMap.get("price");
                mGoodsMoney.setText("￥" + goodsMap.get("price"));
                mGoodsNumber.setText("x" + goodsMap.get("number"));
                mNumberEdit.setText("" + goodsMap.get("number"));
                // Price must parse as a double and number as an int; for example price "12.5" with
                // number "2" gives 25.0, shown as "25.00" without a currency sign.
                double money = Double.parseDouble("" + goodsMap.get("price")) * Integer.parseInt("" + goodsMap.get("number"));
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                mMoney.setText(decimalFormat.format(money));
                break;
            case 2:
                mNumberLayout.setVisibility(View.GONE);
                mGoodsLayout.setVisibility(View.GONE);
                mStoreList.setVisibility(View.VISIBLE);
                // Mode 2 shows the total with a "￥" prefix, unlike mode 1's bare number.
                calculateTotalMoney(mData);
                // A new list holding the same maps, so the adapter and commitOrder2 read identical
                // selection flags.
                mStoreListData = new ArrayList<>();
                mStoreListData.addAll(mData);
                mStoreAdapter = new ShopCarStoreListAdapter(this, mStoreListData);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                mStoreList.setLayoutManager(linearLayoutManager);
                // Lets the list scroll with the outer NestedScrollView instead of on its own.
                mStoreList.setNestedScrollingEnabled(false);
                mStoreList.setAdapter(mStoreAdapter);
                break;
        }
        // Attached after mode 1 has set the edit text, so that initial value does not trigger a
        // recompute; it is attached in mode 2 too, where the quantity row is hidden.
        mNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = "";
                // An emptied field is treated as quantity 1; the setText call runs this method
                // again with "1" before this call finishes with the same value.
                if (0 == s.length()) {
                    number = "1";
                    mNumberEdit.setText("1");
                } else {
                    number = "" + s;
                }
                mGoodsNumber.setText("x" + number);
                // Recomputes from the stored unit price; for example price "30" and a typed "3"
                // show "90.00".
                double money = Double.parseDouble(price) * Integer.parseInt(number);
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                mMoney.setText(decimalFormat.format(money));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created last; getDefaultAddress and both commit methods depend on it.
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is created in init, which onCreate always runs first.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.order_confirm_back, R.id.order_confirm_add, R.id.order_confirm_address_layout, R.id.order_confirm_minus, R.id.order_confirm_commit_order})
    public void onClick(View view) {
        // Handles back, plus, minus, address and commit clicks; plus and minus rewrite both the
        // "x" label and the edit field.
        switch (view.getId()) {
            case R.id.order_confirm_back:
                finish();
                break;
            case R.id.order_confirm_add:
                // Reads the current quantity from the edit field, so typed values and button
                // changes share one source.
                int number = Integer.parseInt("" + mNumberEdit.getText());
                number++;
                mGoodsNumber.setText("x" + number);
                // Setting the edit text also fires the text watcher, which recomputes the same
                // total.
                mNumberEdit.setText("" + number);
                // For example price "8" and a new quantity of 4 show "32.00".
                double money = Double.parseDouble(price) * number;
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                mMoney.setText(decimalFormat.format(money));
                break;
            case R.id.order_confirm_address_layout:
                Intent intent = new Intent(this, PersonalReceiveAddressActivity.class);
                intent.putExtra("type", 1);
                // Request code 1; onActivityResult accepts only result code 2 for it, and the
                // "type" extra of 1 is passed to the picker.
                startActivityForResult(intent, 1);
                break;
            case R.id.order_confirm_minus:
                number = Integer.parseInt("" + mNumberEdit.getText());
                // Stops at 1: at quantity 1 the value is rewritten unchanged.
                if (number > 1) {
                    number--;
                }
                mGoodsNumber.setText("x" + number);
                mNumberEdit.setText("" + number);
                money = Double.parseDouble(price) * number;
                decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                mMoney.setText(decimalFormat.format(money));
                break;
            case R.id.order_confirm_commit_order:
                // The prompt text is made visible when the default-address result is empty and
                // hidden once an address is shown, so it acts as the gate for submitting.
                if (mAddressWithoutText.getVisibility() == View.VISIBLE) {
                    Toast.makeText(this, "请先添加地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed by whichever commit callback answers.
                progressDialog.show();
                switch (state) {
                    case 1:
                        commitOrder();
                        break;
                    case 2:
                        commitOrder2();
                        break;
                }
                break;
        }
    }

    /**
     * 计算购物车总金额
     */
    private void calculateTotalMoney(List<Map<String, Object>> mList) {
        // Placeholder text while the sum is computed.
        mMoney.setText("￥");
        double total = 0;
        for (int i = 0; i < mList.size(); i++) {

            // Each store map carries its item maps under "cart".
            List<Map> mList2 = (List<Map>) mList.get(i).get("cart");
            for (int j = 0; j < mList2.size(); j++) {
                // Only items whose "isSelect" prints as "true" count, each adding unit_price times
                // total; for example selected items 10.0×2 and 5.5×1 give 25.5, shown as "￥25.50".
                if (("" + mList2.get(j).get("isSelect")).equals("true")) {
                    total = total + Double.parseDouble("" + mList2.get(j).get("unit_price")) * Integer.parseInt("" + mList2.get(j).get("total"));
                }
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
        mMoney.setText("￥" + decimalFormat.format(total));
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddress() {
        // Asynchronous request keyed by the user id saved under "id"; the view updates happen in
        // onNext.
        mNetResource.getDefaultAddress(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(OrderConfirmActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // This local shadows the mode field; only an error_code of "0" reaches the success
                // branch, and any other code shows the server's "reason".
                int state = -1;
                String code = "" + stringObjectMap.get("error_code");
                switch (code) {
                    case "0":
                        state = 0;
                        break;
                }
                switch (state) {
                    case 0:
                        Map<String, Object> mData = (Map<String, Object>) stringObjectMap.get("result");
                        // An empty result means no default address: the prompt is shown, which
                        // also blocks commit until an address is picked.
                        if (mData.size() == 0) {
                            mAddressHaveLayout.setVisibility(View.GONE);
                            mAddressWithoutText.setVisibility(View.VISIBLE);
                        } else {
                            addressId = "" + mData.get("id");
                            mReceiveName.setText("" + mData.get("realname"));
                            mReceiveMobile.setText("" + mData.get("mobile"));
                            // Region, street and address are joined with no separator.
                            mReceiveAddress.setText("" + mData.get("region") + mData.get("street") + mData.get("address"));
                            mAddressHaveLayout.setVisibility(View.VISIBLE);
                            mAddressWithoutText.setVisibility(View.GONE);
                        }
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderConfirmActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }

    /**
     * 立即购买提交订单
     */
    private void commitOrder() {
        String sizeId = "";
        // The three known "type" strings map to size ids "1", "2" and "3" in order; any other
        // value leaves sizeId empty.
        String data = "" + goodsMap.get("type");
        switch (data) {
            case "整双":
                sizeId = "1";
                break;
            case "左脚":
                sizeId = "2";
                break;
            case "右脚":
                sizeId = "3";
                break;
        }
        String sex;
        // Men's shoes are sent as "1", children's as "3" and women's as "2", as the cart does.
        if (("" + goodsMap.get("sex")).equals("男鞋")) {
            sex = "1";
        } else if (("" + goodsMap.get("sex")).equals("童鞋")) {
            sex = "3";
        } else {
            sex = "2";
        }
        // Arguments in order: user id, address id, two "0" values, buyer message, "1" for the
        // single-item mode, goods id, size id, size, sex code, goods image and the quantity text
        // read at commit time.
        mNetResource.commitOrder(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(OrderConfirmActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Same success test as the address request: only error_code "0" counts.
                int state = -1;
                String code = "" + stringObjectMap.get("error_code");
                switch (code) {
                    case "0":
                        state = 0;
                        break;
                }
                switch (state) {
                    case 0:
                        Map<String, Object> mData = (Map<String, Object>) stringObjectMap.get("result");
                        Intent intent = new Intent(OrderConfirmActivity.this, PersonalPayActivity.class);
                        intent.putExtra("type", 4);
                        Map<String, Object> info = new HashMap<>();
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                        // The server's price is reformatted to two decimals, for example 25
                        // becomes "25.00", and travels with the order number in the "info" extra.
                        info.put("price", decimalFormat.format(Double.parseDouble("" + mData.get("price"))));
                        info.put("orderId", "" + mData.get("ordersn"));
                        intent.putExtra("info", (Serializable) info);
                        startActivity(intent);
                        // Finishing here means back from payment does not return to this screen.
                        finish();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderConfirmActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                }
            }
        }, "" + DataSave.get(this, "id", ""), addressId, "0", "0", "" + mMessage.getText(), "1", "" + goodsMap.get("goodsId"), sizeId, "" + goodsMap.get("size"), sex, "" + goodsMap.get("goodsImg"), "" + mNumberEdit.getText());
    }

    /**
     * 购物车提交订单
     */
    private void commitOrder2() {
        // Comma-joined ids of the selected items under each store's "cart", e.g. "11,12,13".
        String mId = "";

        // Collects the id of every selected item across all stores, in list order.
        for (int m = 0; m < mStoreListData.size(); m++) {
            List<Map<String, Object>> mGoods = (List<Map<String, Object>>) mStoreListData.get(m).get("cart");
            for (int i = 0; i < mGoods.size(); i++) {
                if (("" + mGoods.get(i).get("isSelect")).equals("true")) {
                    mId += mGoods.get(i).get("id") + ",";
                }
            }
        }
        // Drops the trailing comma, so "11,12," becomes "11,12".
        mId = mId.substring(0, mId.lastIndexOf(","));

        // Same commit call with "2" for the cart mode and the joined ids in place of the
        // single-item fields.
        mNetResource.commitOrder(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(OrderConfirmActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                int state = -1;
                // Success handling below mirrors commitOrder: only error_code "0" opens payment.
                String code = "" + stringObjectMap.get("error_code");
                switch (code) {
                    case "0":
                        state = 0;
                        break;
                }
                switch (state) {
                    case 0:
                        Map<String, Object> mData = (Map<String, Object>) stringObjectMap.get("result");
                        Intent intent = new Intent(OrderConfirmActivity.this, PersonalPayActivity.class);
                        intent.putExtra("type", 4);
                        Map<String, Object> info = new HashMap<>();
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数
                        // Payment receives the server's price at two decimals plus the order
                        // number, as in the single-item path.
                        info.put("price", decimalFormat.format(Double.parseDouble("" + mData.get("price"))));
                        info.put("orderId", "" + mData.get("ordersn"));
                        intent.putExtra("info", (Serializable) info);
                        startActivity(intent);
                        finish();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(OrderConfirmActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                }
            }
        }, "" + DataSave.get(this, "id", ""), addressId, "0", "0", "" + mMessage.getText(), "2", mId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request 1 returning result code 2 updates the address; any other
        // result leaves the current one in place.
        if (requestCode == 1 && resultCode == 2) {
            // The picked address map uses the same keys as the default-address result.
            Map<String, Object> mData = (Map<String, Object>) data.getSerializableExtra("address");
            addressId = "" + mData.get("id");
            mReceiveName.setText("" + mData.get("realname"));
            mReceiveMobile.setText("" + mData.get("mobile"));
            mReceiveAddress.setText("" + mData.get("region") + mData.get("street") + mData.get("address"));
            // Showing the address and hiding the prompt lets the commit check pass.
            mAddressHaveLayout.setVisibility(View.VISIBLE);
            mAddressWithoutText.setVisibility(View.GONE);
        }
    }

}
