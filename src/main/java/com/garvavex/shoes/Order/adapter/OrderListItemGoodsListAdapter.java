/*
 * Lists the goods inside one order, binding each map's image URL, description, spec, price and
 * quantity into a row. The spec line is built from the coded "sex" and "type" fields followed by
 * "size". A tap on any row is reported through OnCallBack with no arguments, and the parent
 * adapter attaches the order id.
 */
package com.garvavex.shoes.Order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class OrderListItemGoodsListAdapter extends RecyclerView.Adapter<OrderListItemGoodsListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> mList;

    public OrderListItemGoodsListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Must be set before a row is tapped, because the click listener calls it without a null
     * check.
     */
    private OnCallBack onCallBack;

    //定义接口
    public interface OnCallBack {
        void onItemClick();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_order_list_item_goods_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map map = mList.get(position);
        // The image URL is read from the "colour" key, and no error placeholder is set, unlike the
        // shop logo in OrderListAdapter.
        Glide.with(mContext).load(map.get("colour") + "").into(holder.mImg);
        holder.mContent.setText(map.get("description") + "");

        String model = "";
        // Codes are compared as strings after concatenation, so a number 1 or the text "1" both
        // match, while a Double 1.0 prints as "1.0" and matches nothing; an unknown code or a
        // missing key ("null") adds no segment.
        switch ("" + map.get("sex")) {
            case "1":
                model = model + "男鞋/";
                break;
            case "2":
                model = model + "女鞋/";
                break;
            case "3":
                model = model + "童鞋/";
                break;
        }
        // Each matched code appends a label ending in "/", so the size always comes last and stays
        // separated from the labels.
        switch ("" + map.get("type")) {
            case "1":
                model = model + "整双/";
                break;
            case "2":
                model = model + "左脚/";
                break;
            case "3":
                model = model + "右脚/";
                break;
        }
        // Example: sex "2", type "1" and size 38 give the two labels followed by "38" after the
        // "规格:" prefix, and with unknown codes only the size is shown.
        model = model + map.get("size");
        holder.mModel.setText("规格:" + model);

        holder.mMoney.setText("￥" + map.get("price"));
        // Quantity is shown as "x" followed by total, for example "x2".
        holder.mNumber.setText("x" + map.get("total"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onItemClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mContent, mModel, mMoney, mNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.order_list_item_goods_list_item_img);
            mContent = itemView.findViewById(R.id.order_list_item_goods_list_item_content);
            mModel = itemView.findViewById(R.id.order_list_item_goods_list_item_model);
            mMoney = itemView.findViewById(R.id.order_list_item_goods_list_item_money);
            mNumber = itemView.findViewById(R.id.order_list_item_goods_list_item_number);
        }
    }
}
