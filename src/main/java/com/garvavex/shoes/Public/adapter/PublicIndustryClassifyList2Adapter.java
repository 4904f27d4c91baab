/*
 * Shows industry categories as toggle chips, any number of which may be selected at once.
 * Selection is kept in each item's own map under "isSelect" as the string "true" or "false", so it
 * survives scrolling and rebinding. onBindViewHolder styles a row from that flag. A tap flips the
 * flag, tells the owner through onSelect (with the map) or onCancel (with the name), and restyles
 * only that row without notifying the adapter.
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
 * 公共产业分类列表适配器2，可叠加选择
 */
public class PublicIndustryClassifyList2Adapter extends RecyclerView.Adapter<PublicIndustryClassifyList2Adapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    /**
     * 监听事件接口
     */
    public interface OnCallBack {
        /**
         * Called after the map's "isSelect" has been set to "true".
         */
        void onSelect(Map<String, Object> map);

        /**
         * Called with the item's "name" after its flag is reset to "false"; the owner must match
         * deselected items by name, so two items that share a name cannot be told apart here.
         */
        void onCancel(String string);
    }

    /**
     * 创建适配器
     *
     * @param context
     * @param list
     */
    public PublicIndustryClassifyList2Adapter(Context context, List<Map<String, Object>> list) {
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
    public PublicIndustryClassifyList2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_industry_classify_list_item, parent, false);
        return new PublicIndustryClassifyList2Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublicIndustryClassifyList2Adapter.ViewHolder holder, int position) {
        final Map<String, Object> map = mList.get(position);
        holder.mName.setText(map.get("name") + "");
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
                // 判断是否选中
                if ((map.get("isSelect") + "").equals("true")) {
                    // The flag is written before the callback, so an owner that reads the map sees
                    // the new state.
                    map.put("isSelect", "false");
                    onCallBack.onCancel(map.get("name") + "");
                    // Restyles this row directly; no notify call is made, so other rows keep their
                    // current look.
                    holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_round));
                    holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGrayDeep));
                } else {
                    map.put("isSelect", "true");
                    onCallBack.onSelect(map);
                    holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_red));
                    holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                }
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
