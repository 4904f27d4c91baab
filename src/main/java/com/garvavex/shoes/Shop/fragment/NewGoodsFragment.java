/*
 * Loads a paged list of goods records from NetResource.getNewGoodsList into a RecyclerView, and
 * opens shop, goods, browse or store-info screens from item taps. onActivityCreated registers a
 * broadcast receiver once, builds the list and listeners in init, and then loads. Pull-to-refresh
 * and the broadcast both reset page to 1 and reload, and scrolling near the end requests the next
 * page. The scroll listener and the response callbacks share page and canLoadMore. Each request
 * remembers the page it asked for, and a response that no longer matches page is dropped.
 */
package com.garvavex.shoes.Shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Portal.adapter.PortalNewListAdapter;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleBrowseActivity;
import com.garvavex.shoes.Shop.ShopDetailActivity;
import com.garvavex.shoes.Shop.ShopGoodsDetailActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 类描述：新品上架
 */

public class NewGoodsFragment extends Fragment {

    @BindView(R.id.new_goods_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.new_goods_refresh)
    PDRefreshLayout mRefresh;

    private List<Map<String, Object>> mListData;
    private PortalNewListAdapter mAdapter;

    private NetResource mNetResource;
    /**
     * This is the next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    private int page = 1;
    /**
     * The scroll listener clears this before a load-more request, and onCompleted or onError sets
     * it again, so load-more requests do not overlap.
     */
    private boolean canLoadMore = true;
    /**
     * True once mBroadcastReceiver is registered, so a recreated view does not register it again.
     */
    private boolean mReceiverRegistered = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_goods, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mReceiverRegistered) {
            // Any broadcast with this action reloads the list from page 1 through
            // mBroadcastReceiver, even while this page is off screen, until onDestroy unregisters
            // it.
            getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter("com.shoes.newgoods"));
            mReceiverRegistered = true;
        }
        init();
        getNewGoodsList();
    }

    private void init() {
        mListData = new ArrayList<>();
        mAdapter = new PortalNewListAdapter(getActivity(), mListData);
        mAdapter.setOnCallBack(new PortalNewListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, String name) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("role", 1);
                intent.putExtra("name", name);
                startActivity(intent);
            }

            @Override
            public void onImgClick(String id, View view) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onBrowse(String id) {
                Intent intent = new Intent(getActivity(), ShoesCircleBrowseActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void onShopInfo(String id) {
                Intent intent = new Intent(getActivity(), StoreInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        final LinearLayoutManager newLayoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(newLayoutManager);
        mList.setHasFixedSize(true);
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
                lastVisibleItem = newLayoutManager.findLastVisibleItemPosition();
                // This is an "at or past this point" check. After the first page loads, page is 2
                // and the threshold is 8; after the second it is 18. Before the first load page is
                // 1 and nothing is requested.
                if (page > 1 && lastVisibleItem >= ((page * 10) - 12)) {
                    //加载更多功能的代码
                    if (canLoadMore) {
                        canLoadMore = false;
                        getNewGoodsList();
                    }
                }
            }
        });
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                page = 1;
                getNewGoodsList();
            }
        });
        // 开启和关闭加载更多功能
        mRefresh.setLoadMoreState(false);
        // 设置手动下拉刷新 或者 自动下拉刷新
        mRefresh.setIsAutoPull(true);
        // This is created inside init, before getNewGoodsList first runs in onActivityCreated,
        // because that call needs it.
        mNetResource = new NetResource(getActivity());
    }

    /**
     * 获取最新鞋品列表
     */
    private void getNewGoodsList() {
        // This records which page the request is for, so onNext can tell whether a refresh or
        // broadcast reset page while the request was in flight. For example, a page-3 request
        // followed by a pull-to-refresh sees requestPage 3 against page 1, and its rows are
        // dropped.
        final int requestPage = page;
        // Each call starts an independent request. Overlapping responses are sorted out by the
        // requestPage check in onNext.
        mNetResource.getNewGoodsList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                // getActivity() returns null once the fragment is detached, and the toast is then
                // skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> value) {
                // A missing code becomes "null" and takes the default branch. Only "0" counts as
                // success.
                switch ("" + value.get("error_code")) {
                    case "0":
                        // A stale response leaves the list, page and visibility as they are.
                        // onCompleted still stops the spinner and resets canLoadMore.
                        if (requestPage != page) {
                            break;
                        }
                        List<Map<String, Object>> data = (List<Map<String, Object>>) value.get("result");
                        // A first-page result replaces the list. If it is empty, the list is
                        // hidden and the loading layout is shown, and page stays 1, which keeps
                        // the scroll listener idle.
                        if (page == 1) {
                            mListData.clear();
                            if (data.size() == 0) {
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page++;
                            }
                        } else {
                            // An empty later page does not advance page, so scrolling at or past
                            // the threshold asks for the same page again.
                            if (data.size() != 0) {
                                page++;
                            }
                        }
                        mListData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + value.get("reason"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), page + "");
    }

    /**
     * Runs on the main thread, because it is registered without a handler, so it changes page and
     * starts a reload the same way the refresh listener does.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            getNewGoodsList();
        }
    };

    @Override
    public void onDestroy() {
        // This pairs with the single registration in onActivityCreated. It relies on getActivity()
        // still returning the activity while onDestroy runs.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
