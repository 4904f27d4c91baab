/*
 * Lets the user pick a courier company and returns the choice to the calling activity. onCreate
 * builds the two lists and a loading dialog, then requests the courier list once. The reply fills
 * the main list, led by a header row of frequent couriers. It also fills a side index with one
 * entry per row, so index position and list position line up. Tapping a row sends back its name
 * and code and closes the screen. onDestroy unsubscribes the pending request and dismisses the
 * dialog.
 */
package com.garvavex.shoes.StoreOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderCourierComListAdapter;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderCourierIndexListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.TitleItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class StoreOrderCourierComActivity extends AppCompatActivity {

    @BindView(R.id.store_order_courier_com_list)
    RecyclerView mList;
    @BindView(R.id.store_order_courier_index_list)
    RecyclerView mIndexList;

    private StoreOrderCourierComListAdapter mAdapter;
    private List<Map<String, Object>> mListData;

    private StoreOrderCourierIndexListAdapter mIndexAdapter;
    private List<String> mIndexListData;

    private NetResource mNetResource;

    /**
     * Kept so onDestroy can unsubscribe a request that is still running when the activity goes
     * away.
     */
    private Subscriber<Map<String, Object>> mCourierComSubscriber;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_order_courier_com);

        ButterKnife.bind(this);

        //初始化
        StatusBarUtil.setBarStatus(this, 0xffFFFFFF);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        getCourierComList();
    }

    private void init() {
        // Shown before the request starts and dismissed on every reply branch, on error and in
        // onDestroy.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

        mListData = new ArrayList<>();

        mAdapter = new StoreOrderCourierComListAdapter(this, mListData);
        mAdapter.setOnCallBack(new StoreOrderCourierComListAdapter.OnCallBack() {
            @Override
            public void onItemClick(String name, String code) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("code", code);
                // The caller gets result code 3 with the extras "name" and "code".
                setResult(3, intent);
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // The decoration is given the same list the adapter shows, so it sees the header and
        // isHead values added by the reply.
        mList.addItemDecoration(new TitleItemDecoration(this, mListData));
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);

        mIndexListData = new ArrayList<>();
        mIndexAdapter = new StoreOrderCourierIndexListAdapter(this, mIndexListData);
        mIndexAdapter.setOnCallBack(new StoreOrderCourierIndexListAdapter.OnCallBack() {
            @Override
            public void onItemClick(int position) {
                // Index entries are built one per main-list row, so an index position is also the
                // row to scroll to.
                mList.scrollToPosition(position);
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);

        mIndexList.setLayoutManager(layoutManager1);
        mIndexList.setAdapter(mIndexAdapter);


        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Null until getCourierComList has run; unsubscribing keeps a late reply from touching
        // views after destroy.
        if (mCourierComSubscriber != null) {
            mCourierComSubscriber.unsubscribe();
        }
        progressDialog.dismiss();

        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void getCourierComList() {
        // The subscriber is stored in the same expression that passes it, so the field is set
        // before the request can start.
        mNetResource.getCourierComList(mCourierComSubscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderCourierComActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");
                        List<Map<String, Object>> comexpress = (List<Map<String, Object>>) result.get("comexpress");

                        Map<String, Object> header = new HashMap<>();
                        header.put("name", "常用快递");
                        header.put("item", comexpress);
                        header.put("isHead", "true");

                        List<Map<String, Object>> allexpress = (List<Map<String, Object>>) result.get("allexpress");

                        // The header row goes at index 0 and carries the frequent couriers under
                        // "item". The list is not cleared first, so this relies on one request per
                        // activity.
                        mListData.add(0, header);
                        mListData.addAll(allexpress);

                        // Builds one index entry per row. The header row gives "↑", and every
                        // other row gives its name in upper case, so a row named "sf" becomes
                        // "SF".
                        for (int i = 0; i < mListData.size(); i++) {
                            Map<String, Object> stringObjectMap1 = mListData.get(i);
                            if (("" + stringObjectMap1.get("name")).equals("常用快递")) {
                                mIndexListData.add("↑");
                            } else {
                                mIndexListData.add((("" + stringObjectMap1.get("name")).toUpperCase()));
                            }

                            // Every row after the header is marked isHead "false" in the server's
                            // own maps, and only index 0 keeps "true".
                            if (i > 0) {
                                stringObjectMap1.put("isHead", "false");
                            }
                        }

                        mIndexAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:

                        progressDialog.dismiss();
                        Toast.makeText(StoreOrderCourierComActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }

    @OnClick(R.id.store_order_courier_com_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_order_courier_com_back:
                finish();
                break;
        }
    }
}
