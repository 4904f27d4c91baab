/*
 * Loads a paged list of store records from NetResource.getStoreCollectList into a RecyclerView,
 * and opens a shop, goods or store-info screen when an item is tapped. onActivityCreated sets up
 * the adapter and the scroll and refresh listeners, then requests page 1. Pull-to-refresh resets
 * page to 1 and reloads, and scrolling near the end requests the next page. Every load goes
 * through getStoreCollectList, which keeps one live Subscriber in mSubscriber and cancels the
 * previous one first. The scroll listener and the response callbacks share page and canLoadMore.
 */
package com.garvavex.shoes.Shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.ShopDetailActivity;
import com.garvavex.shoes.Shop.ShopGoodsDetailActivity;
import com.garvavex.shoes.Shop.adapter.ShopCollectListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 类描述：收藏店铺
 */

public class CollectFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these from R.layout.fragment_collect, so init must
     * not run until the view has been inflated and bound.
     */
    @BindView(R.id.collect_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.collect_refresh)
    PDRefreshLayout mRefresh;

    /**
     * This is the list handed to the adapter. After init replaces it, it is only cleared and
     * appended to, so the adapter keeps working on the same instance.
     */
    private List<Map<String, Object>> mListData;
    private ShopCollectListAdapter mAdapter;

    private NetResource mNetResource;
    /**
     * The scroll listener clears this before a load-more request, and onCompleted or onError sets
     * it again. Scroll events during a running request therefore start no second one.
     */
    private boolean canLoadMore = true;
    /**
     * This is the number of the next page to request, sent as a string. It starts at 1, and onNext
     * adds one after each non-empty page, so after two full pages it is 3.
     */
    private int page = 1;
    /**
     * This is the subscriber of the latest request. It is kept so it can be cancelled before a new
     * request starts and when the view goes away.
     */
    private Subscriber<Map<String, Object>> mSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending response from updating views of a layout that has been
        // torn down.
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The pager makes the view anew, with an empty list, each time it brings this page back.
        page = 1;
        getStoreCollectList();
    }

    /**
     * init uses mList and mRefresh, so it needs the bound views. It also creates mNetResource,
     * which getStoreCollectList needs, so it must run before the first request.
     */
    private void init() {
        mListData = new ArrayList<>();
        mAdapter = new ShopCollectListAdapter(getActivity(), mListData);
        mAdapter.setOnCallBack(new ShopCollectListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, String name) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("role", 1);
                intent.putExtra("name", name);
                startActivity(intent);
            }

            @Override
            public void onImgClick(String id) {
                Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onShopInfo(String id) {
                Intent intent = new Intent(getActivity(), StoreInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        final LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(shopLayoutManager);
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
                lastVisibleItem = shopLayoutManager.findLastVisibleItemPosition();
                // This is a "at or past this point" check. For example, after the first page
                // loads, page is 2 and the threshold is 2*10-12 = 8, so the next page is
                // requested once position 8 or later is the last visible item. After the second
                // page loads it is 18. Before any data arrives page is 1 and nothing is requested.
                if (page > 1 && lastVisibleItem >= ((page * 10) - 12)) {
                    //加载更多功能的代码
                    if (canLoadMore) {
                        canLoadMore = false;
                        getStoreCollectList();
                    }
                }
            }
        });
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A refresh always restarts at page 1, and onNext then clears the old rows before
                // adding the new ones.
                page = 1;
                getStoreCollectList();
            }
        });
        // 开启和关闭加载更多功能
        mRefresh.setLoadMoreState(false);
        // 设置手动下拉刷新 或者 自动下拉刷新
        mRefresh.setIsAutoPull(true);
        mNetResource = new NetResource(getActivity());
    }

    /**
     * 获取店铺收藏列表
     */
    private void getStoreCollectList() {
        // Only one request is live at a time. If a refresh starts while a load-more is running,
        // the load-more result is dropped rather than appended after the fresh first page.
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
        // The new subscriber is stored in mSubscriber as it is passed in. The call also sends the
        // value saved under key "id" and the current page as a string, for example "1" on the
        // first load.
        mNetResource.getStoreCollectList(mSubscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Both ending paths stop the refresh spinner and allow load-more again.
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> value) {
                // Concatenating with "" turns a missing code into "null", which falls to the
                // default branch. Only the string "0" counts as success.
                switch ("" + value.get("error_code")) {
                    case "0":
                        List<Map<String, Object>> data = (List<Map<String, Object>>) value.get("result");
                        // A first-page result replaces the list. If it is empty, the list is
                        // hidden and the public loading layout is shown, and page stays 1, so the
                        // scroll listener asks for nothing more.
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
                            // An empty later page leaves page unchanged, so the next scroll at or
                            // past the threshold asks for that same page again.
                            if (data.size() != 0) {
                                page++;
                            }
                        }
                        mListData.addAll(data);
                        // The whole list is redrawn, not just the appended range.
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        // Any other code shows the response's reason text and leaves the list as
                        // it was.
                        Toast.makeText(getActivity(), "" + value.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), page + "");
    }
}
