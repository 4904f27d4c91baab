/*
 * Shows a list of date groups, each holding its own nested list of goods rows, and keeps a string
 * "isSelect" flag in step on every group map and goods map while in delete mode. Each bind builds
 * a fresh ShopDetailGoodsListAdapter for the group's "item" list and wires its callback back up
 * through this adapter's OnCallBack. The public isDelete and index fields are set from outside and
 * read on the next bind. isDelete shows the group select icons and puts the child adapter in
 * delete mode. index chooses whether a bind clears every flag (0), sets every flag (1) or keeps
 * the current flags (2).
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

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShopDetailListAdapter extends RecyclerView.Adapter<ShopDetailListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;

    /**
     * Read only while binding, so a change shows once rows are rebound; when true, each group's
     * select icon is visible and the nested goods adapter gets isDelete too.
     */
    public boolean isDelete = false;
    /**
     * Bulk-selection mode used on each bind in delete mode: 0 writes "false" everywhere, 1 writes
     * "true", 2 leaves flags as the user set them. Any tap on a group icon or a goods row sets it
     * to 2, so later rebinds stop overwriting the user's choices.
     */
    public int index = 0;

    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack callBack) {
        this.onCallBack = callBack;
    }

    public ShopDetailListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_detail_list_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The group map is changed in place; its "isSelect" value is the string "true" or "false",
        // and the click listener below reads the same map.
        final Map map = mList.get(position);
        // A missing day or month shows as the text "null" because of string concatenation.
        holder.mDate.setText(map.get("day") + "号");
        holder.mMonth.setText(map.get("month") + "");

        final List mGoodsListData = (List) map.get("item");

        // A new child adapter is made on every bind, so the goods rows always reflect the current
        // maps in mGoodsListData.
        final ShopDetailGoodsListAdapter mAdapter = new ShopDetailGoodsListAdapter(mContext, mGoodsListData);

        mAdapter.setOnCallBack(new ShopDetailGoodsListAdapter.OnCallBack() {
            @Override
            public void onClick(String url, boolean isSelect, boolean isAllSelect) {
                // Switching to mode 2 stops later rebinds from undoing the selection this tap just
                // changed.
                index = 2;
                // isAllSelect tells whether every goods row of this group is now selected; the
                // group flag and icon mirror it, while the tapped row's own id and state are
                // forwarded as received.
                if (isAllSelect) {
                    map.put("isSelect", "true");
                    onCallBack.onItemChildClick(url, isSelect);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
                } else {
                    map.put("isSelect", "false");
                    onCallBack.onItemChildClick(url, isSelect);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
                }
            }

            @Override
            public void onImgClick(String url) {
                onCallBack.onImgClick(url);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.mGoodsList.setLayoutManager(mLayoutManager);
        holder.mGoodsList.setAdapter(mAdapter);

        if (isDelete) {
            mAdapter.isDelete = true;
            holder.mIsSelect.setVisibility(View.VISIBLE);

            // Example with index 1: every group map and every goods map of this group get "true",
            // so the check below draws xuanzekuang2. Modes 0 and 1 write to every group map on
            // each bind, not only to this row's.
            switch (index) {
                case 0:
                    setListSelect(0);
                    for (Map goodsMap : (List<Map>) mGoodsListData) {
                        goodsMap.put("isSelect", "false");
                    }
                    break;
                case 1:
                    for (Map goodsMap : (List<Map>) mGoodsListData) {
                        goodsMap.put("isSelect", "true");
                    }
                    setListSelect(1);
                    break;
                case 2:
                    break;
            }

            // Concatenating with "" turns a missing flag into "null", which counts as not
            // selected.
            if ((map.get("isSelect") + "").equals("true")) {
                holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
            } else {
                holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
            }
        } else {
            mAdapter.isDelete = false;
            holder.mIsSelect.setVisibility(View.GONE);
        }

        holder.mIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the whole group: the group flag and every goods map in its "item" list
                // flip together, and the caller gets the full goods list with the new state.
                if ((map.get("isSelect") + "").equals("true")) {
                    map.put("isSelect", "false");
                    // This is the same "item" list captured above as mGoodsListData.
                    for (Map mapContent : (List<Map>) mList.get(position).get("item")) {
                        mapContent.put("isSelect", "false");
                    }
                    onCallBack.onItemClick(mGoodsListData, false);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
                } else {
                    map.put("isSelect", "true");
                    for (Map mapContent : (List<Map>) mList.get(position).get("item")) {
                        mapContent.put("isSelect", "true");
                    }
                    onCallBack.onItemClick(mGoodsListData, true);
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
                }

                if (index != 2) {
                    index = 2;
                }

                // Redraws the nested goods rows so their icons show the flags just written.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Group-icon taps arrive as onItemClick with the group's goods list, goods-row taps as
     * onItemChildClick with that row's id and state, and image taps pass the URL through.
     */
    public interface OnCallBack {
        void onItemClick(List<Map<String, Object>> list, boolean isSelect);

        void onItemChildClick(String id, boolean isSelect);

        void onImgClick(String url);
    }

    /**
     * Writes "false" (0) or "true" (1) into every group map's "isSelect"; goods maps are not
     * touched here, and any other value does nothing.
     */
    private void setListSelect(int selectType) {
        switch (selectType) {
            case 0:
                for (Map<String, Object> map : mList) {
                    map.put("isSelect", "false");
                }
                break;
            case 1:
                for (Map<String, Object> map : mList) {
                    map.put("isSelect", "true");
                }
                break;
            default:

                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIsSelect;
        private TextView mDate;
        private TextView mMonth;
        private RecyclerView mGoodsList;

        public ViewHolder(View itemView) {
            super(itemView);

            mIsSelect = itemView.findViewById(R.id.shop_detail_list_item_is_select);

            mDate = itemView.findViewById(R.id.shop_detail_list_item_date);
            mMonth = itemView.findViewById(R.id.shop_detail_list_item_month);

            mGoodsList = itemView.findViewById(R.id.shop_detail_list_item_goods_list);

            // Turns off nested scrolling on the inner goods list so scrolling is driven by the
            // outer list.
            mGoodsList.setNestedScrollingEnabled(false);
        }
    }
}
