/*
 * Shows images from a list of address strings, one ImageView per entry loaded with Glide. Taps go
 * to an optional listener, which receives the tapped index, the whole list and the tapped view.
 * The list is held by reference, so changes to it show only after the caller notifies the adapter.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 公共图片列表适配器
 * 列表里是图片地址, 点击图片回调它的下标、全部图片地址和被点的 View.
 */
public class PublicImgListAdapter extends RecyclerView.Adapter<PublicImgListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private OnCallBack onCallBack;

    /**
     * 监听事件接口
     */
    public interface OnCallBack {
        void onImgClick(int position, List<String> list, View view); // 图片点击
    }

    /**
     * 创建适配器
     *
     * @param context
     * @param list    图片地址列表
     */
    public PublicImgListAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and binding never see null.
        mList = list == null ? new ArrayList<String>() : list;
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
    public PublicImgListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_img_list_item, parent, false);
        return new PublicImgListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PublicImgListAdapter.ViewHolder holder, final int position) {
        // If loading fails, the app icon is shown in its place.
        Glide.with(mContext).load(mList.get(position)).error(R.mipmap.icon_app).into(holder.mImg);
        // 图片点击
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnCallBack still takes effect for rows
                // that were bound before it was called.
                if (onCallBack != null) {
                    onCallBack.onImgClick(position, mList, v);
                }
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
