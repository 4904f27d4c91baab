/*
 * Shows a seller's orders, one card per order map, with shop header, item count, total price,
 * freight and a nested StoreOrderListItemGoodsListAdapter for the goods. The constructor's state
 * decides which action bar every card shows. Price editing runs on a per-order "isEdit" string
 * flag. The change-price button flips the flag, and the nested adapter shows price inputs while it
 * is "true". Each typed price recomputes the order total in the shared maps, and confirming hands
 * the goods list to OnCallBack.onChangePrice. Card clicks open details only while the flag is
 * "false".
 */
package com.garvavex.shoes.StoreOrder.adapter;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreOrderListAdapter extends RecyclerView.Adapter<StoreOrderListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String,Object>> mList;
    private List<Map<String,Object>> mEditList;
    private OnCallBack          onCallBack;
    /**
     * Set once in the constructor and applied to all cards: 0 shows the pay actions, 1 the send
     * actions, 2 and 3 hide both.
     */
    public int state                 = -1;     //状态（0代付款、1待发货、2已完成）

    public StoreOrderListAdapter(Context context, List<Map<String,Object>> mList, int state){
        mContext            = context;
        this.mList          = mList;
        this.state          = state;
        this.mEditList      = new ArrayList<>();

    }

    public void setOnCallBack(OnCallBack callBack){
        this.onCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view                           = inflater.inflate(R.layout.adapter_store_order_list_item, viewGroup, false);
        ViewHolder viewHolder               = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Whenever the two sizes differ, every order without an "isEdit" flag gets "false"
        // before binding; a row being edited keeps its flag.
        if(this.mEditList.size() != this.mList.size()){
            this.setListEdit();
        }
        final Map item = this.mList.get(i);
        switch (state) {
            case 0 :        //未付款
                viewHolder.mForPayLayout.setVisibility(View.VISIBLE);
                viewHolder.mForSendLayout.setVisibility(View.GONE);
                break;
            case 1 :        //待发货
                viewHolder.mForPayLayout.setVisibility(View.GONE);
                viewHolder.mForSendLayout.setVisibility(View.VISIBLE);
                break;
            case 2 :        //已完成
                viewHolder.mForPayLayout.setVisibility(View.GONE);
                viewHolder.mForSendLayout.setVisibility(View.GONE);
                break;
            case 3 :
                viewHolder.mForPayLayout.setVisibility(View.GONE);
                viewHolder.mForSendLayout.setVisibility(View.GONE);
                break;
            default :

                break ;
        }
        // Shop and goods data come from the first entry of "goodslist"; the order must have at
        // least one entry, and that entry's "user" map supplies the shop thumb and name.
        Map  storeItem    = (Map) ((List<Map<String,Object>>)item.get("goodslist")).get(0);
        Map  shopItem     = (Map)storeItem.get("user");

        Glide.with(mContext).load(""+shopItem.get("thumb")).error(R.mipmap.icon_app).into(viewHolder.mBrandImg);
        viewHolder.mShopName.setText(""+shopItem.get("vendors_name"));
        // Stripping ".0" makes a count that arrives as a double, such as 3.0, display as 3.
        viewHolder.mGoodsNum.setText(("共"+item.get("total_num")+"件商品").replace(".0",""));
        viewHolder.mTotalMoney.setText("￥"+item.get("price"));
        viewHolder.mFreight.setText("(含运费￥"+item.get("dispatchprice")+")");

        final List<Map<String,Object>> mGoodsListData    = (List<Map<String,Object>>)storeItem.get("order_goods");
        final StoreOrderListItemGoodsListAdapter mAdapter = new StoreOrderListItemGoodsListAdapter(mContext,mGoodsListData);
        // The flag is read from the order map, not the holder, so a recycled card shows the edit
        // state of the order it now binds.
        if((""+item.get("isEdit")).equals("true")){
            mAdapter.isEdit = true;
            viewHolder.mChangePrice.setText("确认修改");
        } else {
            mAdapter.isEdit = false;
            viewHolder.mChangePrice.setText("修改价格");
        }
        mAdapter.setOnCallBack(new StoreOrderListItemGoodsListAdapter.OnCallBack() {         //去往订单详情
            @Override
            public void onItemClick() {
                // Comparing with "false" means an order whose flag is unset (read as "null") never
                // opens details; setListEdit gives every order the flag before this runs.
                if(("" + item.get("isEdit")).equals("false")) {
                    onCallBack.onItemClick(""+item.get("id"));
                }
            }

            @Override
            public void onPriceChange(String id,String price,int pos) {
                Map master = mGoodsListData.get(pos);
                master.put("price","" + new DecimalFormat("#0.00").format(Double.parseDouble(price)));
                double total    = 0;
                for (Map list : mGoodsListData){
                    total += Double.parseDouble(""+list.get("price"))*Double.parseDouble(""+list.get("total"));
                }
                // Only the map changes here; the card's total text updates when the card is next
                // bound, such as by the notifyItemChanged on confirm.
                item.put("price","" + new DecimalFormat("#0.00").format(total));
            }
        });
        LinearLayoutManager gm = new LinearLayoutManager(mContext);

        // A new layout manager and nested adapter are attached on every bind, so a recycled card
        // shows only the goods of its current order.
        viewHolder.mGoodsList.setLayoutManager(gm);
        viewHolder.mGoodsList.setAdapter(mAdapter);

        //修改商家订单价格
        viewHolder.mChangePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "true" flag means this tap confirms the edit: the flag returns to "false", the
                // card is rebound, and the goods list with its updated prices goes to the host.
                // Any other value starts editing.
                if(("" + item.get("isEdit")).equals("true")){
                    item.put("isEdit","false");
                    mAdapter.isEdit = false;
                    viewHolder.mChangePrice.setText("修改价格");
                    // The false payload asks for a partial rebind, but this adapter has no
                    // payload-aware bind, so the whole card is bound again and its total text is
                    // refreshed.
                    notifyItemChanged(i,false);
                    onCallBack.onChangePrice(mGoodsListData);
                }else{
                    item.put("isEdit","true");
                    mAdapter.isEdit = true;
                    viewHolder.mChangePrice.setText("确认修改");
                }

                // Runs in both branches so the nested rows switch between the fixed price text and
                // the price input.
                mAdapter.notifyDataSetChanged();
            }
        });
        viewHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onCancelOrder(""+item.get("id"),i);
            }
        });
        viewHolder.mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onSend(""+item.get("id"));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(("" + item.get("isEdit")).equals("false")) {
                    onCallBack.onItemClick(""+item.get("id"));
                }
            }
        });
    }

    /**
     * Gives "false" to each order without an "isEdit" key and leaves existing flags alone, so
     * orders in edit mode stay in it across rebinds.
     */
    private void setListEdit(){
        for (Map<String,Object>item : this.mList){
            if (!item.containsKey("isEdit")) {
                item.put("isEdit","false");
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mBrandImg;
        private TextView mShopName;
        private TextView mGoodsNum;
        private TextView mTotalMoney;
        private TextView mFreight;
        private RecyclerView mGoodsList;

        private TextView mChangePrice;
        private TextView mCancelOrder;
        private TextView mSend;

        private LinearLayout mForPayLayout;
        private LinearLayout mForSendLayout;

        public ViewHolder(View view) {
            super(view);
            mBrandImg                   = (ImageView) view.findViewById(R.id.store_order_list_item_shop_img);
            mShopName                   = (TextView) view.findViewById(R.id.store_order_list_item_shop_name);
            mGoodsNum                   = (TextView) view.findViewById(R.id.store_order_list_item_goods_num);
            mTotalMoney                 = (TextView) view.findViewById(R.id.store_order_list_item_total_money);
            mFreight                    = (TextView) view.findViewById(R.id.store_order_list_item_freight);
            mGoodsList                  = (RecyclerView) view.findViewById(R.id.store_order_list_item_goods_list);

            mChangePrice                = (TextView) view.findViewById(R.id.store_order_list_item_change_price);
            mCancelOrder                = (TextView) view.findViewById(R.id.store_order_list_item_cancel_order);
            mSend                       = (TextView) view.findViewById(R.id.store_order_list_item_send);

            mForPayLayout               = (LinearLayout) view.findViewById(R.id.store_order_list_item_for_pay_layout);
            mForSendLayout              = (LinearLayout) view.findViewById(R.id.store_order_list_item_for_send_layout);
        }
    }

    public interface OnCallBack {
        void onItemClick(String id);

        void onChangePrice(List<Map<String,Object>> data);

        void onCancelOrder(String orderId,int position);

        void onSend(String id);
    }
}
