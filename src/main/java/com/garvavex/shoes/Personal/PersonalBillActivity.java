/*
 * Shows a pull-to-refresh list of bill records fetched from the server for the value saved under
 * the "id" key. onCreate binds the views and then calls init, which builds the adapter over
 * mListData, shows the loading dialog, wires the refresh listener and creates mNetResource. Only
 * after that does bill() send the request, because it needs those objects. Each successful reply
 * replaces the contents of mListData in place, notifies the adapter, and switches between the list
 * and the empty layout.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.adater.PersonalBillListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with FinishContainer in onCreate and removes itself in onDestroy, so it is in
 * that container for its whole life.
 */
public class PersonalBillActivity extends AppCompatActivity {

    @BindView(R.id.personal_bill_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.personal_bill_refresh)
    PDRefreshLayout mRefresh;

    /**
     * The adapter holds this same list object, so it is changed with clear and addAll and never
     * reassigned; a new list here would leave the adapter showing the old rows.
     */
    private List<Map<String, Object>> mListData;
    private PersonalBillListAdapter mAdapter;
    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_bill);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        bill();
    }

    private void init() {
        progressDialog = new LoadingDialog(PersonalBillActivity.this);
        progressDialog.show();
        mListData = new ArrayList<>();
        mAdapter = new PersonalBillListAdapter(this, mListData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);
        // Only pull-to-refresh is used and load-more paging is turned off, so each request reloads
        // the whole list.
        mRefresh.setLoadMoreState(false);
        // Shows the refresh spinner for the first load; onCompleted or onError turns it off.
        mRefresh.setRefreshing(true);
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull runs the same request again; only the refresh spinner shows, not the
                // loading dialog.
                bill();
            }
        });
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_bill_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_bill_back:
                finish();
                break;
        }
    }

    private void bill() {
        mNetResource.bill(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                mRefresh.setRefreshing(false);
                Toast.makeText(PersonalBillActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Prefixing "" turns the code into a string, so a missing error_code becomes
                // "null" and takes the default branch, which shows the server's reason.
                switch ("" + map.get("error_code")) {
                    case "0":
                        // On success, result is cast to a list of row maps. An empty list hides
                        // the RecyclerView and shows the placeholder layout instead, so the screen
                        // is not left blank.
                        List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("result");
                        if (data.size() == 0) {
                            mList.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            mList.setVisibility(View.VISIBLE);
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                        mListData.clear();
                        mListData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalBillActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }
}
