/*
 * Shows attribute maps as chips that toggle on and off on their own, so any number of rows can be
 * selected at once. Each row map keeps its state under the key "select", written as the string
 * "true" or "false". Binding reads that key to choose the red or grey style. A tap flips the key
 * in the map, reports the row's "id" and its new state to the callback, and redraws the list. The
 * maps are the caller's own objects, so the caller's list sees the flipped flags directly.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.density.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 发送鞋圈推荐-搜索-通过属性搜索 Adapter
 */

public class ShoesIntroduceAttributeListAdapter
        extends RecyclerView.Adapter<ShoesIntroduceAttributeListAdapter.ViewHolder>{

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack mOnCallBack;
    public interface OnCallBack{
        /**
         * Receives the row id and whether the row is selected after the tap.
         */
        void onClick(String id,boolean select);
    }
    /**
     * Rows are expected to hold "name", "id" and, optionally, "select". A row without "select"
     * counts as unselected.
     */
    public ShoesIntroduceAttributeListAdapter(Context mContext,List<Map<String,Object>> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack mOnCallBack){
        this.mOnCallBack = mOnCallBack;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_industry_list_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Map<String,Object> map = mList.get(position);
        holder.mName.setText(map.get("name")+"");
        // The value is compared as text, so Boolean true and the string "true" both match, because
        // true + "" gives "true". Anything else, including a missing key (which gives "null"),
        // counts as unselected.
        if((map.get("select")+"").equals("true")){
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
            holder.mName.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
            // Padding is set after setBackground in both branches because a drawable background
            // can replace the view's padding. Both states use 12dp left and right and 5dp top and
            // bottom.
            holder.mName.setPadding(
                    DensityUtil.dp2px(mContext,12),
                    DensityUtil.dp2px(mContext,5),
                    DensityUtil.dp2px(mContext,12),
                    DensityUtil.dp2px(mContext,5));
        }else{
            holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.colorTextBlack));
            holder.mName.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_white_round));
            holder.mName.setPadding(
                    DensityUtil.dp2px(mContext,12),
                    DensityUtil.dp2px(mContext,5),
                    DensityUtil.dp2px(mContext,12),
                    DensityUtil.dp2px(mContext,5));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the map at tap time, not at bind time, so repeated taps
                // keep toggling correctly.
                if((map.get("select")+"").equals("true")){
                    // The string form is written back, and it still matches the text comparison
                    // above.
                    map.put("select","false");
                    mOnCallBack.onClick(map.get("id")+"",false);
                }else{
                    map.put("select","true");
                    mOnCallBack.onClick(map.get("id")+"",true);
                }

                // Redrawing the whole list is what restyles the tapped chip, since only the map
                // was changed.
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
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView)itemView.findViewById(R.id.shoes_circle_introduce_industry_list_item_name);
        }
    }
}
