/*
 * Drives an image picker grid whose first cell is an add button and whose other cells show chosen
 * images with a delete control. The count is one more than the list size, and getItemViewType maps
 * position 0 to the header, so each image cell at position p shows mList.get(p - 1). Adding,
 * deleting and viewing are left to the owner through OnCallBack; the adapter itself never changes
 * mList.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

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

public class ShoesCircleImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;
    //图片列表
    private final static int ITEM = 0x0001;
    //头部
    private final static int Head_ITEM = 0x0002;

    public ShoesCircleImgListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        /**
         * Receives the list index, which is the adapter position minus one, of the image to
         * remove.
         */
        void deleteImg(int position);

        void addImg();

        /**
         * Receives the whole list, the adapter position of the tapped cell (one more than its list
         * index) and the image view.
         */
        void onClick(List<Map<String, Object>> list, int position, View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Head_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_new_goods_img_list_item_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_new_goods_img_list_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            // For example, with two images the count is 3: position 2 reads mList.get(1), its
            // delete reports 1, and a tap reports 2.
            if (mList.size() > 0) {
                // 第0项为头部，数据下标需减1
                final Map<String, Object> map = mList.get(position - 1);

                //图片
                Glide.with(mContext).load(map.get("img")).centerCrop().into(((ViewHolder) holder).mImg);

                //查看图片
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter position, not the list index, so the receiver has to
                        // subtract one to find the image in the list.
                        onCallBack.onClick(mList, position, ((ViewHolder) holder).mImg);
                    }
                });

                //删除
                ((ViewHolder) holder).mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCallBack.deleteImg(position - 1);
                    }
                });
            }
        } else if (holder instanceof HeaderViewHolder) {
            //添加
            ((HeaderViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack.addImg();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add-image header at position 0.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position > 0)
            return ITEM;
        else
            return Head_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //图片
        private ImageView mImg;

        //删除
        private ImageView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.shop_new_goods_img_list_item_img);
            mDelete = itemView.findViewById(R.id.shop_new_goods_img_list_item_delete);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        //添加图片
        private ImageView mAddImg;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mAddImg = itemView.findViewById(R.id.shop_new_goods_img_list_item_header_add);
        }
    }
}
