/*
 * Read-only list of the cart items in one shop, reusing the order-list item layout. Each item map
 * gives the picture and description through its nested "goods" map. It also gives a spec line
 * built from "sex", "type" and "size", the quantity from "total" and the price from "unit_price".
 * No taps are handled.
 */
package com.garvavex.shoes.Shop.adapter;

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

public class ShopCarStoreGoodsListAdapter extends RecyclerView.Adapter<ShopCarStoreGoodsListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;

    public ShopCarStoreGoodsListAdapter(Context context, List<Map<String, Object>> list){
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_list_item_goods_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        // "goods" must hold a map; if it is absent, the next line throws a NullPointerException.
        Map<String, Object> goodsMap = (Map<String, Object>) map.get("goods");
        Glide.with(mContext).load("" + goodsMap.get("thumb")).into(holder.mImg);
        holder.mContent.setText("" + goodsMap.get("description"));

        // The spec is built piece by piece. For example, sex "2", type "1" and size "38" give
        // "女鞋/整双/38".
        String model = "";
        // Codes are matched as text, so a value whose text is not exactly "1", "2" or "3" (for
        // example 1.0) adds nothing.
        switch ("" + map.get("sex")){
            case "1":
                model += "男鞋/";
                break;
            case "2":
                model += "女鞋/";
                break;
            case "3":
                model += "童鞋/";
                break;
        }
        switch ("" + map.get("type")){
            case "1":
                model += "整双/";
                break;
            case "2":
                model += "左脚/";
                break;
            case "3":
                model += "右脚/";
                break;
        }
        // The size is appended as stored; a missing size appends "null".
        model += map.get("size");
        holder.mModel.setText("规格:" + model);
        holder.mNumber.setText("x" + map.get("total"));
        // The price is shown as stored, with no rounding or formatting.
        holder.mMoney.setText("￥" + map.get("unit_price"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImg;
        private TextView mContent;
        private TextView mModel;
        private TextView mMoney;
        private TextView mNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.order_list_item_goods_list_item_img);
            mContent = (TextView) itemView.findViewById(R.id.order_list_item_goods_list_item_content);
            mModel = (TextView) itemView.findViewById(R.id.order_list_item_goods_list_item_model);
            mMoney = (TextView) itemView.findViewById(R.id.order_list_item_goods_list_item_money);
            mNumber = (TextView) itemView.findViewById(R.id.order_list_item_goods_list_item_number);
        }
    }

}
