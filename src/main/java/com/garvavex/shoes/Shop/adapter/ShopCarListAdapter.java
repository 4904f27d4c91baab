/*
 * Shows the cart grouped by shop. Each row takes a "merch" map for the shop's thumbnail and name
 * and a "cart" list of item maps, which feeds a nested ShopCarGoodsListAdapter. Selection is the
 * string "true" or "false" under "isSelect" in both the shop map and each item map, so this
 * adapter, the nested one and the host share state through the same maps. The public index picks
 * what the next bind does to selection: 0 clears everything, 1 selects everything, 2 keeps what is
 * stored. Taps reach the host through OnCallBack, which must be set before any row is tapped.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class ShopCarListAdapter extends RecyclerView.Adapter<ShopCarListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference: binds and clicks write "isSelect" straight into these maps, so the host
     * sees every change without a copy.
     */
    private List<Map<String, Object>> mList;

    private OnCallBack onCallBack;

    /**
     * Copied into each nested adapter during bind, so a change shows only after rows are bound
     * again.
     */
    public boolean isEdit = false;  //是否点击了编辑按钮

    public ShopCarListAdapter(Context context, List<Map<String, Object>> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_car_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        // "merch" must hold a map; if it is absent, the next line throws a NullPointerException.
        Map<String, Object> merchMap = (Map<String, Object>) map.get("merch");
        // Concatenating with "" turns a missing value into the text "null" rather than throwing.
        Glide.with(mContext).load("" + merchMap.get("thumb")).into(holder.mShopImg);
        holder.mShopName.setText("" + merchMap.get("vendors_name"));

        final List<Map<String, Object>> mGoodsListData = (List<Map<String, Object>>) map.get("cart");
        // A fresh nested adapter is built on every bind over the same cart list, so item edits
        // land in the shared data.
        final ShopCarGoodsListAdapter mAdapter = new ShopCarGoodsListAdapter(mContext, mGoodsListData);
        mAdapter.setOnCallBack(new ShopCarGoodsListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, boolean isSelect, boolean allSelect) {
                // Set to 2 so later binds keep the selection this tap created instead of resetting
                // it.
                index = 2;  //代表点击了哪个按钮
                // allSelect true means every item in this shop is now selected, so the shop
                // checkbox follows it.
                if (allSelect){
                    map.put("isSelect", "true");
                    onCallBack.onItemChildClick(id, isSelect);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
                }else{
                    map.put("isSelect", "false");
                    onCallBack.onItemChildClick(id, isSelect);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
                }
            }

            @Override
            public void onModifyNumber(String id, int num) {
                onCallBack.onModifyNumber(id, num);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.mGoodsList.setLayoutManager(manager);
        holder.mGoodsList.setAdapter(mAdapter);
        //判断是否点击了全选按钮,如果点击了把该商铺的所有商品全部选中
        switch (index){
            case 0: //默认状态
                setListSelect(0);
                for (Map<String, Object> goodsMap : mGoodsListData){
                    goodsMap.put("isSelect", "false");
                }
                break;
            case 1: //按下全选按钮
                for (Map<String, Object> goodsMap : mGoodsListData){
                    goodsMap.put("isSelect", "true");
                }
                setListSelect(1);
                break;
            case 2: //按下子项按钮
                break;
        }
        // Read after the switch so the icon shows the state the reset just wrote.
        if (("" + map.get("isSelect")).equals("true")){
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
        }else{
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
        }
        if (isEdit){
            mAdapter.isEdit = true;
        }else{
            mAdapter.isEdit = false;
        }
        // Tapping the shop checkbox flips the shop flag and copies the new value to all of its
        // items.
        holder.mIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (("" + map.get("isSelect")).equals("true")){
                    map.put("isSelect", "false");
                    // Looks up the cart list by the position captured at bind time.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) mList.get(position).get("cart");
                    for (Map<String, Object> m : list){
                        m.put("isSelect", "false");
                    }
                    onCallBack.onItemClick(mGoodsListData, false);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
                }else{
                    map.put("isSelect", "true");
                    List<Map<String, Object>> list = (List<Map<String, Object>>) mList.get(position).get("cart");
                    for (Map<String, Object> m : list){
                        m.put("isSelect", "true");
                    }
                    onCallBack.onItemClick(mGoodsListData, true);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
                }
                // Switches to keep-stored mode, so the next bind does not undo this tap.
                if (index != 2){
                    index = 2;
                }
                // Redraws the nested list so the item checkboxes pick up the flags written above.
                mAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per inflated row; binds then reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIsSelect;
        private ImageView mShopImg;
        private TextView  mShopName;
        private RecyclerView mGoodsList;

        public ViewHolder(View itemView) {
            super(itemView);
            mIsSelect = (ImageView) itemView.findViewById(R.id.shop_car_list_item_is_select);
            mShopImg = (ImageView) itemView.findViewById(R.id.shop_car_list_item_shop_img);
            mShopName = (TextView) itemView.findViewById(R.id.shop_car_list_item_shop_name);
            mGoodsList = (RecyclerView) itemView.findViewById(R.id.shop_car_list_item_goods_list);
        }
    }

    /**
     * Read on every bind and set from outside, and by taps inside rows.
     */
    public int index = 0;   //默认状态 0是默认状态 1是全选按钮 2是子项按钮
    /**
     * Writes "isSelect" on every shop map: type 0 writes "false", type 1 writes "true", and any
     * other value does nothing.
     */
    private void setListSelect(int type){
        switch (type){
            case 0:
                for (Map<String, Object> map : mList){
                    map.put("isSelect", "false");
                }
                break;
            case 1:
                for (Map<String, Object> map : mList){
                    map.put("isSelect", "true");
                }
                break;
        }
    }

    /**
     * onItemClick gets a shop's cart list and its new state, onItemChildClick gets one item's id
     * and state, and onModifyNumber passes on quantity changes from the nested list.
     */
    public interface OnCallBack{
        public void onItemClick(List<Map<String, Object>> list, boolean flag);
        public void onItemChildClick(String id, boolean flag);
        public void onModifyNumber(String id, int num);
    }

}
