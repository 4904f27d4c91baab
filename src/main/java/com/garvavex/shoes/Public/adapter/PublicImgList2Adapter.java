/*
 * Lists images held as maps: each row loads its map's "url" entry with Glide, and a tap reports
 * that map's "goodsid" entry and the tapped view through OnCallBack. The adapter keeps the
 * caller's list reference, so the owner changes that list and then notifies the adapter.
 */
package com.garvavex.shoes.Public.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

/**
 * 公共图片列表适配器2
 */
public class PublicImgList2Adapter extends RecyclerView.Adapter<PublicImgList2Adapter.ViewHolder> {
    public int index = -1; // 点击下标
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    /**
     * 监听事件接口
     */
    public interface OnCallBack {
        /**
         * goodsId is the map's "goodsid" value turned into a string, so a missing key arrives as
         * the text "null"; v is the image view that was tapped.
         */
        void onImgClick(String goodsId, View v); // 图片点击
    }

    /**
     * 创建适配器
     *
     * @param context
     * @param list
     */
    public PublicImgList2Adapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置监听事件
     *
     * @param onCallBack 监听事件接口
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public PublicImgList2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_img_list_item, parent, false);
        return new PublicImgList2Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublicImgList2Adapter.ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);
        // Concatenating with "" turns any value into a string, so a missing "url" key becomes the
        // text "null" and is passed to Glide as is.
        Glide.with(mContext).load(map.get("url") + "").into(holder.mImg);
        // 图片点击
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is captured as a final local at bind time, so each listener reports the
                // goodsid of the item it was bound with; setOnCallBack must be called before any
                // tap.
                onCallBack.onImgClick(map.get("goodsid") + "", v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg; // 图片

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.public_img_list_item_img);
        }
    }
}
