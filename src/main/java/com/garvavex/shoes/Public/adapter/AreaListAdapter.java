/*
 * Shows a RecyclerView of area rows where at most one row is highlighted as selected. The public
 * index field holds the selected position, and onBindViewHolder styles each row red or gray by
 * comparing its position with index. A tap reports the position through OnCallBack, stores it in
 * index and rebinds every row, so the old highlight is cleared. setOnCallBack must be called
 * before the first tap, because the click handler calls the callback without a null check.
 */
package com.garvavex.shoes.Public.adapter;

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

/**
 * 地区列表适配器
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ViewHolder> {
    /**
     * Selected position. The starting value -1 matches no row, so nothing is highlighted. It is
     * public so the owner can preset or reset it and then call notifyDataSetChanged to redraw.
     */
    public int index = -1; // 选中的下标
    private Context mContext;
    private List<Map<String, Object>> mList;
    private AreaListAdapter.OnCallBack onCallBack;

    /**
     * 监听事件接口
     */
    public interface OnCallBack {
        /**
         * Receives the tapped position; this adapter always passes null for map.
         */
        void onSelect(Map<String, Object> map, int position);
    }

    /**
     * 创建适配器
     *
     * @param context
     * @param list
     */
    public AreaListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置监听事件
     *
     * @param onCallBack 监听事件接口
     */
    public void setOnCallBack(AreaListAdapter.OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public AreaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_area_list_item, parent, false);
        return new AreaListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaListAdapter.ViewHolder holder, final int position) {
        // 选中状态
        if (index == position) {
            holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_red));
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        } else {
            holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_round));
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGrayDeep));
        }
        /**
         * 点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before index changes, so during onSelect index still holds the
                // previous selection.
                onCallBack.onSelect(null, position);
                index = position;
                // Rebinding every row is what removes the red background from the previously
                // selected row; refreshing only the tapped row would leave two rows highlighted.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 10;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName; // 名称

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.area_list_item_name);
        }
    }
}
