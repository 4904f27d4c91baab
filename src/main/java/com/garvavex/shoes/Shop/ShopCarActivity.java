/*
 * Shows a shopping cart fetched through NetResource for the user id saved under "id", and lets the
 * user select items, change quantities, delete items or check out. The cart is a list of store
 * maps, each holding a "cart" list of item maps. Selection lives in two places that must stay in
 * step: each item map's "isSelect" flag, which is read to compute the total, and idMap, which
 * collects selected item ids for delete and checkout. Adapter callbacks update idMap and the
 * select-all box and then recompute the total. Every resume refetches the cart and resets
 * selection, select-all and the total.
 */
package com.garvavex.shoes.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShopCarListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ShopCarActivity extends AppCompatActivity {

    @BindView(R.id.shop_car_edit_or_finish)
    TextView mEditOrFinish;
    @BindView(R.id.shop_car_list)
    RecyclerView mList;
    /**
     * Its tag is the select-all state: "1" pairs with the xuanzekuang1 image and means not all
     * selected, "2" pairs with xuanzekuang2 and means all selected.
     */
    @BindView(R.id.shop_car_all_select)
    ImageView mAllSelect;
    @BindView(R.id.shop_car_money)
    TextView mMoney;
    @BindView(R.id.shop_car_money_layout)
    LinearLayout mMoneyLayout;
    @BindView(R.id.shop_car_delete_or_calculate)
    TextView mDeleteOrCalculate;
    private ShopCarListAdapter mAdapter;
    /**
     * Store maps from the cart request. The same list object is handed to the adapter, so it is
     * cleared and refilled in place, never replaced.
     */
    private List<Map<String, Object>> mListData;
    /**
     * Selected item ids, each stored as both key and value, so adding the same id twice keeps a
     * single entry. Its size decides whether checkout or delete does anything.
     */
    private Map<String, Object> idMap = new HashMap<>();
    private NetResource mNetResource;
    /**
     * Shown before requests and dismissed in their callbacks.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with FinishContainer; onDestroy removes it again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_car);
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        mListData = new ArrayList<>();
        mAdapter = new ShopCarListAdapter(this, mListData);
        mAdapter.setOnCallBack(new ShopCarListAdapter.OnCallBack() {
            @Override
            public void onItemClick(List<Map<String, Object>> list, boolean isTrue) {
                if (isTrue) {
                    int n = 0;
                    for (Map<String, Object> map : mListData) {
                        if (("" + map.get("isSelect")).equals("true")) {
                            n++;
                        }
                    }
                    if (n == mListData.size()) {
                        mAllSelect.setTag("2");
                        mAllSelect.setImageDrawable(ContextCompat.getDrawable(ShopCarActivity.this, R.mipmap.xuanzekuang2));
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        // Ids are turned into strings so they match keys built the same way
                        // elsewhere. A missing id becomes the key "null".
                        idMap.put("" + map.get("id"), "" + map.get("id"));
                    }
                } else {
                    mAllSelect.setTag("1");
                    mAllSelect.setImageDrawable(ContextCompat.getDrawable(ShopCarActivity.this, R.mipmap.xuanzekuang1));
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        idMap.remove("" + map.get("id"));
                    }
                }
                calculateTotalMoney();
            }

            @Override
            public void onItemChildClick(String id, boolean isTrue) {
                if (isTrue) {
                    int n = 0;
                    for (Map<String, Object> m : mListData) {
                        if (("" + m.get("isSelect")).equals("true")) {
                            n++;
                        }
                    }
                    if (n == mListData.size()) {
                        mAllSelect.setTag("2");
                        mAllSelect.setImageDrawable(ContextCompat.getDrawable(ShopCarActivity.this, R.mipmap.xuanzekuang2));
                    }
                    idMap.put(id, id);
                } else {
                    idMap.remove(id);
                    mAllSelect.setTag("1");
                    mAllSelect.setImageDrawable(ContextCompat.getDrawable(ShopCarActivity.this, R.mipmap.xuanzekuang1));
                }
                calculateTotalMoney();
            }

            @Override
            public void onModifyNumber(String id, int number) {
                // The quantity goes to the server as a string; for example, 3 becomes "3".
                myShopCarModify(id, number + "");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // myShopCar's callbacks dismiss this dialog on both success and failure.
        progressDialog.show();
        // index, idMap and the select-all box are reset here, so no selection carries over from an
        // earlier visit. The refetch answers later and asynchronously.
        mAdapter.index = 0;
        myShopCar();
        idMap.clear();
        mAllSelect.setTag("1");
        mAllSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
        mMoney.setText("￥0.00");
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 合计需要支付的钱
     */
    private void calculateTotalMoney() {
        double a = 0;
        mMoney.setText("￥");
        for (Map<String, Object> m : mListData) {
            List<Map> list = (List<Map>) m.get("cart");
            for (Map<String, Object> map : list) {
                if (("" + map.get("isSelect")).equals("true")) {
                    a += Double.parseDouble("" + map.get("unit_price")) * Integer.parseInt("" + map.get("total"));
                }
            }
        }
        // "#0.00" always prints two decimals and at least one integer digit, so 0.5 shows as
        // "0.50". DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#0.00");
        mMoney.setText("￥" + df.format(a));
    }

    @OnClick({R.id.shop_car_back, R.id.shop_car_edit_or_finish, R.id.shop_car_all_select, R.id.shop_car_delete_or_calculate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_car_back://返回
                finish();
                break;
            case R.id.shop_car_edit_or_finish://编辑或完成
                // The label text is the mode state: "编辑" means normal mode, so clicking enters
                // edit mode. Entering edit mode hides the total and turns the action button into
                // "删除".
                if (("" + mEditOrFinish.getText()).equals("编辑")) {
                    mEditOrFinish.setText("完成");
                    mDeleteOrCalculate.setText("删除");
                    mMoneyLayout.setVisibility(View.GONE);
                    mAdapter.isEdit = true;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Focus moves to the label and the keyboard is hidden before the list is
                    // redrawn out of edit mode.
                    mEditOrFinish.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditOrFinish.getWindowToken(), 0); //强制隐藏键盘
                    mEditOrFinish.setText("编辑");
                    mDeleteOrCalculate.setText("结算");
                    mMoneyLayout.setVisibility(View.VISIBLE);
                    mAdapter.isEdit = false;
                    mAdapter.notifyDataSetChanged();
                    // The total is recomputed because its layout is visible again.
                    calculateTotalMoney();
                }
                break;
            case R.id.shop_car_all_select://全选
                if (("" + mAllSelect.getTag()).equals("1")) {
                    mAllSelect.setTag("2");
                    mAllSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
                    // calculateTotalMoney reads the isSelect flags in mListData, so it is deferred
                    // by 100 ms past notifyDataSetChanged instead of running right away.
                    mAdapter.index = 1;
                    mAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            calculateTotalMoney();
                        }
                    }, 100);
                    // Every item id in every store is added, whatever its flag.
                    for (int i = 0; i < mListData.size(); i++) {
                        Map<String, Object> map = mListData.get(i);
                        List<Map> list = (List<Map>) map.get("cart");
                        for (int j = 0; j < list.size(); j++) {
                            Map<String, Object> map1 = list.get(j);
                            idMap.put(""+map1.get("id"),""+map1.get("id"));
                        }
                    }
                } else {
                    mAllSelect.setTag("1");
                    mAllSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                    mAdapter.index = 0;
                    mAdapter.notifyDataSetChanged();
                    // Turning select-all off writes a zero total directly, without summing.
                    mMoney.setText("￥0.00");
                    idMap.clear();
                }
                break;
            case R.id.shop_car_delete_or_calculate://删除或结算
                // The button label chooses between checkout ("结算") and delete.
                if (("" + mDeleteOrCalculate.getText()).equals("结算")) {
                    if (idMap.size() == 0) {
                        Toast.makeText(ShopCarActivity.this, "请选择要购买的商品", Toast.LENGTH_SHORT).show();
                    } else {
                        // Checkout passes state 2 and the cart with unselected items removed.
                        // addAll copies only references, so the cart lists pruned below are the
                        // same objects that mListData holds.
                        Intent intent = new Intent(this, OrderConfirmActivity.class);
                        List<Map<String, Object>> cartList = new ArrayList<>();
                        cartList.addAll(mListData);
                        intent.putExtra("state", 2);
                        for (int i = 0; i < cartList.size(); i++) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) cartList.get(i).get("cart");
                            // The loop walks backwards, so removing index j does not shift items
                            // still to be visited. Only items whose flag reads exactly "false" are
                            // dropped; a missing flag reads "null" and the item is kept.
                            for (int j = list.size() - 1; j >= 0; j--) {
                                Map<String, Object> map = list.get(j);
                                if (("" + map.get("isSelect")).equals("false")) {
                                    list.remove(j);
                                }
                            }
                        }
                        // The cast needs the list and everything in it to be Serializable, or
                        // putExtra cannot carry it.
                        intent.putExtra("list", (Serializable) cartList);
                        startActivity(intent);
                    }
                } else {
                    // Delete does nothing when no item is selected.
                    if (idMap.size() != 0) {
                        progressDialog.show();
                        // Joins the ids with commas. Order follows HashMap iteration, which is
                        // unspecified.
                        String id = "";
                        Iterator iterator = idMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            id = id + entry.getValue() + ",";
                        }
                        // lastIndexOf cuts the trailing comma, so "5,9," becomes "5,9". idMap is
                        // non-empty here, so a comma always exists.
                        myShopCarDelete(id.substring(0, id.lastIndexOf(",")));
                    }
                }
                break;
        }
    }

    /**
     * 获取购物车列表
     */
    private void myShopCar() {
        mNetResource.myShopCar(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Map<String, Object> map) {
                // An error_code of "0" means success; any other code shows the server's reason
                // text. On success, an empty cart also resets select-all and the adapter index.
                switch ("" + map.get("error_code")) {
                    case "0":
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("result");
                        mListData.clear();
                        mListData.addAll(list);
                        if (mListData.size() == 0) {
                            mAllSelect.setTag("1");
                            mAllSelect.setImageDrawable(ContextCompat.getDrawable(ShopCarActivity.this, R.mipmap.xuanzekuang1));
                            mAdapter.index = 0;
                        }
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopCarActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }

    /**
     * 删除购物车商品
     */
    private void myShopCarDelete(String ids) {
        mNetResource.myShopCarDelete(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        // On success the selection is cleared and the cart refetched. The dialog
                        // stays up until that fetch's callback dismisses it.
                        idMap.clear();
                        myShopCar();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopCarActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), ids);
    }

    /**
     * 修改购物车商品数量
     */
    private void myShopCarModify(String cartId, String total) {
        mNetResource.myShopCarModify(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopCarActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        Map<String, Object> map2 = (Map<String, Object>) map.get("result");
                        // Success only dismisses the dialog; the list and total stay as the
                        // adapter left them.
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopCarActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), cartId, total);
    }
}
