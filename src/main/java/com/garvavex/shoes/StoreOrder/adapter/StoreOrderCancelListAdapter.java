/*
 * Shows a single-choice list of cancellation options, each a map whose "content" value is the row
 * text. A click reports that text through OnCallBack, stores the clicked position in index and
 * redraws every row. On that redraw, onBindViewHolder gives only the matching row the selected
 * background and all others the unselected one. The host must call setOnCallBack before the first
 * click.
 */
package com.garvavex.shoes.StoreOrder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class StoreOrderCancelListAdapter extends RecyclerView.Adapter<StoreOrderCancelListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;
    /**
     * Position of the selected row; -1 means nothing is selected, so no row matches in
     * onBindViewHolder until the first click.
     */
    private int index = -1;

    public StoreOrderCancelListAdapter(Context context, List<Map<String,Object>> mList){
        mContext = context;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack callBack){
        this.onCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view                           = inflater.inflate(R.layout.adapter_store_order_cancel_list_item, viewGroup, false);
        ViewHolder viewHolder               = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Map content = this.mList.get(position);

        // A missing "content" key shows as the text "null", because string concatenation converts
        // the null value.
        viewHolder.mContent.setText(""+content.get("content"));

        if (index==position){
            viewHolder.mIsSelect.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang2));
        } else {
            viewHolder.mIsSelect.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang1));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before index changes, so it receives the text of the row just
                // tapped.
                onCallBack.onItemClick(""+content.get("content"));
                index = position;
                // A full refresh is needed, not just this row, so the previously selected row is
                // rebound and loses its selected background.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView    mContent;
        private ImageView   mIsSelect;

        public ViewHolder(View view) {
            super(view);
            mIsSelect                   = (ImageView) view.findViewById(R.id.popup_store_order_cancel_list_item_is_select);
            mContent                    = (TextView) view.findViewById(R.id.popup_store_order_cancel_list_item_name);
        }
    }

    public interface OnCallBack {
        void onItemClick(String content);
    }
}
