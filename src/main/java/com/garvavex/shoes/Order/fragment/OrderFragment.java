/*
 * Shows one tab of the user's order list, filtered by the state passed to newInstance, and loads
 * it from the server page by page. Loading is lazy: the first request goes out only when the view
 * exists (isInit) and the tab is visible (isVisible), so it runs from onActivityCreated or
 * setUserVisibleHint, whichever comes last. Later loads come from pull-to-refresh, from a
 * qualifying result of a child screen, or from scrolling near the end. getMyOrderList keeps page
 * pointing at the next page to fetch. Row actions from the adapter callback either open other
 * screens or call the cancel, confirm-receipt or remind endpoints behind a shared progress dialog.
 */
package com.garvavex.shoes.Order.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Order.LogisticsInfoActivity;
import com.garvavex.shoes.Order.OrderDetailActivity;
import com.garvavex.shoes.Order.adapter.OrderListAdapter;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单项
 */
public class OrderFragment extends Fragment{

    @BindView(R.id.order_list)
    RecyclerView mList;//数据列表
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;//加载文本
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;//加载布局
    @BindView(R.id.order_refresh)
    PDRefreshLayout mRefresh;//下拉刷新控件
    private NetResource mNetResource;//网络工具
    private OrderListAdapter mAdapter;//列表适配器
    /**
     * The adapter gets this same list in init, so after init it is only cleared, added to or
     * removed from in place, which is how the adapter sees changes.
     */
    private List<Map<String,Object>> mListData;//列表数据
    /**
     * Set in onCreateView, so setUserVisibleHint can tell whether the views it needs exist yet.
     */
    private boolean isInit;//表示是否初始化
    private boolean isVisible;//表示是否可见
    /**
     * Becomes true only after a successful page-1 reply, so returning to a tab whose first load
     * failed tries again.
     */
    private boolean isLoad;//表示是否加载过
    /**
     * Stays -1 until onCreate reads the "state" argument; it is then sent to the adapter, the list
     * request and the detail screen.
     */
    private int state = -1;//当前选中类型
    /**
     * The 1-based page the next request asks for; it advances only when a reply brings rows.
     */
    private int page = 1;//当前加载的页数
    /**
     * The scroll listener clears it when it starts a load, and onCompleted or onError sets it
     * again, so only one load-more is in flight at a time.
     */
    private boolean canLoadMore = true;//判断列表是否可以继续加载
    private LoadingDialog progressDialog;//loading加载框

    /**
     * The state goes into the arguments Bundle so that onCreate can read it back, including when
     * the fragment is recreated.
     */
    public static OrderFragment newInstance(int state) {
        OrderFragment fragment = new OrderFragment();
        Bundle b = new Bundle();
        b.putInt("state", state);
        fragment.setArguments(b);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order,container,false);
        // Fills the @BindView fields; init and the list callbacks use mList, mRefresh and
        // mLoadingLayout, so this has to run first.
        ButterKnife.bind(this,view);
        isInit = true;
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            state = getArguments().getInt("state");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // Handles setUserVisibleHint(true) arriving before the view existed, when that call could
        // not load.
        if(isInit&&isVisible){
            mRefresh.setIsAutoPull(true);
            getMyOrderList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            isVisible = true;
            // 初始化成功,加载数据
            if (isVisible && isInit && !isLoad) {
                mRefresh.setIsAutoPull(true);
                getMyOrderList();
            }
        } else {
            // fragment不可见时不执行操作
            isVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is created in init and shown by the row actions, so it is dismissed here
        // before the fragment goes away.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        progressDialog = new LoadingDialog(getActivity());
        //下拉刷新初始化
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A refresh restarts at the first page; the page-1 branch in getMyOrderList then
                // clears the old rows.
                page = 1;
                getMyOrderList();
            }
        });
        // The layout's own load-more is turned off because the scroll listener below does the
        // paging.
        mRefresh.setLoadMoreState(false);
        mListData = new ArrayList<>();
        page = 1;
        isLoad = false;
        mAdapter = new OrderListAdapter(getActivity(),mListData,state);
        mAdapter.setOnCallBack(new OrderListAdapter.OnCallBack() {
            @Override
            public void onItemClick(String id) {
                Intent i = new Intent(getActivity(),OrderDetailActivity.class);
                i.putExtra("id",id);
                i.putExtra("state",state);
                // Only states 0 and 2 open the detail with request code 1; onActivityResult
                // reloads the list when that screen returns result code 2.
                if(state == 0||state == 2){
                    startActivityForResult(i,1);
                }else{
                    startActivity(i);
                }
            }

            @Override
            public void onCall(String phoneNum) {
                // ACTION_CALL places the call directly rather than only opening the dialer with
                // the number.
                Uri call = Uri.parse("tel:" + phoneNum);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_CALL);
                i.setData(call);
                startActivity(i);
            }

            @Override
            public void onCancelOrder(String id,int position) {
                // Each path in cancelOrder's onNext and onError dismisses this dialog;
                // orderConfirmReceive and remindSend do the same for theirs.
                progressDialog.show();
                cancelOrder(id,position);
            }

            @Override
            public void onToPay(String id,String price) {
                Intent i = new Intent(getActivity(),PersonalPayActivity.class);
                i.putExtra("type",4);
                Map<String,Object> info = new HashMap<>();
                // The price is formatted to two decimals, so "12.5" becomes "12.50"; a price that
                // is not a number makes Double.parseDouble throw NumberFormatException here.
                info.put("price",new DecimalFormat("#0.00").format(Double.parseDouble(price)));
                info.put("orderId",id);
                // HashMap implements Serializable, so the whole map travels as one extra. Request
                // code 1 means result code 2 from payment also reloads the list.
                i.putExtra("info", (Serializable) info);
                startActivityForResult(i,1);
            }

            @Override
            public void onToTipSend(String id) {
                progressDialog.show();
                remindSend(id);
            }

            @Override
            public void onWatchLogistics(String id) {
                Intent i = new Intent(getActivity(),LogisticsInfoActivity.class);
                i.putExtra("id",id);
                startActivity(i);
            }

            @Override
            public void onConfirmFinish(String id,int position) {
                progressDialog.show();
                orderConfirmReceive(id,position);
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(layoutManager);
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
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The formula counts ten rows per page. After a first page of ten rows, page is 2
                // and the threshold is 2*10-12 = 8, so the load starts once row 8 of rows 0..9 is
                // visible. After the second page, page is 3 and the threshold is 18. page > 1
                // keeps it off until page 1 has brought rows.
                if (page > 1 && lastVisibleItem >= (page) * 10 - (10 + 2) && canLoadMore) {
                    //接近列表末尾时加载下一页
                    canLoadMore = false;
                    getMyOrderList();
                }
            }
        });
        mNetResource = new NetResource(getActivity());
    }

    /**
     * 获取我的订单列表
     */
    private void getMyOrderList() {
        // Captured when the request is made so onNext can compare it with page when the reply
        // arrives.
        final int requestPage = page;
        mNetResource.getMyOrderList(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // onCompleted and onError both stop the refresh spinner and allow load-more again,
                // so the request ends the same way whatever its outcome.
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(ApiException e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                //网络错误提示
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Adding "" turns the code into text of any type; a missing code becomes "null"
                // and falls through to the default branch.
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        // A reply for a page other than the current one is outdated and is ignored.
                        if(requestPage != page) {
                            break;
                        }
                        // The casts expect a "result" map holding an "orders_list" list; a reply
                        // of another shape fails here with an exception.
                        Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");
                        List<Map<String,Object>> orderItems = (List<Map<String,Object>>)result.get("orders_list");
                        // On the first page the rows replace the old ones. An empty first page
                        // shows the placeholder layout and leaves page at 1, which keeps the
                        // scroll listener off.
                        if(page == 1){
                            isLoad = true;
                            mListData.clear();
                            if(orderItems.size() == 0) {
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page++;
                            }
                        }else{
                            // An empty later page leaves page unchanged, so the next scroll near
                            // the end asks for the same page again.
                            if(orderItems.size()!=0){
                                page++;
                            }
                        }
                        // On page 1 this runs after the clear, so the rows replace the list;
                        // otherwise they are added to the end.
                        mListData.addAll(orderItems);
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(),stringObjectMap.get("reason") + "",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        },DataSave.get(getActivity(),"id","") + "",String.valueOf(page),String.valueOf(state));
    }

    /**
     * 取消订单
     * @param orderId 订单Id
     * @param position 在列表中的位置
     */
    private void cancelOrder(String orderId,final int position) {
        mNetResource.cancelOrder(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                //网络错误提示
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        // The adapter and the fragment share mListData, so removing the row here
                        // is enough to take it out of the list; notifyItemRemoved animates the
                        // removal and the full rebind refreshes the rows below it.
                        mListData.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(),stringObjectMap.get("reason") + "",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        },DataSave.get(getActivity(),"id","") + "",orderId,"");
    }

    /**
     * 订单确认收货
     * @param orderId 订单Id
     * @param position 在列表中的位置
     */
    private void orderConfirmReceive(String orderId,final int position) {
        // Same flow as cancelOrder: the row is removed on success, and every outcome dismisses the
        // dialog.
        mNetResource.orderConfirmReceive(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        // Position was taken at click time, like in cancelOrder; the full
                        // rebind gives the rows below their new positions.
                        mListData.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(),stringObjectMap.get("reason") + "",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        },DataSave.get(getActivity(),"id","") + "",orderId);
    }

    /**
     * 提醒卖家发货
     * @param orderId 订单ID
     */
    private void remindSend(String orderId) {
        // On success only a toast is shown; the list is left unchanged.
        mNetResource.remindSend(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        progressDialog.dismiss();
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(),"已提醒卖家发货",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        if(getActivity() != null) {
                            Toast.makeText(getActivity(),stringObjectMap.get("reason") + "",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        },DataSave.get(getActivity(),"id","") + "",orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 reloads from page 1; any other result keeps the
        // current rows.
        if(requestCode == 1&&resultCode == 2){
            page = 1;
            mRefresh.setIsAutoPull(true);
            getMyOrderList();
        }
    }
}
