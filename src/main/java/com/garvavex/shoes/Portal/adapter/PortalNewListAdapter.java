/*
 * Binds each map of a feed list to one card. A card shows a shop picture and name, a recommend
 * tag, text, a relative time, a view count and a three-column image grid. The item map carries
 * "thumbs", "merch", "isrecommend", "description", "createtime", "reading" and "id", and "merch"
 * carries the shop's "thumb", "vendors_name" and "id". Taps are not handled here; they are passed
 * to the OnCallBack given through setOnCallBack. The current user's id is read in the constructor
 * and compared with the shop id to choose the view count's colour and whether tapping it reports
 * anything.
 */
package com.garvavex.shoes.Portal.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.Public.adapter.PublicImgList2Adapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.time.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * Portal动态列表适配器
 */
public class PortalNewListAdapter extends RecyclerView.Adapter<PortalNewListAdapter.ViewHolder>{
    private Context mContext;
    private List<Map<String,Object>> mList;
    private OnCallBack onCallBack;
    private String userId="";

    public PortalNewListAdapter(Context mContext, List<Map<String,Object>> mList) {
        this.mContext=mContext;
        this.mList=mList;
        // Appending an empty string makes the saved value a string for the equals checks below; it
        // is read once, so a later change to the saved id is not seen.
        userId=DataSave.get(mContext,"id","")+"";
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_portal_new_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The casts are unchecked: "thumbs" must hold a list of maps and "merch" a map for the
        // card to bind.
        final Map<String,Object> map=mList.get(position);
        final List<Map<String,Object>> list=(List)map.get("thumbs");
        final Map<String,Object> infoMap=(Map)map.get("merch");
        // Glide falls back to the app icon when the shop picture cannot be loaded.
        Glide.with(mContext).load(infoMap.get("thumb")+"").error(R.mipmap.icon_app).into(holder.mShopImg);
        holder.mShopName.setText(infoMap.get("vendors_name")+"");
        // The flag is compared as text, so the tag is hidden only when the value prints exactly as
        // "0".
        if((map.get("isrecommend")+"").equals("0")){//isrecommend为0时隐藏推荐标记
            holder.mRecommend.setVisibility(View.GONE);
        }else{
            holder.mRecommend.setVisibility(View.VISIBLE);
        }
        holder.mContent.setText(map.get("description")+"");
        holder.mTime.setText(TimeUtil.compareTime(map.get("createtime")+""));
        // The count may arrive as a double, so ".0" is removed: a reading of 25.0 gives a label
        // ending in (25.0), which becomes (25).
        holder.mBrowse.setText(("浏览("+map.get("reading")+")").replace(".0",""));
        // The owner of the shop sees the count in portalNewText; every other user sees
        // colorBackGround.
        if(userId.equals(infoMap.get("id")+"")){
            holder.mBrowse.setTextColor(ContextCompat.getColor(mContext,R.color.portalNewText));
        }else{
            holder.mBrowse.setTextColor(ContextCompat.getColor(mContext,R.color.colorBackGround));
        }
        //动态灵感图列表
        final PublicImgList2Adapter adapter=new PublicImgList2Adapter(mContext,list);
        adapter.setOnCallBack(new PublicImgList2Adapter.OnCallBack() {
            @Override
            public void onImgClick(String goodsId,View view) {
                // Image taps from the inner grid go unchanged to this adapter's callback.
                onCallBack.onImgClick(goodsId,view);
            }
        });
        // Nested scrolling is turned off so the grid moves with the outer list instead of
        // scrolling by itself.
        GridLayoutManager mManager=new GridLayoutManager(mContext,3);
        holder.mImgList.setLayoutManager(mManager);
        holder.mImgList.setNestedScrollingEnabled(false);
        holder.mImgList.setAdapter(adapter);
        //设置点击监听事件
        holder.mShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onShopInfo(infoMap.get("id")+"");
            }
        });
        // Unlike the picture, which reports only the shop id, the name reports the id and the name
        // through onClick.
        holder.mShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBack.onClick(infoMap.get("id")+"",infoMap.get("vendors_name")+"");
            }
        });
        holder.mBrowseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shop's owner gets a response here, and the id passed is the feed item's
                // own id, not the shop id.
                if(userId.equals(infoMap.get("id")+"")){
                    onCallBack.onBrowse(map.get("id")+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the card's views once per inflated row, so rebinding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mShopImg;
        private TextView mShopName,mRecommend,mContent,mTime,mBrowse;
        private RecyclerView mImgList;
        private LinearLayout mBrowseLayout;

        public ViewHolder(View view) {
            super(view);
            mShopImg=(ImageView)view.findViewById(R.id.portal_new_list_item_shop_img);
            mShopName=(TextView)view.findViewById(R.id.portal_new_list_item_shop_name);
            mRecommend=(TextView)view.findViewById(R.id.portal_new_list_item_recommend);
            mContent=(TextView)view.findViewById(R.id.portal_new_list_item_content);
            mTime=(TextView)view.findViewById(R.id.portal_new_list_item_time);
            mBrowse=(TextView)view.findViewById(R.id.portal_new_list_item_browse);
            mBrowseLayout=(LinearLayout)view.findViewById(R.id.portal_new_list_item_browse_layout);
            mImgList=(RecyclerView)view.findViewById(R.id.portal_new_list_item_img_list);
        }
    }

    /**
     * Every id is built with + "", so a missing key arrives as the text "null" instead of a null
     * reference.
     */
    public interface OnCallBack{
        void onShopInfo(String shopId);
        void onImgClick(String goodsId,View view);
        void onBrowse(String id);
        void onClick(String shopId,String shopName);
    }
}
