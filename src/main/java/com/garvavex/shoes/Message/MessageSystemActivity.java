/*
 * Shows the signed-in user's system messages as a paged list. Page 1 loads on each resume and each
 * pull-to-refresh. Later pages load when scrolling nears the end of what is loaded. page holds the
 * next page to ask for, and canLoadMore blocks a second scroll-triggered request until the current
 * one finishes. Row taps come back through the adapter callback and open the logistics or ad
 * detail screen.
 */
package com.garvavex.shoes.Message;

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
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.adapter.MessageSystemListAdapter;
import com.garvavex.shoes.Order.LogisticsInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADDetailActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageSystemActivity extends AppCompatActivity {

    @BindView(R.id.message_system_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.message_system_refresh)
    PDRefreshLayout mRefresh;

    private MessageSystemListAdapter mAdapter;
    private List<Map<String, Object>> mListData;
    private NetResource mNetResource;
    /**
     * The next page number to request. It starts at 1, is reset to 1 by resume and refresh, and
     * goes up only when a response for that page has rows.
     */
    private int page = 1;
    /**
     * Cleared before each scroll-triggered request and set again in onCompleted or onError.
     */
    private boolean canLoadMore = true;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_message_system);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(MessageSystemActivity.this);
        progressDialog.show();
        mListData = new ArrayList<>();
        // The adapter is built on mListData itself, so updates change that list in place and then
        // notify.
        mAdapter = new MessageSystemListAdapter(MessageSystemActivity.this, mListData);
        mAdapter.setOnCallBack(new MessageSystemListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, int type) {
                // Type 0 opens the logistics screen with the order id. Type 1 opens the ad detail
                // screen with type 1 and the id. Any other type does nothing.
                switch (type) {
                    case 0:
                        Intent logistics = new Intent(MessageSystemActivity.this, LogisticsInfoActivity.class);
                        logistics.putExtra("id", id);
                        startActivity(logistics);
                        break;
                    case 1:
                        Intent intent = new Intent(MessageSystemActivity.this, ShoesCircleADDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Index of the last row on screen, read fresh on every scroll event.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: after the first page loads, page is 2, so 2*10-12 = 8. The next request
                // fires once item 8 of items 0–9, or any later item, is the last visible row.
                if (page > 1 && lastVisibleItem >= page * 10 - 12 && canLoadMore) {
                    // Closed before sending so further scroll events do not start duplicate
                    // requests for the same page.
                    canLoadMore = false;
                    messageList();
                }
            }
        });

        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Resetting to 1 makes the response replace the rows instead of appending.
                page = 1;
                messageList();
            }
        });
        // The refresh layout's own load-more is off; paging is done by the scroll listener above.
        mRefresh.setLoadMoreState(false);

        mNetResource = new NetResource(MessageSystemActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1.
        page = 1;
        progressDialog.show();
        messageList();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.message_system_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_system_back:
                finish();
                break;
        }
    }

    /**
     * 用户消息列表
     */
    private void messageList() {
        // Captures the page this request asks for. If a refresh sets page back to 1 while page 3
        // is loading, the page 3 response finds requestPage 3 against page 1 and is dropped.
        final int requestPage = page;
        // Sends the saved user id (or "" when none is saved) and the page number as strings.
        mNetResource.messageList(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
                // Reopens scroll loading after every finished request, whether or not it brought
                // rows.
                canLoadMore = true;
            }

            @Override
            public void onError(ApiException e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                progressDialog.dismiss();
                Toast.makeText(MessageSystemActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch (map.get("error_code") + "") {
                    case "0":
                        if (requestPage != page) {
                            break;
                        }
                        // Unlike the push notices, the rows here are the result value itself, not
                        // nested under a key.
                        List<Map<String, Object>> listData = (List<Map<String, Object>>) map.get("result");
                        // An empty page 1 shows the placeholder and leaves page at 1, which keeps
                        // scroll loading off because the listener needs page > 1.
                        if (page == 1) {
                            mListData.clear();
                            if (listData.size() == 0) {
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page++;
                            }
                        } else {
                            // An empty later page leaves page unchanged, so the next scroll asks
                            // for the same page again. For example, if page 3 comes back empty,
                            // page stays 3.
                            if (listData.size() != 0) {
                                page++;
                            }
                        }
                        // On page 1 this refills the cleared list; on later pages it appends after
                        // the rows already shown.
                        mListData.addAll(listData);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    // Any non-zero code shows the server's reason text and leaves the current rows
                    // and page unchanged.
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(MessageSystemActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(MessageSystemActivity.this, "id", "") + "", page + "");
    }
}
