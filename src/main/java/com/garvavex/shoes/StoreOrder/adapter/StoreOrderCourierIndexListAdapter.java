/*
 * Lists index letters as text rows, with each row lining up with the same row of the courier list.
 * A tap on a row is reported through the callback with that row's position. The list is held by
 * reference and must not be null.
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

/**
 * 快递公司列表右侧的字母索引, 每一项对应快递公司列表的同一行, 点击回调这一行的下标.
 */
public class StoreOrderCourierIndexListAdapter extends RecyclerView.Adapter<StoreOrderCourierIndexListAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private OnCallBack onCallBack;

    public StoreOrderCourierIndexListAdapter(Context context, List<String> mList) {
        mContext = context;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack callBack) {
        this.onCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false since the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_store_courier_index_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.mName.setText(mList.get(i));
        // Set on every bind, replacing the listener from the row this holder showed before, so the
        // reported index is the one bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at tap time, so a callback set after binding still receives
                // taps.
                if (onCallBack != null) {
                    onCallBack.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mName;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.store_courier_index_list_item_name);
        }
    }

    public interface OnCallBack {
        void onItemClick(int position);
    }
}
