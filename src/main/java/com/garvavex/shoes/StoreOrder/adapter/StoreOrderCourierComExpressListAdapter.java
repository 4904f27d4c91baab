/*
 * Lists the express entries of one courier group as single text rows, used as the nested list
 * inside StoreOrderCourierComListAdapter. Each entry map supplies "expresscom", shown upper-cased,
 * and "express". Tapping a row passes both raw values, not upper-cased, to OnCallBack, which must
 * be set before any click.
 */
package com.garvavex.shoes.StoreOrder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class StoreOrderCourierComExpressListAdapter    extends RecyclerView.Adapter<StoreOrderCourierComExpressListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;

    public StoreOrderCourierComExpressListAdapter(Context context, List<Map<String,Object>> mList){
        mContext = context;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack callBack){
        this.onCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view                           = inflater.inflate(R.layout.adapter_store_courier_com_list_item_express_list_item, viewGroup, false);
        ViewHolder viewHolder               = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Map item = mList.get(i);

        // Upper-casing only changes the display; for example "abc" shows as "ABC" while a click on
        // that row still reports "abc".
        viewHolder.mName.setText((""+item.get("expresscom")).toUpperCase());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values go through string concatenation, so a missing key arrives as the
                // text "null".
                onCallBack.onItemClick(""+item.get("expresscom"),""+item.get("express"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Delegating to the superclass returns 0 for every position, so all rows share one view type
     * and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.store_courier_com_list_item_express_list_item_name);
        }
    }

    public interface OnCallBack {
        void onItemClick(String expressCom, String express);
    }
}
