/*
 * Builds the courier picker as a list of groups, where each group map carries a "name" title, an
 * "isHead" flag and an "item" list of express entries. getItemViewType picks the head or normal
 * layout per row, and onCreateViewHolder inflates it. onBindViewHolder sets the title and fills
 * the row's inner RecyclerView with a fresh StoreOrderCourierComExpressListAdapter. Clicks in any
 * inner list are passed up unchanged through this adapter's OnCallBack, so the host sees one
 * callback for the whole picker.
 */
package com.garvavex.shoes.StoreOrder.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class StoreOrderCourierComListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;
    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder; the two
     * values only need to differ.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;

    public StoreOrderCourierComListAdapter(Context context, List<Map<String,Object>> mList){
        mContext = context;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack callBack){
        this.onCallBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any type other than TYPE_HEAD falls through to the normal item layout.
        if (viewType== TYPE_HEAD) {
            HeadViewHolder viewHolder;
            View view = inflater.inflate(R.layout.adapter_store_courier_com_list_head_item, viewGroup, false);
            viewHolder = new HeadViewHolder(view);
            return viewHolder;
        }
        ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.adapter_store_courier_com_list_item, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class, not the view type, selects the branch; this matches because each view
        // type is always created with its own holder class.
        if (viewHolder instanceof HeadViewHolder){
            final Map item = mList.get(i);
            HeadViewHolder holder = (HeadViewHolder)viewHolder;

            holder.mTitle.setText(""+item.get("name"));

            // The "item" value must be a list of maps; the inner adapter keeps this same list
            // object as its data.
            List<Map<String,Object>> expressList    = (List<Map<String,Object>>) item.get("item");
            // A new inner adapter is made on every bind, so a recycled row never keeps the express
            // list of the group it showed before.
            StoreOrderCourierComExpressListAdapter adapter   = new StoreOrderCourierComExpressListAdapter(mContext,expressList);
            adapter.setOnCallBack(new StoreOrderCourierComExpressListAdapter.OnCallBack() {
                @Override
                public void onItemClick(String expressCom, String express) {
                    onCallBack.onItemClick(expressCom,express);
                }
            });
            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            // Turning off nested scrolling lets the inner list move with the outer list instead of
            // scrolling on its own.
            holder.mExpressList.setNestedScrollingEnabled(false);
            holder.mExpressList.setLayoutManager(ms);
            holder.mExpressList.setAdapter(adapter);
        } else {
            final Map item = mList.get(i);
            ViewHolder holder = (ViewHolder)viewHolder;

            // Unlike the head row, a normal row shows its group name upper-cased.
            holder.mTitle.setText((""+item.get("name")).toUpperCase());

            List<Map<String,Object>> expressList    = (List<Map<String,Object>>) item.get("item");
            StoreOrderCourierComExpressListAdapter adapter   = new StoreOrderCourierComExpressListAdapter(mContext,expressList);
            adapter.setOnCallBack(new StoreOrderCourierComExpressListAdapter.OnCallBack() {
                @Override
                public void onItemClick(String expressCom, String express) {
                    onCallBack.onItemClick(expressCom,express);
                }
            });
            LinearLayoutManager ms = new LinearLayoutManager(mContext);
            holder.mExpressList.setNestedScrollingEnabled(false);
            holder.mExpressList.setLayoutManager(ms);
            holder.mExpressList.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A Boolean true and the string "true" both match, since concatenation turns either into
        // "true"; a missing key becomes "null" and gives TYPE_ITEM.
        if ((""+this.mList.get(position).get("isHead")).equals("true")){
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView mExpressList;
        public ViewHolder(View view) {
            super(view);
            mTitle                       = (TextView) view.findViewById(R.id.store_courier_com_list_item_title);
            mExpressList                 = (RecyclerView) view.findViewById(R.id.store_courier_com_list_item_express_list);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView mExpressList;
        public HeadViewHolder(View view) {
            super(view);
            mTitle                       = (TextView) view.findViewById(R.id.store_courier_com_list_head_item_title);
            mExpressList                 = (RecyclerView) view.findViewById(R.id.store_courier_com_list_head_item_express_list);
        }
    }

    public interface OnCallBack {
        void onItemClick(String expressCom, String express);
    }
}
