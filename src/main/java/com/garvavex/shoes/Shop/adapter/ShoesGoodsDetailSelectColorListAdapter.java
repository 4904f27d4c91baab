/*
 * Shows a row of images that Glide loads from each entry's "url", and keeps at most one of them
 * chosen by position. Tapping the chosen image clears the choice and calls onCancel; tapping
 * another makes it the choice and calls onSelect. Both calls pass the tapped position, so the
 * caller looks the entry up in its own list. The chosen item gets a red rectangle border and the
 * rest get a transparent background, and all items are redrawn after every tap. The callback must
 * be set before the first tap.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShoesGoodsDetailSelectColorListAdapter extends RecyclerView.Adapter<ShoesGoodsDetailSelectColorListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> mList;
    /**
     * Chosen position, or -1 when nothing is chosen. It is private, so only taps change it.
     */
    private int index = -1;
    private ShoesGoodsDetailSelectColorListAdapter.OnCallBack onCallBack;
    public void setOnCallBack(ShoesGoodsDetailSelectColorListAdapter.OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }
    public ShoesGoodsDetailSelectColorListAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ShoesGoodsDetailSelectColorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_goods_detail_color_list_item, parent,false);
        return new ShoesGoodsDetailSelectColorListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoesGoodsDetailSelectColorListAdapter.ViewHolder holder, final int position) {
        final Map<String,Object> map = mList.get(position);
        // Both branches set the background, so a recycled holder never keeps a stale border.
        if (index==position){
            holder.mLayout.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red_rect));
        }else{
            holder.mLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
        // The url is made a string by concatenation, so a missing key becomes the text "null" and
        // is handed to Glide as that.
        Glide.with(mContext).load(map.get("url")+"").into(holder.mImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, and the notifyDataSetChanged below rebinds
                // every row, so each handler gets its current position again.
                if (index==position){
                    index = -1;
                    onCallBack.onCancel(position);
                }else{
                    index = position;
                    onCallBack.onSelect(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayout;
        private ImageView mImg;
        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout)itemView.findViewById(R.id.shoes_goods_detail_color_list_item_layout);
            mImg = (ImageView)itemView.findViewById(R.id.shoes_goods_detail_color_list_item_img);
        }
    }

    public interface OnCallBack{
        void onSelect(int position);
        void onCancel(int position);
    }
}
