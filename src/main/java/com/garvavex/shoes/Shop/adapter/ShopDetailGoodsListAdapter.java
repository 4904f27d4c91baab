/*
 * Lists a shop's goods. Each row shows a description and a three-column grid of the item's
 * "thumbs" through PublicImgListAdapter. When isDelete is true, a checkbox appears, backed by the
 * string "isSelect" in each item map. Toggling it counts the selected items and reports the item
 * id, its new state and whether every item is now selected. Tapping any image reports the item id.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavex.shoes.Public.adapter.PublicImgListAdapter;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShopDetailGoodsListAdapter extends RecyclerView.Adapter<ShopDetailGoodsListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;
    /**
     * Must be set before any tap; the listeners call it directly.
     */
    private OnCallBack onCallBack;

    /**
     * Read on every bind, so a change shows only after the list is refreshed.
     */
    public boolean isDelete = false;  //是否点击了编辑按钮

    public ShopDetailGoodsListAdapter(Context context, List<Map<String, Object>> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_detail_goods_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        holder.mContent.setText("" + map.get("description"));

        // Raw list handed to the image adapter as-is.
        final List mImgListData = (List) map.get("thumbs");
        if (isDelete){
            holder.mIsSelect.setVisibility(View.VISIBLE);
            if (("" + map.get("isSelect")).equals("true")){
                holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
            }else {
                holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
            }
        }else {
            holder.mIsSelect.setVisibility(View.GONE);
        }
        PublicImgListAdapter mAdapter = new PublicImgListAdapter(mContext, mImgListData);
        mAdapter.setOnCallBack(new PublicImgListAdapter.OnCallBack() {
            @Override
            public void onImgClick(int position, List<String> list, View view) {
                onCallBack.onImgClick("" + map.get("id"));
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        holder.mImgList.setLayoutManager(manager);
        // Passes scroll gestures to the outer list instead of the image grid.
        holder.mImgList.setNestedScrollingEnabled(false);
        holder.mImgList.setAdapter(mAdapter);

        holder.mIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (("" + map.get("isSelect")).equals("true")){
                    map.put("isSelect", "false");
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
                }else{
                    map.put("isSelect", "true");
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
                }
                // Counts every item marked "true" after this toggle.
                int num = 0;
                for (int i=0 ; i<mList.size() ; i++){
                    if (("" + mList.get(i).get("isSelect")).equals("true")){
                        num++;
                    }
                }
                // num greater than size minus one means all are selected. With 4 items, 4 selected
                // gives 4 > 3, so all are selected; 3 selected does not.
                if (num > (mList.size() - 1)){   //全选
                    // parseBoolean yields true only for the text "true" (any case), so a missing
                    // flag counts as false.
                    onCallBack.onClick("" + map.get("id"), Boolean.parseBoolean("" + map.get("isSelect")), true);
                }else{   //不是全选
                    onCallBack.onClick("" + map.get("id"), Boolean.parseBoolean("" + map.get("isSelect")), false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIsSelect;
        private TextView  mContent;
        private RecyclerView mImgList;

        public ViewHolder(View itemView) {
            super(itemView);
            mIsSelect = (ImageView) itemView.findViewById(R.id.shop_detail_goods_list_item_is_select);
            mContent = (TextView) itemView.findViewById(R.id.shop_detail_goods_list_item_content);
            mImgList = (RecyclerView) itemView.findViewById(R.id.shop_detail_goods_list_item_img_list);
        }
    }
    /**
     * Writes "isSelect" on every item: type 0 writes "false", type 1 writes "true", and any other
     * value does nothing.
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
     * onImgClick carries an item id; onClick carries the item id, its new state and whether every
     * item is selected.
     */
    public interface OnCallBack{
        public void onImgClick(String goodsId);
        public void onClick(String goodsId, boolean isSelect, boolean isAllSelect);
    }
}
