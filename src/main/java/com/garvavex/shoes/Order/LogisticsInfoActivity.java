/*
 * Shows shipment tracking for one order. The order id arrives as the "id" intent extra, and a
 * loading dialog appears. One NetResource request then fetches the goods image, courier name,
 * tracking number and a list of tracking entries. onNext fills the header views, derives a
 * one-word status from the first entry's text, and appends every entry to the list behind the
 * RecyclerView adapter. Each success or error path dismisses the dialog, and failures show a
 * toast. The activity registers with FinishContainer on create and removes itself on destroy.
 */
package com.garvavex.shoes.Order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Order.adapter.LogisticsInfoListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends AppCompatActivity {

    @BindView(R.id.logistics_info_goods_img)
    ImageView mGoodsImg;
    @BindView(R.id.logistics_info_state)
    TextView mState;
    @BindView(R.id.logistics_info_deliver)
    TextView mDeliver;
    @BindView(R.id.logistics_info_deliver_number)
    TextView mDeliverNumber;
    @BindView(R.id.logistics_info_deliver_mobile)
    TextView mDeliverMobile;
    @BindView(R.id.logistics_info_list)
    RecyclerView mList;


    //参数传递
    private String orderId = "";

    /**
     * Shown in init before the request starts, then dismissed by every response path and again in
     * onDestroy.
     */
    private LoadingDialog progressDialog;
    /**
     * Backing list shared with mAdapter. onNext appends to this same list instead of replacing it,
     * so the adapter keeps pointing at the data it was built with.
     */
    private List<Map<String, Object>> mListData;
    private LogisticsInfoListAdapter mAdapter;

    //网络请求
    private NetResource mNetResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_logistics_info);
        // Binding must follow setContentView because it looks up views in the inflated layout, and
        // init needs mList already bound.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Runs after init because the request uses mNetResource and orderId, which init sets. A
        // missing "id" extra leaves orderId null.
        orderLogisticsInfo(orderId);
    }

    private void init() {
        Intent intent = getIntent();
        //接收订单id参数
        orderId = intent.getStringExtra("id");
        //加载框
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        //物流列表
        mListData = new ArrayList<>();
        mAdapter = new LogisticsInfoListAdapter(LogisticsInfoActivity.this, mListData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(linearLayoutManager);
        mList.setAdapter(mAdapter);
        //网络请求
        mNetResource = new NetResource(LogisticsInfoActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity's window, for
        // example when the user backs out before the response arrives.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.logistics_info_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logistics_info_back:
                finish();
                break;
        }
    }

    /**
     * 订单物流信息
     */
    private void orderLogisticsInfo(String id) {
        // The trailing arguments are the value DataSave holds under key "id" (empty string if
        // absent) and the order id.
        mNetResource.orderLogisticsInfo(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(LogisticsInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> data) {
                // Concatenating with an empty string turns the code into text, so a null code
                // becomes "null" and falls to the default branch.
                switch (data.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) data.get("result");
                        Map<String, Object> orderMap = (Map<String, Object>) resultMap.get("order");
                        //图片
                        Glide.with(LogisticsInfoActivity.this).load(orderMap.get("colour") + "").into(mGoodsImg);
                        //快递公司
                        mDeliver.setText(orderMap.get("expresscom") + "");
                        //快递单号
                        mDeliverNumber.setText(orderMap.get("expresssn") + "");
                        //派送信息
                        List<Map<String, Object>> list = (List<Map<String, Object>>) resultMap.get("data");
                        // Only the first tracking entry decides the status, and the checks run in
                        // order so a signed-for mention beats a delivery mention. For example,
                        // "已派送，已签收" shows 已签收, "派件中" shows 正在派送, and any other text shows 运输中. An
                        // empty list shows 暂无 and adds nothing to the list.
                        if (list.size() == 0) {
                            mState.setText("暂无");
                        } else {
                            String context = list.get(0).get("context") + "";
                            if (context.indexOf("签收") > -1) {
                                mState.setText("已签收");
                            } else if (context.indexOf("派送") > -1 || context.indexOf("派件") > -1) {
                                mState.setText("正在派送");
                            } else {
                                mState.setText("运输中");
                            }
                        }
                        //物流详情
                        mListData.addAll(list);
                        // Needed because the list was changed in place. Without it the
                        // RecyclerView keeps showing the old, empty contents.
                        mAdapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        // The server's reason text is shown as is, so a missing reason displays as
                        // "null".
                        Toast.makeText(LogisticsInfoActivity.this, data.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(LogisticsInfoActivity.this, "id", "") + "", id);
    }

}
