/*
 * Lists the goods of one order: image, description, a spec line built from coded fields, unit
 * price and quantity. The parent adapter sets isEdit before binding. When it is true, each row
 * hides the price text and shows an input, and every change to that input is reported through
 * OnCallBack.onPriceChange with the row's position; the parent then rewrites the shared goods
 * maps. Row taps go to OnCallBack.onItemClick. Both calls are skipped while no callback is set.
 */
package com.garvavex.shoes.StoreOrder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class StoreOrderListItemGoodsListAdapter    extends RecyclerView.Adapter<StoreOrderListItemGoodsListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack mOnCallBack;
    /**
     * Set from outside by StoreOrderListAdapter, which then refreshes this adapter; one value
     * applies to all rows.
     */
    public boolean isEdit = false;

    public StoreOrderListItemGoodsListAdapter(Context context, List<Map<String,Object>> mList){
        mContext = context;
        this.mList = mList;
    }

    public void setOnCallBack(OnCallBack callBack){
        this.mOnCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view                           = inflater.inflate(R.layout.adapter_store_order_list_item_goods_list_item, viewGroup, false);
        ViewHolder viewHolder               = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Map item  = this.mList.get(position);

        /*商品信息*/
        Glide.with(mContext).load(""+item.get("colour")).into(viewHolder.mImg);
        viewHolder.mContent.setText(""+item.get("description"));
        // The spec is a sex label then a type label, each ending in "/", then the raw "size";
        // codes 1 to 3 pick a label and any other code adds nothing. For example, sex "2", type
        // "1" and size 38 give two labels followed by "38", while unknown codes give just "38".
        String specification = "";      //规格
        switch (""+item.get("sex")){
            case "1":
                specification += "男鞋/";
                break;
            case "2":
                specification += "女鞋/";
                break;
            case "3":
                specification += "童鞋/";
                break;
        }
        switch (""+item.get("type")){
            case "1":
                specification += "整双/";
                break;
            case "2":
                specification += "左脚/";
                break;
            case "3":
                specification += "右脚/";
                break;
        }
        specification += item.get("size");
        viewHolder.mModel.setText("规格:"+specification);
        viewHolder.mMoney.setText("￥"+item.get("price"));
        viewHolder.mNumber.setText("x"+item.get("total"));
        // The old watcher must be removed before setText, otherwise filling the field would fire
        // it and report this row's price under the position the recycled holder had before.
        if(viewHolder.mPriceWatcher != null){
            viewHolder.mPrice.removeTextChangedListener(viewHolder.mPriceWatcher);
        }
        // Setting the text before the new watcher is attached keeps binding itself from triggering
        // onPriceChange.
        viewHolder.mPrice.setText(""+item.get("price"));

        if(isEdit){
            viewHolder.mMoney.setVisibility(View.GONE);
            viewHolder.mEditLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMoney.setVisibility(View.VISIBLE);
            viewHolder.mEditLayout.setVisibility(View.GONE);
        }

        // The watcher captures this bind's position; making a new one per bind keeps a recycled
        // holder reporting the row it now shows.
        viewHolder.mPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mOnCallBack != null) {
                    // An emptied field is reported as price "0" so the parent never parses an
                    // empty string; the id argument is always empty here.
                    if(s.length() == 0){
                        mOnCallBack.onPriceChange("","0", position);
                    }else{
                        // Any other text is passed as typed, and the parent must be able to parse
                        // it as a double.
                        mOnCallBack.onPriceChange("",""+s, position);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        viewHolder.mPrice.addTextChangedListener(viewHolder.mPriceWatcher);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnCallBack != null){
                    mOnCallBack.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mContent;
        private TextView mModel;
        private TextView mMoney;
        private TextView mNumber;

        private EditText mPrice;
        private LinearLayout mEditLayout;
        private TextWatcher mPriceWatcher;

        public ViewHolder(View view) {
            super(view);
            mImg                        = (ImageView) view.findViewById(R.id.store_order_list_item_goods_list_item_img);
            mContent                    = (TextView) view.findViewById(R.id.store_order_list_item_goods_list_item_content);
            mModel                      = (TextView) view.findViewById(R.id.store_order_list_item_goods_list_item_model);
            mMoney                      = (TextView) view.findViewById(R.id.store_order_list_item_goods_list_item_money);
            mNumber                     = (TextView) view.findViewById(R.id.store_order_list_item_goods_list_item_number);

            mPrice                      = (EditText) view.findViewById(R.id.store_order_list_item_goods_list_item_money_edit);
            mEditLayout                 = (LinearLayout) view.findViewById(R.id.store_order_list_item_goods_list_item_edit_layout);
        }
    }

    public interface OnCallBack {
        void onItemClick();

        void onPriceChange(String id,String price,int pos);
    }
}
