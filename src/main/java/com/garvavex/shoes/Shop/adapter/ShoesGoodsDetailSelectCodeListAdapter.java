/*
 * Shows each entry's "val" as a tappable label and keeps at most one entry chosen, tracked by its
 * position in index. A tap on the chosen entry clears index and calls onCancel. A tap on any other
 * entry moves index there and calls onSelect with that entry's text. Either way the whole list is
 * redrawn, so the old and new entries swap their red and gray styles. setOnCallBack must be called
 * before the first tap, because the click handler calls the callback directly.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShoesGoodsDetailSelectCodeListAdapter extends RecyclerView.Adapter<ShoesGoodsDetailSelectCodeListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> mList;
    /**
     * Position of the chosen entry, or -1 for none. It is public so callers can read or reset it,
     * but a reset only shows after the adapter is notified, because only onBindViewHolder reads
     * it.
     */
    public int index = -1;
    private ShoesGoodsDetailSelectCodeListAdapter.OnCallBack onCallBack;
    public void setOnCallBack(ShoesGoodsDetailSelectCodeListAdapter.OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    public ShoesGoodsDetailSelectCodeListAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ShoesGoodsDetailSelectCodeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_new_goods_code_list_item, parent,false);
        return new ShoesGoodsDetailSelectCodeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoesGoodsDetailSelectCodeListAdapter.ViewHolder holder, final int position) {
        final Map<String,Object> map = mList.get(position);
        // Both branches set the background and the text color, because a recycled holder would
        // otherwise keep the look of the row it showed before.
        if (index==position){
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }else{
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_round));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.textColorGrayDeep));
        }
        // String concatenation turns a missing "val" into the text "null" instead of throwing.
        holder.mNumber.setText(""+map.get("val"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index==position){
                    index = -1;
                    onCallBack.onCancel();
                }else{
                    index = position;
                    onCallBack.onSelect(""+map.get("val"));
                }
                // A full refresh is needed because the previously chosen row, which may be far
                // from this one, must lose its highlight. For example, with index at 2, tapping
                // row 5 restyles both rows 2 and 5.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNumber;
        public ViewHolder(View itemView) {
            super(itemView);
            mNumber = (TextView)itemView.findViewById(R.id.shoes_new_goods_code_list_item_number);
        }
    }

    public interface OnCallBack{
        void onSelect(String number);
        void onCancel();
    }
}
