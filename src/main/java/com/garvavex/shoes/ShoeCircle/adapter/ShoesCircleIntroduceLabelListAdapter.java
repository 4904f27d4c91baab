/*
 * Shows a list of label maps as tappable chips and lets the user pick at most one. The public
 * index field holds the chosen row. Binding paints that row with white text on the red border and
 * every other row grey. A tap sends the row's "id" to the callback, stores the row as index and
 * redraws the whole list, so the earlier pick loses its highlight.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

/**
 * 发送简介  选择标签 Adapter
 */

public class ShoesCircleIntroduceLabelListAdapter extends RecyclerView.Adapter<ShoesCircleIntroduceLabelListAdapter.ViewHolder>{

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack mOnCallBack;
    public interface OnCallBack{
        void onClick(String id);
    }
    /**
     * Position of the selected row. It starts at -1, which matches no position, so no row is
     * highlighted until a tap or until outside code sets it.
     */
    public int index =-1;
    /**
     * The list is kept by reference, so rows the owner adds or removes show after a notify call.
     */
    public  ShoesCircleIntroduceLabelListAdapter(Context mContext,List<Map<String,Object>> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack mOnCallBack){
        this.mOnCallBack = mOnCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_label_list_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final  Map<String,Object> map = mList.get(position);
        // Concatenating with "" turns a missing name into the text "null" instead of throwing.
        holder.mName.setText(map.get("name")+"");
        // Both branches set colour and background, because a recycled holder keeps the style of
        // the row it showed before.
        if(position==index){
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
            holder.mLayout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
        }else{
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.colorTextBlack));
            holder.mLayout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_white_round));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCallBack must have been called before the first tap, since the listener
                // calls it directly.
                mOnCallBack.onClick(map.get("id")+"");
                index = position;
                // A full refresh is used because two rows change at once: the new pick and the
                // previous one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mName;
        private LinearLayout mLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView)itemView.findViewById(R.id.shoes_circle_introduce_label_list_item_name);
            mLayout = (LinearLayout)itemView.findViewById(R.id.shoes_circle_introduce_label_list_item_layout);
        }
    }
}
