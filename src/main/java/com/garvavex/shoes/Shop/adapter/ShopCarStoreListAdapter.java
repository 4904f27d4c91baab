/*
 * Read-only cart list grouped by shop. Each row shows the shop's thumbnail and name from "merch"
 * and nests a ShopCarStoreGoodsListAdapter over that shop's "cart" list in a vertical
 * LinearLayoutManager. Unlike the editable cart adapter, it keeps no selection and reports no
 * taps.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShopCarStoreListAdapter extends RecyclerView.Adapter<ShopCarStoreListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;

    public boolean isDelete = false;

    public ShopCarStoreListAdapter(Context context, List<Map<String, Object>> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_car_store_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        // "merch" must hold a map; if it is absent, the next line throws a NullPointerException.
        Map<String, Object> merchMap = (Map<String, Object>) map.get("merch");
        Glide.with(mContext).load("" + merchMap.get("thumb")).into(holder.mShopImg);
        holder.mShopName.setText("" + merchMap.get("vendors_name"));

        final List<Map<String, Object>> mGoodsListData = (List<Map<String, Object>>) map.get("cart");
        // A new nested adapter and layout manager are made on every bind, so a reused row always
        // shows its current shop's items.
        ShopCarStoreGoodsListAdapter mAdapter = new ShopCarStoreGoodsListAdapter(mContext, mGoodsListData);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.mGoodsList.setLayoutManager(manager);
        holder.mGoodsList.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mShopImg;
        private TextView  mShopName;
        private RecyclerView mGoodsList;

        public ViewHolder(View itemView) {
            super(itemView);
            mShopImg = (ImageView) itemView.findViewById(R.id.shop_car_store_list_item_shop_img);
            mShopName = (TextView) itemView.findViewById(R.id.shop_car_store_list_item_shop_name);
            mGoodsList = (RecyclerView) itemView.findViewById(R.id.shop_car_store_list_item_goods_list);
            // Set once per inflated row, since the flag stays on the view across rebinds. Scroll
            // gestures are left to the outer list instead of the inner one.
            mGoodsList.setNestedScrollingEnabled(false);
        }
    }

    public int index = 0;


}
