/*
 * Shows a single-choice list of industry categories. The public index field decides which position
 * is selected. Each bind rewrites the item's "isSelect" flag from index and then styles the row
 * from that flag, so a bound row's map always matches index. A tap marks the map selected, reports
 * the map and position through OnCallBack, moves index and rebinds every row.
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
 * 公共产业分类列表适配器
 */
public class PublicIndustryClassifyListAdapter extends RecyclerView.Adapter<PublicIndustryClassifyListAdapter.ViewHolder> {
    /**
     * -1 means nothing is selected. An owner that changes this must call notifyDataSetChanged so
     * the flags and colours follow.
     */
    public int index = -1; // 选中的下标
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    /**
     * 监听事件接口
     */
    public interface OnCallBack {
        void onSelect(Map<String, Object> map, int position);
    }

    /**
     * 创建适配器
     *
     * @param context
     * @param list
     */
    public PublicIndustryClassifyListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置监听事件
     *
     * @param onCallBack 监听事件接口
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public PublicIndustryClassifyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_industry_classify_list_item, parent, false);
        return new PublicIndustryClassifyListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublicIndustryClassifyListAdapter.ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        holder.mName.setText(map.get("name") + "");
        // Overwrites any "isSelect" value the caller put in the map. With index -1, every bound
        // item becomes "false", so a preselection must be made through index, not through the map.
        if (index == position) {
            map.put("isSelect", "true");
        } else {
            map.put("isSelect", "false");
        }
        // 判断是否选中
        if ((map.get("isSelect") + "").equals("true")) {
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
                // Set before the callback so the map passed to onSelect already reads "true"; the
                // previous item's flag is cleared only when its row is bound again.
                map.put("isSelect", "true");
                onCallBack.onSelect(map, position);
                index = position;
                // Redraws all rows so the previous selection loses its highlight.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName; // 分类名称

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.public_industry_classify_list_item_name);
        }
    }
}
