/*
 * Shows one shop's goods as a paged, pull-to-refresh list. Depending on the role extra, the user
 * either toggles the shop as collected or enters a delete mode, where goods are selected and
 * removed. init reads the intent extras, builds the adapter with its callbacks and wires the
 * scroll and refresh listeners. getStoreDetail then fetches page after page and advances page only
 * when a page comes back non-empty. Selected goods ids live in idMap, which the adapter callbacks,
 * the select-all toggle and the delete handler all change, and a page-1 response clears it.
 * mIsSelect's tag, "0" or "1", records the select-all state.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShopDetailListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Screen state is shared between the view callbacks and the network subscribers, which update the
 * same fields and views.
 */
public class ShopDetailActivity extends AppCompatActivity {

    @BindView(R.id.shop_detail_name)
    TextView mName;
    @BindView(R.id.shop_detail_collect_or_delete)
    ImageView mCollectOrDelete;
    @BindView(R.id.shop_detail_collect_or_delete_text)
    TextView mCollectOrDeleteText;
    @BindView(R.id.shop_detail_list)
    RecyclerView mList;
    @BindView(R.id.shop_detail_is_select)
    ImageView mIsSelect;
    @BindView(R.id.shop_detail_delete_layout)
    LinearLayout mDeleteLayout;
    @BindView(R.id.shop_detail_refresh)
    PDRefreshLayout mRefresh;

    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;

    private ShopDetailListAdapter mAdapter;
    /**
     * Each entry is a group map whose "item" key holds a list of goods maps carrying an "id". Its
     * "isSelect" value is compared as text, so a Boolean true and the string "true" both count.
     */
    private List<Map<String, Object>> mListData;
    private LoadingDialog progressDialog;
    /**
     * Next page to request. It starts at 1 and grows only after a non-empty page, so it stays
     * above 1 once anything has loaded.
     */
    private int page = 1;
    /**
     * 0 switches the screen into delete mode, and any other value means collect mode. It defaults
     * to 1 when the extra is absent.
     */
    private int role = 1;
    private String shopId = "";
    /**
     * Empty until the first successful load in role 1 fills it from "favorite". Later loads and
     * collect toggles do not update it.
     */
    private String isCollect = "";
    private NetResource mNetResource;
    /**
     * Set false when a scroll-triggered load starts, and set true again by that request's
     * completion or error, so only one such load runs at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Selected goods ids, stored with the id string as both key and value. Selecting the same id
     * twice keeps a single entry.
     */
    private Map<String, Object> idMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Must run after init, because init creates mNetResource on its last line.
        getStoreDetail();
    }

    private void init() {
        // String concatenation turns a missing extra into the text "null" rather than a null
        // reference.
        shopId = "" + getIntent().getStringExtra("id");
        role = getIntent().getIntExtra("role", 1);
        mName.setText("" + getIntent().getStringExtra("name"));

        // role 0 can delete goods, otherwise the shop can be collected
        if(role == 0){
            mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.dianpu_shanchu));
            mCollectOrDeleteText.setText("删除");
        } else {
            mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.dianpu_shoucang));
        }

        progressDialog = new LoadingDialog(this);
        // Shown for the first load. getStoreDetail's callbacks dismiss it.
        progressDialog.show();

        mListData = new ArrayList<>();
        mAdapter = new ShopDetailListAdapter(this, mListData);
        mAdapter.setOnCallBack(new ShopDetailListAdapter.OnCallBack() {
            @Override
            public void onItemClick(List<Map<String, Object>> item, boolean isSelect) {
                // A whole group was selected. The loop counts groups marked "true"; for example, 3
                // of 3 gives mI == 3, which turns on the select-all indicator. Every goods id in
                // the group is then added.
                if(isSelect){//当选
                    int mI = 0;
                    for(Map<String, Object> itemMap : mListData){
                        if((itemMap.get("isSelect") + "").equals("true")){
                            mI += 1;
                        }
                    }
                    if(mI == mListData.size()){
                        mIsSelect.setTag("1");
                        mIsSelect.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.xuanzekuang2));
                    }

                    for(int i = 0;i<item.size();i++){
                        Map<String, Object> mMap = item.get(i);
                        idMap.put(mMap.get("id") + "", mMap.get("id") + "");
                    }
                } else {//取消
                    // Deselecting any group always clears the select-all indicator, and that
                    // group's ids are then removed.
                    mIsSelect.setTag("0");
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.xuanzekuang1));
                    for(int i = 0;i<item.size();i++){
                        Map<String, Object> mMap = item.get(i);
                        idMap.remove(mMap.get("id") + "");
                    }
                }
            }

            @Override
            public void onItemChildClick(String sku_id, boolean isSelect) {
                // Same counting as onItemClick, but only the single sku_id is added or removed.
                if(isSelect){//当选
                    int mI = 0;
                    for(Map<String, Object> itemMap : mListData){
                        if((itemMap.get("isSelect") + "").equals("true")){
                            mI += 1;
                        }
                    }
                    if(mI == mListData.size()){
                        mIsSelect.setTag("1");
                        mIsSelect.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.xuanzekuang2));
                    }

                    idMap.put(sku_id, sku_id);
                } else {//取消
                    idMap.remove(sku_id);
                    mIsSelect.setTag("0");
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.xuanzekuang1));
                }
            }

            @Override
            public void onImgClick(String goods_id) {
                // Opens the goods detail screen with the tapped goods id.
                Intent mIntent = new Intent(ShopDetailActivity.this, ShopGoodsDetailActivity.class);
                mIntent.putExtra("id", goods_id);
                startActivity(mIntent);
            }
        });
        final LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mList.setLayoutManager(linearLayout);
        mList.setHasFixedSize(true);
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            private int lastVisibleItem;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is captured from init, so this position is counted over all
                // adapter items.
                lastVisibleItem = linearLayout.findLastVisibleItemPosition();
                // The load fires once the last visible position is at or past page * 10 - 12.
                // For example, page 2 gives position 8 and page 3 gives 18. canLoadMore blocks
                // further calls until the request completes or fails.
                if (page > 1 && lastVisibleItem >= page * 10 - 12 && canLoadMore) {
                    canLoadMore = false;
                    getStoreDetail();
                }
            }
        });

        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Resetting to 1 makes the response clear the list and the selection before adding
                // goods. The check in getStoreDetail also drops any later-page reply still in
                // flight.
                page = 1;
                getStoreDetail();
            }
        });
        mRefresh.setLoadMoreState(false);
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left attached to a destroyed activity.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.shop_detail_back, R.id.shop_detail_collect_or_delete, R.id.shop_detail_delete_30,
        R.id.shop_detail_is_select, R.id.shop_detail_delete})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_detail_is_select:

                // Before the first page-1 response sets the tag, getTag() is null and "" + null is
                // "null". A tap then takes the deselect branch.
                if((mIsSelect.getTag() + "").equals("0")){//全选
                    mIsSelect.setTag("1");
                    // The adapter's index mirrors the select-all state, and notifyDataSetChanged
                    // below redraws every row.
                    mAdapter.index = 1;
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
                    for(int i = 0;i<mListData.size();i++){
                        // Adds every goods id from every loaded group, so idMap holds exactly the
                        // loaded goods.
                        List<Map<String, Object>> item = (List<Map<String, Object>>)mListData.get(i).get("item");
                        for(int j = 0;j<item.size();j++){
                            Map<String, Object> mMap = item.get(j);
                            idMap.put(mMap.get("id") + "", mMap.get("id") + "");
                        }
                    }
                } else {//取消全选
                    mIsSelect.setTag("0");
                    mAdapter.index = 0;
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                    idMap.clear();
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.shop_detail_back:
                finish();
                break;
            case R.id.shop_detail_collect_or_delete:
                if(role == 0){
                    // In role 0 the button toggles delete mode. Leaving delete mode resets the
                    // select-all indicator and the adapter's index, and hides the delete bar.
                    if(mAdapter.isDelete){
                        mAdapter.isDelete = false;
                        mAdapter.index = 0;
                        mDeleteLayout.setVisibility(View.GONE);
                        mIsSelect.setTag("0");
                        mIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                    } else {
                        mAdapter.isDelete = true;
                        mDeleteLayout.setVisibility(View.VISIBLE);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    // In other roles the button asks the server to flip the collected state. The
                    // reply sets the icon.
                    progressDialog.show();
                    storeCollectOrCancel();
                }
                break;
            case R.id.shop_detail_delete_30:
                progressDialog.show();
                deleteGoodsBefore30();
                break;
            case R.id.shop_detail_delete:
                // With no ids selected, the tap does nothing.
                if(idMap.size() != 0){
                    progressDialog.show();
                    String ids = "";
                    Iterator<Map.Entry<String, Object>> itIdMap = idMap.entrySet().iterator();
                    while (itIdMap.hasNext()) {
                        Map.Entry<String, Object> mEntryId = itIdMap.next();
                        // Joins ids with trailing commas, and substring then drops the last one.
                        // For example, ids 12 and 15 give "12,15," and then "12,15". The order
                        // follows HashMap iteration, not the order of selection.
                        ids += mEntryId.getValue() + ",";
                    }
                    ids = ids.substring(0, ids.lastIndexOf(","));
                    progressDialog.show();
                    deleteGoods(ids);
                }
                break;
        }
    }

    //店铺详情
    private void getStoreDetail(){
        // Captures the page this request is for. If a refresh or delete resets page while the
        // request is in flight, the reply is ignored.
        final int requestPage = page;
        mNetResource.getStoreDetail(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Stops the refresh spinner and allows the next scroll-triggered load.
                mRefresh.setRefreshing(false);
                canLoadMore = true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore = true;
                progressDialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> resultMap) {
                // Concatenation turns a missing code into "null", which falls through to the
                // default branch and shows the server's reason.
                String error_code = "" + resultMap.get("error_code");
                switch (error_code){
                    case "0":
                        if(requestPage != page){
                            progressDialog.dismiss();
                            break;
                        }
                        Map<String, Object> mMap = (Map<String, Object>)resultMap.get("result");
                        if(isCollect.length() == 0 && role == 1){
                            // A numeric flag such as 1.0 prints as "1.0", and replace turns it
                            // into "1". "0" means not collected.
                            isCollect = ("" + mMap.get("favorite")).replace(".0", "");
                            if(isCollect.equals("0")){
                                mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.dianpu_shoucang));
                            } else {
                                mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.dianpu_shoucang2));
                            }
                        }

                        List<Map<String, Object>> mListItem = (List<Map<String, Object>>)mMap.get("goods");
                        // A page-1 reply replaces everything and resets the selection state. An
                        // empty first page shows the empty layout and keeps page at 1, so the
                        // scroll condition page > 1 never starts paging.
                        if(page == 1){
                            mListData.clear();
                            idMap.clear();
                            mIsSelect.setTag("0");
                            mIsSelect.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.xuanzekuang1));
                            mAdapter.index = 0;
                            if(mListItem.size() == 0){
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                page += 1;
                            }

                        } else {
                            // An empty later page leaves page unchanged, so the next scroll past
                            // the threshold requests the same page again.
                            if(mListItem.size() != 0){
                                page += 1;
                            }

                        }
                        mListData.addAll(mListItem);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopDetailActivity.this, "" + resultMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), page + "", shopId);
    }

    //收藏/取消收藏 店铺接口
    private void storeCollectOrCancel(){
        // Toggles the shop's collected state on the server.
        mNetResource.storeCollectOrCancel(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> resultMap) {
                String error_code = "" + resultMap.get("error_code");
                switch (error_code){
                    case "0":
                        Map<String, Object> mMap = (Map<String, Object>)resultMap.get("result");
                        // The icon follows the server's reply, not the local isCollect, and ".0"
                        // is stripped as in getStoreDetail.
                        String state = ("" + mMap.get("state")).replace(".0", "");
                        if(state.equals("0")){
                            mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.dianpu_shoucang));
                        } else {
                            mCollectOrDelete.setImageDrawable(ContextCompat.getDrawable(ShopDetailActivity.this, R.mipmap.dianpu_shoucang2));
                        }
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopDetailActivity.this, "" + resultMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), shopId);
    }

    /**
     * sku_id is the comma-joined list built in onClick.
     */
    private void deleteGoods(String sku_id){
        mNetResource.deleteGoods(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> resultMap) {
                String error_code = "" + resultMap.get("error_code");
                switch (error_code){
                    case "0":
                        Toast.makeText(ShopDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // After a successful delete, this reloads from page 1 with an empty
                        // selection. The dialog closes right away, before the reload finishes.
                        page = 1;
                        idMap.clear();
                        getStoreDetail();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopDetailActivity.this, "" + resultMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), sku_id);
    }

    private void deleteGoodsBefore30(){
        // Sends only the user id. The server's reply decides success, and the list is reloaded the
        // same way as after deleteGoods.
        mNetResource.deleteGoodsBefore30(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> resultMap) {
                String error_code = "" + resultMap.get("error_code");
                switch (error_code){
                    case "0":
                        Toast.makeText(ShopDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        page = 1;
                        idMap.clear();
                        getStoreDetail();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopDetailActivity.this, "" + resultMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }

}
