/*
 * Shows a paged list of shops that the user can pull to refresh and extend by scrolling, fed by
 * NetResource.getStoreList replies. onActivityCreated runs init, which wires the refresh layout,
 * adapter callbacks, scroll listener and NetResource, and then asks for page 1. The first-page
 * reply replaces the list and stores two category ids. Later pages are requested from the scroll
 * listener with those ids and appended. The fields page, oneId, twoId and canLoadMore are shared
 * state between the two request methods and the scroll listener.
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
import com.garvavex.shoes.Portal.adapter.PortalShopListAdapter;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.ShopDetailActivity;
import com.garvavex.shoes.Shop.ShopGoodsDetailActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class StoreFragment extends Fragment {

    @BindView(R.id.store_list)
    RecyclerView mList;
    @BindView(R.id.store_refresh)
    PDRefreshLayout mRefresh;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;

    private NetResource mNetResource;

    private PortalShopListAdapter mAdapter;
    private List<Map<String, Object>> mListData;

    /**
     * Next page to ask for: 1 before anything loads, raised by one after each non-empty reply, so
     * it is 2 once a filled first page has arrived.
     */
    private int page = 1;

    /**
     * Set only by the first-page reply and sent with every load-more request; both stay empty
     * strings until then, and "" + on a missing key stores the text "null".
     */
    private String oneId = "";
    private String twoId = "";
    /**
     * Cleared when a load-more request starts and set again in its onCompleted or onError, so
     * scroll events while that request is pending cannot start another one.
     */
    private boolean canLoadMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View include = inflater.inflate(R.layout.fragment_store, container, false);
        ButterKnife.bind(this, include);
        return include;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run first: it creates mNetResource and the list that the reply fills.
        init();

        // The pager makes the view anew, with an empty list, each time it brings this page back.
        page = 1;
        getStoreList();
    }

    /**
     * 实例化各种组件，初始化数据
     */
    private void init() {
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Pull-to-refresh goes back to page 1, and the first-page reply then clears and
                // refills the list.
                page = 1;
                getStoreList();
            }
        });
        // Further pages come from the scroll listener added below, not from this layout.
        mRefresh.setLoadMoreState(false);

        mRefresh.setIsAutoPull(true);

        // The adapter is built on this same list object, which the replies later clear and fill
        // before calling notifyDataSetChanged.
        mListData = new ArrayList<>();
        mAdapter = new PortalShopListAdapter(getActivity(), mListData);
        mAdapter.setOnCallBack(new PortalShopListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, String name) {
                Intent shop = new Intent(getActivity(), ShopDetailActivity.class);
                shop.putExtra("id", id);
                shop.putExtra("role", 1);
                shop.putExtra("name", name);
                startActivity(shop);
            }

            @Override
            public void onImgClick(String id) {
                Intent goodsIntent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
                goodsIntent.putExtra("id", id);
                startActivity(goodsIntent);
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
                // Fires once the last visible position is at or past page * 10 - 12. After the
                // first page loads, page is 2, so the trigger is position 8.
                if (page > 1 && lastVisibleItem >= page * 10 - 12 && canLoadMore) {
                    canLoadMore = false;
                    // Sends the category ids stored by the last first-page reply along with the
                    // current page.
                    getStoreList(oneId, twoId);
                }
            }
        });

        mNetResource = new NetResource(getActivity());

    }

    /**
     * Requests the current page with the saved user id, which is normally 1 here. A reply with
     * error_code "0" replaces the whole list. Any other code only shows the server's reason.
     */
    private void getStoreList() {
        mNetResource.getStoreList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                // The reply can arrive after the fragment has left its activity, and then no toast
                // is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // "" + turns a number, string or null into text, so a code of 0 in any of these
                // forms matches "0".
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");

                        oneId = "" + result.get("oneid");
                        twoId = "" + result.get("twoid");

                        List<Map<String, Object>> other = (List<Map<String, Object>>) result.get("other");
                        // An empty "other" list hides the list and shows the loading layout with
                        // page left at 1. Because the scroll trigger needs page > 1, load-more
                        // stays off until a refresh returns rows.
                        mListData.clear();
                        if (other.size() == 0) {
                            mList.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            mList.setVisibility(View.VISIBLE);
                            mLoadingLayout.setVisibility(View.GONE);
                            page++;
                        }

                        mListData.addAll(other);

                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), "" + page);
    }


    private void getStoreList(String oneId, String twoId) {
        // Remembers which page this request was for, so a reply can be checked against page when
        // it arrives.
        final int requestPage = page;
        mNetResource.getStoreList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        // The reply is dropped if page has changed since the request, for example
                        // when a pull refresh reset page to 1 before the reply came back.
                        if (requestPage != page) {
                            break;
                        }
                        List<Map<String, Object>> result = (List<Map<String, Object>>) stringObjectMap.get("result");

                        // An empty reply leaves page unchanged, so the next scroll past the
                        // threshold asks for the same page again.
                        if (result.size() != 0) {
                            page++;
                        }
                        mListData.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), "" + page, oneId, twoId);
    }
}
