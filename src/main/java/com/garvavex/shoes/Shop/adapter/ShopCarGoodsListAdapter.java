/*
 * Binds shopping-cart rows. Each row is a map with a nested "goods" map holding the description,
 * model code and thumbnail, plus top-level "total", "unit_price", "id" and "isSelect". isEdit
 * chooses between a read-only "x" count and a minus/edit/plus stepper; it is read only during
 * binding, so the caller must notify the adapter after changing it. Tapping the check icon flips
 * "isSelect" in the row map and reports the row id, its new state and whether every row is now
 * selected. Quantity changes, typed or stepped, are written back into the row map as strings, and
 * stepper taps are also sent to onModifyNumber.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class ShopCarGoodsListAdapter extends RecyclerView.Adapter<ShopCarGoodsListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> mList;
    private ShopCarGoodsListAdapter.OnCallBack onCallBack;
    /**
     * Edit-mode flag. It is public so the owning screen can flip it, then refresh the list.
     */
    public boolean isEdit = false;
    public void setOnCallBack(ShopCarGoodsListAdapter.OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    public ShopCarGoodsListAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ShopCarGoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_car_goods_list_item, parent,false);
        return new ShopCarGoodsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopCarGoodsListAdapter.ViewHolder holder, int position) {
        final Map<String,Object> map = mList.get(position);
        // Each row must carry a "goods" map, because the description lookup on the next line reads
        // from it.
        Map<String,Object> goodsMap = (Map<String,Object>)map.get("goods");
        holder.mContent.setText(""+goodsMap.get("description"));
        holder.mNumber.setText("x"+map.get("total"));
        // The old watcher is detached before setText because it captured the map of the row this
        // holder showed before. If it stayed attached, the new text would be written into that old
        // row's "total".
        if (holder.mWatcher != null){
            holder.mNumberEdit.removeTextChangedListener(holder.mWatcher);
        }
        // setText runs while no watcher is attached, so binding by itself never changes "total".
        holder.mNumberEdit.setText(""+map.get("total"));
        holder.mPrice.setText("￥"+map.get("unit_price"));
        holder.mModel.setText("型号:"+goodsMap.get("goodssn"));
        Glide.with(mContext).load(""+goodsMap.get("thumb")).into(holder.mImg);
        if (isEdit){
            holder.mNumber.setVisibility(View.GONE);
            holder.mNumberEditLayout.setVisibility(View.VISIBLE);
            holder.mLine1.setVisibility(View.VISIBLE);
            holder.mLine2.setVisibility(View.GONE);
        }else{
            holder.mNumber.setVisibility(View.VISIBLE);
            holder.mNumberEditLayout.setVisibility(View.GONE);
            holder.mLine1.setVisibility(View.GONE);
            holder.mLine2.setVisibility(View.VISIBLE);
            // In view mode the last row hides its lower divider, so the list does not end with a
            // line.
            if (position==mList.size()-1){
                holder.mLine2.setVisibility(View.GONE);
            }
        }
        // The icon follows the string form of "isSelect", so anything other than "true" shows the
        // unchecked box.
        if (("" + map.get("isSelect")).equals("true")){
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang2));
        }else{
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang1));
        }
        holder.mIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (("" + map.get("isSelect")).equals("true")){
                    map.put("isSelect","false");
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang1));

                }else{
                    map.put("isSelect","true");
                    holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.xuanzekuang2));
                }
                // Counts the selected rows after the flip. For example, with 3 rows that are all
                // now "true", the count is 3, which is greater than 2, so isAll is sent as true.
                int index = 0;
                for (int i=0;i<mList.size();i++){
                    // This loop variable hides the tapped row's map only inside the loop; after
                    // the loop, map again means the tapped row.
                    Map<String,Object> map = mList.get(i);
                    if (("" + map.get("isSelect")).equals("true")){
                        index++;
                    }
                }
                if (index>mList.size()-1){
                    // The id and state sent are those of the tapped row, and the state is parsed
                    // from the string that was just written.
                    onCallBack.onClick(""+map.get("id"),Boolean.parseBoolean(""+map.get("isSelect")),true);
                }else{
                    onCallBack.onClick(""+map.get("id"),Boolean.parseBoolean(""+map.get("isSelect")),false);
                }
            }
        });
        //编辑模式
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke stores the raw text, so "total" can be empty or non-numeric
                // until a stepper tap sets a number. No callback fires for typed changes.
                map.put("total",""+charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        };
        holder.mNumberEdit.addTextChangedListener(holder.mWatcher);
        holder.mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or other non-integer text counts as 1.
                int total = parseTotal(holder.mNumberEdit.getText());
                // Minus never goes below 1: 3 becomes 2, and 1 stays 1. onModifyNumber is still
                // called, with 1, when the value does not change.
                if (total>1){
                    total = total-1;
                }
                onCallBack.onModifyNumber(""+map.get("id"),total);
                // This setText fires the watcher, which stores the same value; the put afterwards
                // leaves "total" equal to the shown number either way.
                holder.mNumberEdit.setText(""+total);
                map.put("total",""+total);
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add starts from the parsed text, so an empty box gives 1 + 1 = 2 and "4" gives
                // 5.
                int total = parseTotal(holder.mNumberEdit.getText())+1;
                onCallBack.onModifyNumber(""+map.get("id"),total);
                holder.mNumberEdit.setText(""+total);
                map.put("total",""+total);
            }
        });
    }

    /**
     * Reads the quantity box as an int. Text that Integer.parseInt rejects, such as "2a" or a
     * value past the int range like "99999999999", yields 1, while "-3" parses as -3.
     */
    private int parseTotal(CharSequence text) {
        try {
            return Integer.parseInt(""+text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIsSelect;
        private ImageView mImg;
        private TextView mContent;
        private TextView mNumber;
        private TextView mPrice;
        private TextView mModel;
        private View mLine1;
        private View mLine2;
        private LinearLayout mNumberEditLayout;
        private EditText mNumberEdit;
        private ImageView mMinus;
        private ImageView mAdd;
        /**
         * The watcher currently attached to mNumberEdit. It is kept so the next bind can remove it
         * before the holder is reused.
         */
        private TextWatcher mWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            mIsSelect = (ImageView)itemView.findViewById(R.id.shop_car_goods_list_item_is_select);
            mImg = (ImageView)itemView.findViewById(R.id.shop_car_goods_list_item_img);
            mMinus = (ImageView)itemView.findViewById(R.id.shop_car_goods_list_item_minus);
            mAdd = (ImageView)itemView.findViewById(R.id.shop_car_goods_list_item_add);
            mContent = (TextView)itemView.findViewById(R.id.shop_car_goods_list_item_content);
            mModel = (TextView)itemView.findViewById(R.id.shop_car_goods_list_item_model);
            mPrice = (TextView)itemView.findViewById(R.id.shop_car_goods_list_item_money);
            mNumber = (TextView)itemView.findViewById(R.id.shop_car_goods_list_item_number);
            mNumberEdit = (EditText) itemView.findViewById(R.id.shop_car_goods_list_item_number_edit);
            mNumberEditLayout = (LinearLayout)itemView.findViewById(R.id.shop_car_goods_list_item_number_edit_layout);
            mLine1 = itemView.findViewById(R.id.shop_car_goods_list_item_line_1);
            mLine2 = itemView.findViewById(R.id.shop_car_goods_list_item_line_2);
        }
    }

    /**
     * onClick gets the row id, its new selected state and whether all rows are selected.
     * onModifyNumber gets the row id and the stepped quantity.
     */
    public interface OnCallBack{
        void onClick(String goodsid,boolean isSelect,boolean isAll);
        void onModifyNumber(String goodsid,int number);
    }
}
