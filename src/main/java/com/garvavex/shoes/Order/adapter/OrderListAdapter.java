/*
 * Shows a list of orders that all share one status, which is given once through the constructor,
 * and routes each row's buttons to a caller-supplied OnCallBack. For each order map,
 * onBindViewHolder reveals the action layout for that status and takes the shop details from the
 * first entry of "goodslist". It then fills a nested RecyclerView with that entry's "order_goods"
 * through OrderListItemGoodsListAdapter. Taps anywhere, including on a nested goods row, become
 * callback calls carrying the order "id", except paying, which sends "ordersn" and "price".
 */
package com.garvavex.shoes.Order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> mList;
    /**
     * Status code for the whole list, handled as 0 to 3 in onBindViewHolder; the constructor
     * always overwrites the -1 default.
     */
    public int state = -1;

    public OrderListAdapter(Context context, List<Map<String, Object>> list, int state) {
        this.mContext = context;
        this.mList = list;
        this.state = state;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Read when a click happens, not at bind time, so setting it after rows are bound still takes
     * effect; it must be set before any tap, because no listener checks it for null.
     */
    private OnCallBack onCallBack;

    //定义接口
    public interface OnCallBack {
        void onItemClick(String orderId);

        void onCall(String mobile);

        void onCancelOrder(String orderId, int position);

        void onToPay(String orderId, String pay);

        void onToTipSend(String orderId);

        void onWatchLogistics(String orderId);

        void onConfirmFinish(String orderId, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Map map = mList.get(position);

        //根据不同状态，显示不同的参数
        switch (state) {
            case 0://待支付
                holder.mForPayLayout.setVisibility(View.VISIBLE);
                holder.mForSendLayout.setVisibility(View.GONE);
                holder.mForReceiveLayout.setVisibility(View.GONE);
                holder.mForFinishLayout.setVisibility(View.GONE);
                break;
            case 1://待发货
                holder.mForPayLayout.setVisibility(View.GONE);
                holder.mForSendLayout.setVisibility(View.VISIBLE);
                holder.mForReceiveLayout.setVisibility(View.GONE);
                holder.mForFinishLayout.setVisibility(View.GONE);
                break;
            case 2://待收货
                holder.mForPayLayout.setVisibility(View.GONE);
                holder.mForSendLayout.setVisibility(View.GONE);
                holder.mForReceiveLayout.setVisibility(View.VISIBLE);
                holder.mForFinishLayout.setVisibility(View.GONE);
                break;
            case 3://已完成
                holder.mForPayLayout.setVisibility(View.GONE);
                holder.mForSendLayout.setVisibility(View.GONE);
                holder.mForReceiveLayout.setVisibility(View.GONE);
                holder.mForFinishLayout.setVisibility(View.VISIBLE);
                break;
        }

        Map mPriceMap, mShopMap;
        List<Map<String, Object>> mPriceList;
        // Only the first goodslist entry is read, so "goodslist" must be present and non-empty or
        // get(0) fails; that entry's "merch" map supplies the logo, shop name and phone number.
        mPriceList = (List<Map<String, Object>>) map.get("goodslist");
        mPriceMap = mPriceList.get(0);
        mShopMap = (Map) mPriceMap.get("merch");
        // Falls back to the app icon when the logo fails to load; a missing "thumb" becomes the
        // URL text "null".
        Glide.with(mContext).load(mShopMap.get("thumb") + "").error(R.mipmap.icon_app).into(holder.mBrandImg);
        holder.mShopName.setText(mShopMap.get("vendors_name") + "");
        List<Map<String, Object>> mGoodList = (List<Map<String, Object>>) mPriceMap.get("order_goods");
        // A missing "order_goods" list is replaced by an empty one so the nested adapter shows no
        // rows instead of failing in getItemCount.
        if (mGoodList == null) {
            mGoodList = new ArrayList<>();
        }
        // A new nested adapter is built on every bind; its row clicks carry no data, so the order
        // id is attached here from the enclosing map.
        final OrderListItemGoodsListAdapter goodsListAdapter = new OrderListItemGoodsListAdapter(mContext, mGoodList);
        goodsListAdapter.setOnCallBack(new OrderListItemGoodsListAdapter.OnCallBack() {
            @Override
            public void onItemClick() {
                onCallBack.onItemClick(map.get("id") + "");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.mGoodsList.setLayoutManager(linearLayoutManager);
        holder.mGoodsList.setAdapter(goodsListAdapter);

        String goodsNum = "共" + map.get("total_num") + "件商品";
        // If total_num is a Double such as 3.0, the text reads "共3.0件商品" and this turns it into
        // "共3件商品"; replace removes every ".0" in the whole string.
        goodsNum = goodsNum.replace(".0", "");
        holder.mGoodsNum.setText(goodsNum);
        holder.mTotalMoney.setText("￥" + map.get("price"));

        // The shipping charge is shown in parentheses after the total price.
        holder.mFreight.setText("(含运费￥" + map.get("dispatchprice") + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onItemClick(map.get("id") + "");
            }
        });
        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number comes from the shop map, not from the order map.
                onCallBack.onCall(mShopMap.get("mobile") + "");
            }
        });

        //各个状态下，可触发的事件
        holder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and confirm pass the bind-time position along with the id so the caller
                // can update that row.
                onCallBack.onCancelOrder(map.get("id") + "", position);
            }
        });
        holder.mToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment sends the order number and the amount rather than the internal id used
                // by the other actions.
                onCallBack.onToPay(map.get("ordersn") + "", map.get("price") + "");
            }
        });
        holder.mToTipSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onToTipSend(map.get("id") + "");
            }
        });
        holder.mLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onWatchLogistics(map.get("id") + "");
            }
        });
        holder.mConfirmReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onConfirmFinish(map.get("id") + "", position);
            }
        });
        holder.mLogistics2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Triggers the same logistics callback as mLogistics with the order id.
                onCallBack.onWatchLogistics(map.get("id") + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default type, so every row uses the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mBrandImg;
        private TextView mShopName, mGoodsNum, mTotalMoney, mFreight;
        private RecyclerView mGoodsList;
        private TextView mCall, mCancelOrder, mToPay, mToTipSend, mLogistics, mConfirmReceive, mLogistics2;
        /**
         * One container per status; onBindViewHolder shows exactly one of them when state is 0 to
         * 3.
         */
        private LinearLayout mForPayLayout, mForSendLayout, mForReceiveLayout, mForFinishLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            mBrandImg = itemView.findViewById(R.id.order_list_item_shop_img);
            mShopName = itemView.findViewById(R.id.order_list_item_shop_name);
            mGoodsNum = itemView.findViewById(R.id.order_list_item_goods_num);
            mTotalMoney = itemView.findViewById(R.id.order_list_item_total_money);
            mFreight = itemView.findViewById(R.id.order_list_item_freight);
            mGoodsList = itemView.findViewById(R.id.order_list_item_goods_list);
            //各个状态下的布局
            mCall = itemView.findViewById(R.id.order_list_item_call);
            mCancelOrder = itemView.findViewById(R.id.order_list_item_cancel_order);
            mToPay = itemView.findViewById(R.id.order_list_item_to_pay);
            mToTipSend = itemView.findViewById(R.id.order_list_item_tip_to_send);
            mLogistics = itemView.findViewById(R.id.order_list_item_logistics);
            mConfirmReceive = itemView.findViewById(R.id.order_list_item_confirm_receive);
            mLogistics2 = itemView.findViewById(R.id.order_list_item_logistics_2);

            mForPayLayout = itemView.findViewById(R.id.order_list_item_for_pay_layout);
            mForSendLayout = itemView.findViewById(R.id.order_list_item_for_send_layout);
            mForReceiveLayout = itemView.findViewById(R.id.order_list_item_for_receive_layout);
            mForFinishLayout = itemView.findViewById(R.id.order_list_item_for_finish_layout);
        }
    }
}
