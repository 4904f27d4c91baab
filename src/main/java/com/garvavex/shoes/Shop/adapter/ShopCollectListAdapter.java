/*
 * Lists shops from each entry's "merch" map: thumbnail, name, item count and up to three preview
 * images from its "goods" list. Taps go to the host through OnCallBack. The detail button sends
 * the shop id and name. The thumbnail and name send the shop id. A preview image sends its
 * "goodsid". The callback must be set before any tap.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShopCollectListAdapter extends RecyclerView.Adapter<ShopCollectListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;

    private OnCallBack onCallBack;

    public ShopCollectListAdapter(Context context, List<Map<String, Object>> list){
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack){
        this.onCallBack = onCallBack;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_portal_shop_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry must hold a "merch" map; a missing one throws at the first read below.
        final Map<String, Object> infoMap = (Map<String, Object>) mList.get(position).get("merch");
        final List<Map<String, Object>> imgList = (List<Map<String, Object>>) infoMap.get("goods");

        // Shows the app icon in place of the thumbnail when the load fails.
        Glide.with(mContext).load("" + infoMap.get("thumb")).error(R.mipmap.icon_app).into(holder.mShopImg);
        holder.mShopName.setText("" + infoMap.get("vendors_name"));

        // Strips ".0" so a count stored as a floating number reads as a whole one: 5.0 gives
        // "共5.0件宝贝", which becomes "共5件宝贝".
        holder.mTotal.setText(("共" + infoMap.get("count") + "件宝贝").replace(".0", ""));

        // When "goods" is null, the image row is hidden as with an empty list.
        if (imgList != null){
            //图片个数
            switch (imgList.size()){
                case 0:
                    //如果没有就隐藏所有控件
                    holder.mImgLayout.setVisibility(View.GONE);
                    break;
                // Unused slots are INVISIBLE rather than GONE, so they keep their space and the
                // shown images stay in their usual positions.
                case 1:
                    holder.mImgLayout.setVisibility(View.VISIBLE);
                    holder.mImg1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(0).get("url")).into(holder.mImg1);
                    holder.mImg2.setVisibility(View.INVISIBLE);
                    holder.mImg3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.mImgLayout.setVisibility(View.VISIBLE);
                    holder.mImg1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(0).get("url")).into(holder.mImg1);
                    holder.mImg2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(1).get("url")).into(holder.mImg2);
                    holder.mImg3.setVisibility(View.INVISIBLE);
                    break;
                // Three or more goods: only the first three are shown.
                default:
                    holder.mImgLayout.setVisibility(View.VISIBLE);
                    holder.mImg1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(0).get("url")).into(holder.mImg1);
                    holder.mImg2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(1).get("url")).into(holder.mImg2);
                    holder.mImg3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load("" + imgList.get(2).get("url")).into(holder.mImg3);
                    break;
            }
        } else {
            holder.mImgLayout.setVisibility(View.GONE);
        }


        // The callback is read when tapped, not when bound, so it can be set after binding but
        // before any tap.
        holder.mShopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onClick("" +infoMap.get("id"), "" + infoMap.get("vendors_name"));
            }
        });

        holder.mShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onShopInfo("" + infoMap.get("id"));
            }
        });
        holder.mShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onShopInfo("" + infoMap.get("id"));
            }
        });
        // Each image listener indexes into the goods list by slot. Slots that are INVISIBLE or
        // inside a GONE layout get no touches, so only shown images fire.
        holder.mImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick("" + imgList.get(0).get("goodsid"));
            }
        });
        holder.mImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick("" + imgList.get(1).get("goodsid"));
            }
        });
        holder.mImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick("" + imgList.get(2).get("goodsid"));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Thumbnail of the shop; tapping it asks the host for shop info.
         */
        private ImageView mShopImg;  //店铺照片
        private ImageView mImg1;     //照片1
        private ImageView mImg2;     //照片2
        private ImageView mImg3;     //照片3
        private TextView  mShopName; //店铺名称
        private TextView  mSales;    //销量
        private TextView  mTotal;    //总共多少商品
        private TextView  mShopDetail; //进店逛逛
        private LinearLayout mImgLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mShopImg = (ImageView) itemView.findViewById(R.id.portal_shop_list_item_shop_img);
            mImg1 = (ImageView) itemView.findViewById(R.id.portal_shop_list_item_img_1);
            mImg2 = (ImageView) itemView.findViewById(R.id.portal_shop_list_item_img_2);
            mImg3 = (ImageView) itemView.findViewById(R.id.portal_shop_list_item_img_3);
            mShopName = (TextView) itemView.findViewById(R.id.portal_shop_list_item_shop_name);
            mSales = (TextView) itemView.findViewById(R.id.portal_shop_list_item_sales);
            mTotal = (TextView) itemView.findViewById(R.id.portal_shop_list_item_total);
            mShopDetail = (TextView) itemView.findViewById(R.id.portal_shop_list_item_shop_detail);
            mImgLayout = (LinearLayout) itemView.findViewById(R.id.portal_shop_list_item_img_layout);
        }
    }

    /**
     * onClick carries the shop id and name, onShopInfo the shop id, and onImgClick the tapped
     * preview's goods id.
     */
    public interface OnCallBack{
        public void onClick(String shopId, String shopName);
        public void onShopInfo(String shopId);
        public void onImgClick(String goodsId);
    }
}
