/*
 * Binds a list of ad records into RecyclerView rows that show a thumbnail, a description and a
 * date range. Each record is a map read through its thumb, description, createtime and endtime
 * keys. The public type field is read for every row at bind time, so one adapter instance styles
 * all of its rows the same way. Set type before the list is shown, or call a notify method after
 * changing it. Row taps go to the registered OnCallBack.
 */
package com.garvavex.shoes.Personal.adater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class MyAdListAdapter extends RecyclerView.Adapter<MyAdListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and getItemCount reads its size on each call, so changes to
     * the caller's list appear after a notify call.
     */
    private List<Map<String,Object>> mList;

    private Context mContext;
    private OnCallBack onCallBack;

    public interface OnCallBack{
        void onClick(String type);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public MyAdListAdapter(Context context, List<Map<String, Object>> categoryList) {
        this.mContext = context;
        this.mList = categoryList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mName, mContent;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.my_ad_list_item_img);
            mName = (TextView) view.findViewById(R.id.my_ad_list_item_name);
            mContent =  view.findViewById(R.id.my_ad_list_item_content);
        }
    }
    /**
     * A value of 1 selects black text with the validity prefix; any other value selects red text
     * with the expired prefix. Example: with type 1 the text is the validity prefix, then
     * createtime, two dashes and endtime.
     */
    public int type = 1;
    @Override
    public MyAdListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_ad_list_item, parent, false);
        MyAdListAdapter.ViewHolder viewHolder = new MyAdListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyAdListAdapter.ViewHolder holder, int position) {
        final Map number = mList.get(position);
        // Prefixing an empty string turns a missing thumb into the text null rather than passing a
        // null reference to Glide.
        Glide.with(mContext).load(""+number.get("thumb")).into(holder.mImg);
        holder.mName.setText(""+ number.get("description"));

        if(type == 1){
            holder.mContent.setTextColor(ContextCompat.getColor(mContext,R.color.colorTextBlack));
            holder.mContent.setText("有效期："+ number.get("createtime")+"--"+number.get("endtime")+"");
        }else{
            holder.mContent.setTextColor(ContextCompat.getColor(mContext,R.color.textColorRed));
            holder.mContent.setText("已过期："+ number.get("createtime")+"--"+number.get("endtime")+"");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onClick("");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
