/*
 * Shows an editable grid of images for a new goods entry, with a fixed add button in front of the
 * images. Position 0 always uses the header layout, and each later position p shows mList entry p
 * - 1, so the item count is one more than the list size. Taps go out through OnCallBack: the
 * header asks to add an image, an image reports its "img" value, and its delete icon passes the
 * list index to remove. This adapter never changes mList itself.
 */
package com.garvavex.shoes.Shop.adapter;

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

public class ShopNewGoodsImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys: ITEM for image tiles, Head_ITEM for the add header at position 0.
     */
    private static final int ITEM = 1;
    private static final int Head_ITEM = 2;

    private Context mContext;
    private List<Map<String, Object>> mList;

    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack callBack) {
        this.onCallBack = callBack;
    }

    public ShopNewGoodsImgListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Head_ITEM) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_new_goods_img_list_item_header, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_new_goods_img_list_item, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Guards the lookup below against an empty list.
            if (mList.size() > 0) {
                // Skips past the header: with two images, position 2 reads mList index 1.
                Map map = mList.get(position - 1);

                // Centre-cropped so each image fills its tile whatever its aspect ratio.
                Glide.with(mContext).load(map.get("img")).centerCrop().into(((ViewHolder)holder).mImg);

                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on an image reports its URL.
                        onCallBack.onClick(String.valueOf(mList.get(position - 1).get("img")));
                    }
                });

                ((ViewHolder) holder).mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the list index, not the adapter position, so it lines up with
                        // entries in mList.
                        onCallBack.deleteImg(position - 1);
                    }
                });
            }

        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole header row, not only mAddImg, triggers the add request.
                    onCallBack.addImg();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the add button.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every position above it is an image.
        if (position > 0) {
            return ITEM;
        } else return Head_ITEM;
    }

    public interface OnCallBack {
        void onClick(String url);

        void addImg();

        void deleteImg(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private ImageView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            mImg = itemView.findViewById(R.id.shop_new_goods_img_list_item_img);
            mDelete = itemView.findViewById(R.id.shop_new_goods_img_list_item_delete);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAddImg;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            mAddImg = itemView.findViewById(R.id.shop_new_goods_img_list_item_header_add);
        }
    }
}
