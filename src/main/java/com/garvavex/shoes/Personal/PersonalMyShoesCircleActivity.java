/*
 * Shows the signed-in user's own shoe-circle posts in a RecyclerView, with pull-to-refresh, paging
 * when the list is scrolled to the bottom, image preview, browsing and per-item delete. onCreate
 * builds the adapter and listeners in init and then calls myShoesCircle for the first page. The
 * scroll listener and the refresh listener both call myShoesCircle again, and all three share the
 * page counter and the canLoadMore flag. Deletes go through myShoesCircleDelete, which removes the
 * row at the adapter position it was given. One LoadingDialog is shown before a request and is
 * dismissed when its response or error arrives.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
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
import com.garvavex.shoes.Personal.adater.PersonalMyShoesCircleListAdapter;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleBrowseActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的鞋圈
 */

public class PersonalMyShoesCircleActivity extends AppCompatActivity {
    @BindView(R.id.personal_my_shoes_circle_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    /**
     * Shown in place of the list when the first page comes back empty.
     */
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.personal_my_shoes_circle_refresh)
    PDRefreshLayout mRefresh;
    /**
     * The adapter holds this same list instance, so it is only ever changed in place and followed
     * by a notify call; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Map<String, Object>> mListData;
    private PersonalMyShoesCircleListAdapter mAdapter;
    private NetResource mNetResource;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by pull-to-refresh, and only
     * moves forward after a successful response that contained items.
     */
    private int page = 1;
    private LoadingDialog progressDialog;
    /**
     * Cleared while a scroll-triggered request is in flight, so repeated idle events at the bottom
     * do not send duplicate requests; set again in onCompleted and onError.
     */
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so the shared container only tracks live
        // instances.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_my_shoes_circle);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xFFFFFFFF);
        StatusBarUtil.StatusBarLightMode(this);

        // init must run first because it creates mNetResource and the dialog that myShoesCircle
        // uses.
        init();
        myShoesCircle();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // This dialog covers the first load; myShoesCircle's callbacks dismiss it.
        progressDialog.show();

        mListData = new ArrayList<>();
        mAdapter = new PersonalMyShoesCircleListAdapter(this,mListData);
        mAdapter.setOnCallBack(new PersonalMyShoesCircleListAdapter.OnCallBack() {
            @Override
            public void onClick(String id) {

            }

            @Override
            public void onImgClick(List<String> list,int position) {
                Intent intent = new Intent(PersonalMyShoesCircleActivity.this, ImgLoadActivity.class);
                // The cast picks the Serializable overload of putExtra, so the adapter must hand
                // over a list type that implements Serializable.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onDelete(String id, int position) {
                // The dialog is dismissed by myShoesCircleDelete's onNext or onError.
                progressDialog.show();
                myShoesCircleDelete(id,position);
            }

            @Override
            public void onBrowse(String id) {
                Intent intent = new Intent(PersonalMyShoesCircleActivity.this, ShoesCircleBrowseActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // Captured by the scroll listener below to read the last visible position.
        LinearLayoutManager layoutManager = new LinearLayoutManager(PersonalMyShoesCircleActivity.this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);
        // 是否加载更多
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so onScrollStateChanged can check it once scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 触底时标记为不可再加载
                if (!canLoadMore) {
                    return;
                }
                // Pages only when scrolling has stopped with the final row in view, e.g. 10 rows
                // and last visible index 9 gives 9 + 1 == 10, which triggers a request for the
                // current page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
                        canLoadMore = false;
                        myShoesCircle();
                    }
                }
            }
        });
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                // Resetting to 1 makes onNext treat the reply as a first page and clear the old
                // rows before adding new ones.
                page = 1;
                myShoesCircle();
            }
        });
        // 取消刷新加载更多
        mRefresh.setLoadMoreState(false);

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_my_shoes_circle_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_my_shoes_circle_back: // 返回键
                finish();
                break;
        }
    }

    /**
     * 我的鞋圈
     */
    private void myShoesCircle() {
        // Snapshot of the page being requested. If a refresh resets page to 1 while a page 3
        // request is pending, that reply arrives with requestPage 3 != 1 and is dropped.
        final int requestPage = page;
        mNetResource.myShoesCircle(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Only stops the spinner and re-enables paging; the dialog is dismissed in onNext.
                mRefresh.setRefreshing(false);
                canLoadMore=true;
            }

            @Override
            public void onError(ApiException e) {
                mRefresh.setRefreshing(false);
                canLoadMore=true;
                progressDialog.dismiss();
                Toast.makeText(PersonalMyShoesCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> data) {
                // Concatenating with "" turns any value into a String for the switch; "0" is
                // success and every other code shows the server's reason text.
                switch ("" + data.get("error_code")) {
                    case "0":
                        if (requestPage != page) {
                            progressDialog.dismiss();
                            break;
                        }
                        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("result");

                        // On the first page the list is cleared. An empty result swaps in the
                        // empty layout and leaves page at 1. Otherwise the list is shown and page
                        // becomes 2.
                        if (page == 1) {
                            mListData.clear();
                            if (list.size() == 0) {
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page++;
                            }
                        } else if (list.size() != 0) {
                            page++;
                        }
                        // Adding an empty list is a no-op, so this also runs safely on an empty
                        // page.
                        mListData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalMyShoesCircleActivity.this, "" + data.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(PersonalMyShoesCircleActivity.this, "id", ""), "" + page);
    }

    /**
     * 删除鞋圈
     */
    private void myShoesCircleDelete(String circleID,final int position) {
        mNetResource.myShoesCircleDelete(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalMyShoesCircleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> data) {
                switch ("" + data.get("error_code")) {
                    case "0":
                        // position comes from the adapter's click, so the row order in mListData
                        // and in the adapter must be the same.
                        mListData.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        // After the removal animation is queued, the full refresh also rebinds
                        // every remaining row.
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalMyShoesCircleActivity.this, "" + data.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(PersonalMyShoesCircleActivity.this, "id", ""),circleID);
    }
}
