package com.garvavex.shoes.Message.adapter;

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
 * 广告群发已选的行业 (横向列表), 最后一项是 "添加" 按钮.
 * 点任何一项都回调 onClick, 由调用方打开行业选择页.
 */
public class MessageIntroduceIndustryListAdapter extends RecyclerView.Adapter<MessageIntroduceIndustryListAdapter.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADD = 2;

    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack mOnCallBack;

    public MessageIntroduceIndustryListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ADD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_industry_list_add_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_industry_list_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            Map<String, Object> map = mList.get(position);
            //行业名字, 已选中的样式
            holder.mName.setText(map.get("name") + "");
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_red));
            holder.mName.setPadding(DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px
                    (mContext, 5f), DensityUtil.dp2px(mContext, 12f), DensityUtil.dp2px(mContext, 5f));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.onClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_ADD : TYPE_ITEM;
    }

    public interface OnCallBack {
        void onClick();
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
