/*
 * Shows industry names as toggleable tags, drawing selected ones with a red border and white text.
 * Selection state lives in each row's map under "select" as the text "true" or "false". A tap
 * flips it in place, reports the id and new state to OnCallBack, and redraws the whole list.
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

public class ShoesCircleIntroduceAttributeListAdapter extends RecyclerView.Adapter<ShoesCircleIntroduceAttributeListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack mOnCallBack;

    public ShoesCircleIntroduceAttributeListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_industry_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String, Object> map = mList.get(position);
        //行业名字
        holder.mName.setText(map.get("name") + "");

        // Compared as text, so a Boolean true and the string "true" both count as selected, while
        // a missing key counts as unselected.
        if (("" + map.get("select")).equals("true")) {
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_red));
            // Padding is set after setBackground because a background drawable can replace the
            // view's padding. Both states use 12dp sides and 5dp top and bottom.
            holder.mName.setPadding(DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px
                    (mContext, 5f), DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px(mContext, 5f));
        } else {
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBlack));
            holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_white_round));
            holder.mName.setPadding(DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px
                    (mContext, 5f), DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px(mContext, 5f));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change is written into the caller's map, so the selection survives rebinding
                // and is visible to whoever owns the list.
                if (("" + map.get("select")).equals("true")) {
                    map.put("select", "false");
                    mOnCallBack.onClick("" + map.get("id"), false);
                } else {
                    map.put("select", "true");
                    mOnCallBack.onClick("" + map.get("id"), true);
                }
                // Refreshes every row, although only this one changed, so the new colours appear
                // at once.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        void onClick(String id, boolean isSelect);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //行业名
        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.shoes_circle_introduce_industry_list_item_name);
        }
    }
}
