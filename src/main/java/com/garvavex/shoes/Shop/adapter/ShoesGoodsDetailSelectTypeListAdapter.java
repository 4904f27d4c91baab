/*
 * Draws one label per entry, using the same item layout as the size list, and lets the user mark
 * at most one of them, tracked by position in index. A tap on the marked entry unmarks it and a
 * tap on another entry moves the mark. After each tap the whole list is redrawn so the red and
 * gray styles follow the new index. The entries' contents are not read while binding; only the
 * list size and the positions matter.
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

public class ShoesGoodsDetailSelectTypeListAdapter extends RecyclerView.Adapter<ShoesGoodsDetailSelectTypeListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> mList;
    /**
     * Marked position, or -1 for none. onBindViewHolder reads it to pick each row's style.
     */
    private int index = -1;
    private OnCallBack onCallBack;
    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    public ShoesGoodsDetailSelectTypeListAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_new_goods_code_list_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind sets both the background and the text color, so recycled holders drop the
        // previous row's look.
        if (index==position){
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }else{
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_round));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.textColorGrayDeep));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the marked row again resets index to -1, so no row is highlighted after
                // the redraw.
                if (index==position){
                    index = -1;
                }else{
                    index = position;
                }
                // Redraws everything, so the row that was marked before is restyled too, not only
                // the tapped one.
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
        void onSelect(Map<String,Object> map);
        void onCancel(String number);
    }
}
