/*
 * Binds each map of a shop list to a card with the shop's picture, name and item total, plus a
 * preview row of up to three goods images. The item map carries "thumb", "vendors_name", "count",
 * "id" and a "goods" list whose entries hold "url" and "goodsid". The size of the goods list
 * decides how many preview slots are filled. Taps go to the OnCallBack given through
 * setOnCallBack: shop taps report the shop id, and preview taps report the goodsid at the slot's
 * index.
 */
package com.garvavex.shoes.Portal.adapter;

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

/**
 * Portal店铺列表适配器
 */
public class PortalShopListAdapter extends RecyclerView.Adapter<PortalShopListAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Only the reference is stored, so changes the caller makes to this list show after the
     * adapter is notified.
     */
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;

    public PortalShopListAdapter(Context mContext,List<Map<String,Object>> mList){
        this.mContext=mContext;
        this.mList=mList;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_portal_shop_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String,Object> map=mList.get(position);
        // The cast is unchecked: "goods" must be present and hold maps with "url" and "goodsid"
        // keys.
        final List<Map<String,Object>> imgList=(List)map.get("goods");
        // Glide shows the app icon if the shop picture cannot be loaded.
        Glide.with(mContext).load(map.get("thumb")+"").error(R.mipmap.icon_app).into(holder.mShopImg);
        holder.mShopName.setText(map.get("vendors_name")+"");
        // The count may be a double: 12.0 yields 共12.0件宝贝, which becomes 共12件宝贝 once ".0" is
        // removed.
        holder.mTotal.setText(("共"+map.get("count")+"件宝贝").replace(".0",""));
        // The goods count picks the layout. With 0 the row is hidden. With 1 or 2, that many slots
        // are filled. With 3 or more, all three slots are filled and any further entries are
        // ignored, so 5 goods show entries 0, 1 and 2.
        switch (imgList.size()){
            case 0:
                // GONE removes the row from the layout, so the card shrinks when the shop has no
                // goods.
                holder.mImgLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(0).get("url")+"").into(holder.mImg1);
                // INVISIBLE rather than GONE keeps the space of the unused slots, so the filled
                // images stay in their own positions in the row.
                holder.mImg2.setVisibility(View.INVISIBLE);
                holder.mImg3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(0).get("url")+"").into(holder.mImg1);
                holder.mImg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(1).get("url")+"").into(holder.mImg2);
                holder.mImg3.setVisibility(View.INVISIBLE);
                break;
            // Also covers lists longer than three, since only indexes 0 to 2 are read.
            default:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(0).get("url")+"").into(holder.mImg1);
                holder.mImg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(1).get("url")+"").into(holder.mImg2);
                holder.mImg3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imgList.get(2).get("url")+"").into(holder.mImg3);
                break;
        }
        // The detail text reports both the id and the name through onClick, while the picture and
        // the name below report only the id through onShopInfo.
        holder.mShopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onClick(map.get("id")+"",map.get("vendors_name")+"");
            }
        });
        holder.mShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onShopInfo(map.get("id")+"");
            }
        });
        holder.mShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onShopInfo(map.get("id")+"");
            }
        });
        //设置点击事件监听
        holder.mImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onImgClick(imgList.get(0).get("goodsid")+"");
            }
        });
        holder.mImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onImgClick(imgList.get(1).get("goodsid")+"");
            }
        });
        holder.mImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onImgClick(imgList.get(2).get("goodsid")+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the card's views once when the row is inflated, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mShopImg,mImg1,mImg2,mImg3;
        private TextView mShopName,mSales,mTotal,mShopDetail;
        private LinearLayout mImgLayout;

        public ViewHolder(View view) {
            super(view);
            mShopImg=(ImageView)view.findViewById(R.id.portal_shop_list_item_shop_img);
            mImg1=(ImageView)view.findViewById(R.id.portal_shop_list_item_img_1);
            mImg2=(ImageView)view.findViewById(R.id.portal_shop_list_item_img_2);
            mImg3=(ImageView)view.findViewById(R.id.portal_shop_list_item_img_3);
            mShopName=(TextView)view.findViewById(R.id.portal_shop_list_item_shop_name);
            mSales=(TextView)view.findViewById(R.id.portal_shop_list_item_sales);
            mTotal=(TextView)view.findViewById(R.id.portal_shop_list_item_total);
            mShopDetail=(TextView)view.findViewById(R.id.portal_shop_list_item_shop_detail);
            mImgLayout=(LinearLayout)view.findViewById(R.id.portal_shop_list_item_img_layout);
        }

    }

    /**
     * Which shop method runs depends on the view tapped; preview taps arrive through onImgClick
     * with the goods id as text.
     */
    public interface OnCallBack{
        void onClick(String shopId,String shopName);
        void onShopInfo(String shopId);
        void onImgClick(String goodsId);
    }


}
