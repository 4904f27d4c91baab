/*
 * Shows one tab of the store's order list, filtered by a state passed through newInstance, with
 * pull-to-refresh, paging as the user scrolls, and actions on single orders. The list is first
 * loaded only once the view exists and the tab is visible. Each page response is appended to
 * mListData, which the StoreOrderListAdapter shares and reads. The adapter's callbacks open the
 * detail or shipping screen, send price changes, or open a popup to pick a reason for cancelling.
 * When a detail or shipping screen returns result code 2 for request 1, the list reloads from page
 * 1.
 */
package com.garvavex.shoes.StoreOrder.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.StoreOrder.StoreOrderDetailActivity;
import com.garvavex.shoes.StoreOrder.StoreOrderSendActivity;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderCancelListAdapter;
import com.garvavex.shoes.StoreOrder.adapter.StoreOrderListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The four views are assigned by the generated StoreOrderFragment_ViewBinding when
 * ButterKnife.bind runs in onCreateView.
 */
public class StoreOrderFragment extends Fragment {

    @BindView(R.id.order_list)
    RecyclerView                  mList;
    @BindView(R.id.public_loading_text)
    TextView                      mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout                  mLoadingLayout;
    @BindView(R.id.order_refresh)
    PDRefreshLayout               mRefresh;
    /**
     * This is the same list instance the adapter displays, so it is only cleared or filled in
     * place, never replaced.
     */
    private List<Map<String, Object>> mListData;
    private StoreOrderListAdapter mAdapter;
    /**
     * Order state filter, read from the arguments in onCreate; it stays -1 if no arguments were
     * set.
     */
    private int                   state    = -1;
    /**
     * The next page to request: 1 before the first page loads, then one past the last page that
     * returned items.
     */
    private int                   page     = 1;
    /**
     * Cleared while a scroll-triggered request is in flight, and set again in onCompleted or
     * onError.
     */
    private boolean               canLoadMore = true;
    /**
     * Set only after a successful page-1 response, so the tab is not reloaded every time it
     * becomes visible again.
     */
    private boolean               isLoad;
    private LoadingDialog         progressDialog;
    /**
     * Counts successful price-change responses in the current batch.
     */
    private int                   index    = 0;
    /**
     * isInit means the view is inflated and bound; isVisible means the tab is currently shown to
     * the user.
     */
    private boolean               isInit;
    private boolean               isVisible;
    /**
     * The reason picked in the cancel popup; an empty string means none has been chosen yet.
     */
    private String                cancelContent = "";
    private NetResource           mNetResource;

    public static StoreOrderFragment newInstance(int state) {
        StoreOrderFragment inst = new StoreOrderFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        inst.setArguments(args);
        return inst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        // setUserVisibleHint can run before the view exists, so this flag tells it whether
        // mRefresh and the list can be used yet.
        isInit = true;
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // This covers the case where the tab became visible before its view existed, when
        // setUserVisibleHint had to skip the load.
        if (isInit && isVisible) {
            mRefresh.setIsAutoPull(true);
            getMyStoreOrderList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // Re-showing a tab that has already loaded does not fetch again; pull-to-refresh or a
            // returning result does that instead.
            if (isVisible && isInit && !isLoad) {
                mRefresh.setIsAutoPull(true);
                getMyStoreOrderList();
            }
        }else {
            isVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void init() {
        progressDialog = new LoadingDialog(getActivity());
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A refresh restarts at page 1, and the page-1 branch of the response clears the
                // old rows before adding new ones.
                page = 1;
                getMyStoreOrderList();
            }
        });
        // Paging past the first page is started by the scroll listener below, not by the refresh
        // layout.
        mRefresh.setLoadMoreState(false);
        mListData = new ArrayList<>();
        page = 1;
        isLoad = false;
        mAdapter = new StoreOrderListAdapter(getActivity(), mListData, state);
        mAdapter.setOnCallBack(new StoreOrderListAdapter.OnCallBack() {
            @Override
            public void onItemClick(String id) {
                Intent it = new Intent(getActivity(), StoreOrderDetailActivity.class);
                it.putExtra("state", state);
                it.putExtra("id", id);
                // Only states 0 and 1 open the detail screen for a result, so only those tabs
                // reload from onActivityResult after a detail change.
                switch (state){
                    case 0:
                    case 1:
                        startActivityForResult(it, 1);
                        break;
                    default:
                        startActivity(it);
                        break;
                }
            }

            @Override
            public void onChangePrice(final List<Map<String, Object>> list) {
                InputMethodManager itm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                itm.hideSoftInputFromWindow(mList.getWindowToken(), 0);
                progressDialog.show();
                // Each batch counts up from zero, and the dialog stays up until every item's
                // request has succeeded.
                index = 0;
                // One request is sent per changed item, and all of them run at once. Any failure
                // dismisses the dialog straight away.
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> item = list.get(i);
                    myStoreOrderModifyPrice("" + item.get("id"), "" + item.get("price"), list.size());
                }
            }

            @Override
            public void onCancelOrder(String id, int position) {
                showIndustrySortPopup(id, position);
            }

            @Override
            public void onSend(String id) {
                Intent it = new Intent(getActivity(), StoreOrderSendActivity.class);
                it.putExtra("id", id);
                startActivityForResult(it, 1);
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
                // Example: after one page of 10 rows, page is 2 and the threshold is 8; after 20
                // rows, page is 3 and the threshold is 18.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // page already points at the next page, so this is two items before the end of the loaded data
                if (page > 1 && lastVisibleItem >= page * 10 - 12) {
                    // The flag is cleared before the request so that later scroll events do not
                    // send duplicate requests for the same page.
                    if (canLoadMore) {
                        canLoadMore = false;
                        getMyStoreOrderList();
                    }
                }
            }

        });
        mNetResource = new NetResource(getActivity());
    }

    private void showIndustrySortPopup(final String id, final int position) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View popupView = inflater.inflate(R.layout.popup_store_order_cancel, null);

        ImageView mCancel = (ImageView) popupView.findViewById(R.id.popup_store_order_cancel_button);
        TextView mCancelOrder = (TextView) popupView.findViewById(R.id.popup_store_order_cancel_confirm);
        RecyclerView mList = (RecyclerView) popupView.findViewById(R.id.popup_store_order_cancel_list);
        // Reset so a reason picked in an earlier popup is not reused for this order.
        cancelContent = "";
        String reason = getResources().getString(R.string.test_store_order_cancel_data);
        // The reason choices come from a JSON array in a string resource, parsed into a list of
        // maps for the adapter.
        List<Map<String, Object>> list = new Gson().fromJson(reason, new TypeToken<List<Map<String, Object>>>(){}.getType());
        StoreOrderCancelListAdapter adapter = new StoreOrderCancelListAdapter(getActivity(), list);
        adapter.setOnCallBack(new StoreOrderCancelListAdapter.OnCallBack() {
            @Override
            public void onItemClick(String reason) {
                cancelContent = reason;
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background, together with setFocusable, lets the popup take focus and
        // close from outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity behind the popup; the dismiss listener sets it back to full opacity on
        // every close path.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mList, Gravity.CENTER, 0, 0);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is blocked until a reason is selected; otherwise the popup stays open
                // and a toast asks for one.
                if (cancelContent.length() == 0) {
                    Toast.makeText(getActivity(), "请选择取消订单的原因", Toast.LENGTH_SHORT).show();
                }else {
                    popupWindow.dismiss();
                    progressDialog.show();
                    cancelMyStoreOrder(id, cancelContent, position);
                }
            }
        });
    }

    private void backgroundAlpha(float alpha){
        // Changing alpha on the host window's attributes dims the whole activity, not just this
        // fragment.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha=alpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    private void getMyStoreOrderList() {
        // The page is copied at send time, so onNext can tell whether a refresh has changed page
        // while this request was in flight.
        final int requestPage = page;
        // Sends the stored user id, the page number and the state filter, all as strings.
        mNetResource.getMyStoreOrderList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mRefresh.setRefreshing(false);
                // onCompleted and onError both stop the refresh spinner and re-arm paging, so a
                // failed load does not block further scrolling.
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
                // The hash of "0" is 48, and the equals check below confirms the match. Any other
                // code, or a hash collision, falls through to the default toast.
                switch (("" + stringObjectMap.get("error_code")).hashCode()) {
                    case 48:
                        if ("0".equals("" + stringObjectMap.get("error_code"))) {
                            // A stale response is dropped: for example, a page-3 request returns
                            // after a pull-to-refresh has reset page to 1, so 3 != 1 and nothing
                            // is added.
                            if (requestPage != page) {
                                break;
                            }
                            Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");
                            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("orders_list");
                            // For page 1 the old rows are cleared, and an empty result hides the
                            // list and shows the loading layout instead.
                            if (page == 1) {
                                isLoad = true;
                                mListData.clear();
                                if (list.size() == 0) {
                                    mList.setVisibility(View.GONE);
                                    mLoadingLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mList.setVisibility(View.VISIBLE);
                                    mLoadingLayout.setVisibility(View.GONE);
                                    // page only moves forward when rows arrived, so the next
                                    // request asks for the page after the last one that returned
                                    // data.
                                    page++;
                                }
                            } else {
                                if (list.size() != 0) {
                                    page++;
                                }
                            }
                            // Rows are appended to the shared list and the adapter redraws; on
                            // page 1 this runs after the clear above.
                            mListData.addAll(list);
                            mAdapter.notifyDataSetChanged();

                            break;
                        }
                    default:
                        // Non-zero error codes show the server's reason text, and only while the
                        // fragment is still attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        }

                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), "" + page, "" + state);
    }

    private void myStoreOrderModifyPrice(String id, String price, final int size) {
        mNetResource.myStoreOrderModifyPrice(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (("" + stringObjectMap.get("error_code")).hashCode()) {
                    case 48:
                        if ("0".equals("" + stringObjectMap.get("error_code"))) {
                            // index is shared by every request in the batch, while size is the
                            // batch length passed in when each request was sent.
                            synchronized (this) {
                                index++;
                            }
                            // index is reset when a batch starts and when it completes. size is the
                            // batch length captured when the requests were sent.
                            if (index == size) {
                                // Dismissing here, after the last success, ends the batch; index
                                // goes back to zero for the next one.
                                index = 0;
                                progressDialog.dismiss();
                            }
                            break;
                        }
                    default:
                        // A failed item ends the wait for the batch at once, even if other
                        // requests are still pending.
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        }
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), id, price);
    }

    private void cancelMyStoreOrder(String id, String reason, final int position) {
        mNetResource.cancelMyStoreOrder(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (("" + stringObjectMap.get("error_code")).hashCode()) {
                    case 48:
                        if ("0".equals("" + stringObjectMap.get("error_code"))) {
                            // position is the adapter index captured when the popup opened, and
                            // the row is removed only after the server accepts the cancel.
                            mListData.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            mAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                            break;
                        }
                    default:
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        }
                }
            }
        }, "" + DataSave.get(getActivity(), "id", ""), id, reason);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail and shipping screens both use request code 1, and result code 2 from them
        // triggers a full reload from page 1.
        if (requestCode == 1 && resultCode == 2) {
            page = 1;
            mRefresh.setIsAutoPull(true);
            getMyStoreOrderList();
        }
    }

}
