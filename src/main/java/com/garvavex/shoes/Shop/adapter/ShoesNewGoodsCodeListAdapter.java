/*
 * Shows each entry's "number" as a tappable label and lets any number of entries be picked at
 * once. The picked state lives in the entry map itself, as the string "true" or "false" under
 * "isSelect". Because of that it survives view recycling, and the caller can read it from the list
 * it passed in. A tap flips that flag, calls onSelect or onCancel with the number, and restyles
 * only the tapped holder instead of redrawing the list. The callback must be set before the first
 * tap.
 */
package com.garvavex.shoes.Shop.adapter;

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

public class ShoesNewGoodsCodeListAdapter extends RecyclerView.Adapter<ShoesNewGoodsCodeListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;
    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    public ShoesNewGoodsCodeListAdapter(Context mContext, List<Map<String, Object>> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_new_goods_code_list_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String,Object> map = mList.get(position);
        holder.mNumber.setText(""+map.get("number"));
        // The flag is compared in its string form. A missing key, a Boolean false or any text
        // other than "true" counts as not picked, while a Boolean true counts as picked because it
        // prints as "true".
        if (("" + map.get("isSelect")).equals("true")){
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
        }else{
            holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_round));
            holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.textColorGrayDeep));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read again at tap time instead of being captured at bind, so
                // repeated taps alternate correctly: "false" to "true" to "false".
                if (("" + map.get("isSelect")).equals("true")){
                    map.put("isSelect","false");
                    onCallBack.onCancel(""+map.get("number"));
                    // Only this holder is restyled, because picking here is not exclusive and no
                    // other row's look depends on this tap.
                    holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_gray_round));
                    holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.textColorGrayDeep));
                }else{
                    // The map is written before the callback runs, so a caller that scans its list
                    // inside onSelect already sees this entry as picked.
                    map.put("isSelect","true");
                    onCallBack.onSelect(""+map.get("number"));
                    holder.mNumber.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_border_red));
                    holder.mNumber.setTextColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNumber;
        public ViewHolder(View itemView) {
            super(itemView);
            mNumber = (TextView)itemView.findViewById(R.id.shoes_new_goods_code_list_item_number);
        }
    }

    public interface OnCallBack{
        void onSelect(String number);
        void onCancel(String number);
    }
}
