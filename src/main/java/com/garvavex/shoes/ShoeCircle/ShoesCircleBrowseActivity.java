/*
 * Shows a paged list of browse records for a shoe-circle entry, built from maps that NetResource
 * returns and appended to one list shared with the adapter. onCreate binds views, then init reads
 * the intent extras and sets up the adapter, the scroll and refresh listeners and the network
 * helper, and only then is the first page requested. The page field holds the next page number to
 * ask for: pull-to-refresh resets it to 1, and scrolling near the end asks for the next one.
 * canLoadMore keeps scroll-triggered requests from overlapping. The stored "ismember" value
 * decides whether the open-VIP banner is shown.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.Intent;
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
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleBrowseListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ShoesCircleBrowseActivity extends AppCompatActivity {

    @BindView(R.id.shoes_circle_browse_list)
    RecyclerView mList;
    @BindView(R.id.shoes_circle_browse_open_vip_layout)
    LinearLayout mOpenVipLayout;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.shoes_circle_browse_refresh)
    PDRefreshLayout mRefresh;

    /**
     * Next page number to request; only onNext moves it forward, and only when the reply belongs
     * to the page currently expected.
     */
    private int page = 1;
    /**
     * Defaults to 2 unless the "type" extra replaces it in init; sent as the last request
     * argument.
     */
    private int type = 2;

    /**
     * Cleared by the scroll listener just before it requests a page, and set back when that
     * request completes or fails.
     */
    private boolean canLoadMore = true;
    /**
     * Shared with the adapter and only changed in place with clear and addAll, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<Map<String, Object>> mListData;
    private ShoesCircleBrowseListAdapter mAdapter;
    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    /**
     * The "id" intent extra, or "" when absent; distinct from the user id read from DataSave at
     * request time.
     */
    private String id = "";
    private String isVip = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shoes_circle_browse);
        // Must follow setContentView, since the bound views come from that layout, and precede
        // init, which uses them.
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        // Runs after init because the request needs mNetResource, mListData and the adapter that
        // init creates.
        myShoesCircleBrowse();//请求数据
    }

    private void init() {
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 2);
        // Concatenating with "" turns whatever DataSave returns into a string, so a stored 0 and a
        // stored "0" both count as non-member.
        isVip = "" + DataSave.get(this, "ismember", "0");
        if (isVip.equals("0")) {
            mOpenVipLayout.setVisibility(View.VISIBLE);
        } else {
            mOpenVipLayout.setVisibility(View.GONE);
        }

        //获取数据中
        progressDialog = new LoadingDialog(this);
        // Dismissed in every branch of the request callbacks and again in onDestroy.
        progressDialog.show();

        mListData = new ArrayList<>();
        mAdapter = new ShoesCircleBrowseListAdapter(this, mListData);
        mAdapter.setOnCallBack(new ShoesCircleBrowseListAdapter.OnCallBack() {
            @Override
            public void onClick(String id) {
                Intent intent = new Intent(ShoesCircleBrowseActivity.this, StoreInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // Final so the anonymous scroll listener below can read it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // page is already one ahead of the last loaded page. After page 1 (10 rows) page
                // is 2, so the fetch starts once index 8 or later is last visible. After page 2 it
                // starts at index 18. canLoadMore blocks a second request until the current one ends.
                if (page > 1 && lastVisibleItem >= page * 10 - 12 && canLoadMore) {
                    canLoadMore = false;
                    myShoesCircleBrowse();
                }
            }
        });
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Resetting to 1 makes the next successful reply replace the list, and any older
                // page still in flight is dropped by the requestPage check.
                page = 1;
                myShoesCircleBrowse();
            }
        });
        // The layout's own load-more is turned off; further pages are loaded by the scroll
        // listener.
        mRefresh.setLoadMoreState(false);

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the activity closes while a request is still pending.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.shoes_circle_browse_back, R.id.shoes_circle_browse_open_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoes_circle_browse_back://返回
                finish();
                break;
            case R.id.shoes_circle_browse_open_vip://开通会员
                startActivity(new Intent(ShoesCircleBrowseActivity.this, PersonalOpenVipActivity.class));
                break;
        }
    }


    /**
     * 圈子-浏览记录
     */
    private void myShoesCircleBrowse() {
        // Captured at send time so onNext can tell whether a refresh reset page in the meantime.
        // Example: page 3 is in flight, the user refreshes so page becomes 1, and the page-3 reply
        // then finds 3 != 1 and is discarded.
        final int requestPage = page;
        mNetResource.myShoesCircleBrowse(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // The dialog is not dismissed here because onNext already handles it on every
                // path.
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleBrowseActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Converting to a string lets a numeric 0 and the text "0" both take the success
                // branch.
                String error_code = "" + map.get("error_code");
                switch (error_code) {
                    case "0":
                        if (requestPage != page) {
                            progressDialog.dismiss();
                            break;
                        }
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("result");
                        // Page 1 replaces the list. If it is empty, the list and VIP banner are
                        // hidden, the empty layout is shown, and page stays at 1, so the scroll
                        // listener's page > 1 test never fires.
                        if (page == 1) {
                            mListData.clear();
                            if (list.size() == 0) {
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                                mOpenVipLayout.setVisibility(View.GONE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page++;
                            }
                        } else {
                            // Later pages advance page whenever code "0" comes back, whether or
                            // not the list holds rows.
                            page++;
                        }
                        mListData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    // Any other code shows the server's "reason" text and leaves page and the list
                    // unchanged.
                    default://错误
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleBrowseActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), "10", "" + page, id, "" + type);
    }
}
