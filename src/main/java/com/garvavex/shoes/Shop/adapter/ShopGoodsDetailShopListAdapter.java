/*
 * Binds one row per goods listing: the shop's thumbnail and name from the nested "merch" map, an
 * optional description, a three-column image grid, a price-and-model line and a sentence built
 * from comma-separated attribute codes. Taps on the shop image or name report the merch "id"
 * through OnCallBack.onClick, and taps in the image grid go unchanged to onImgClick. Values are
 * read as Object and turned into text with + "", so missing keys show as "null" except where a
 * check hides or replaces them.
 */
package com.garvavex.shoes.Shop.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.Public.adapter.PublicImgListAdapter;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShopGoodsDetailShopListAdapter extends RecyclerView.Adapter<ShopGoodsDetailShopListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;

    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack callBack) {
        this.onCallBack = callBack;
    }

    public ShopGoodsDetailShopListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shop_goods_detail_shop_list_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Map map = mList.get(position);

        List list = (List) map.get("thumbs");

        // Final because both click listeners read its "id" after binding ends.
        final Map infoMap = (Map) map.get("merch");

        // A failed or missing shop thumbnail falls back to the app icon.
        Glide.with(mContext).load(infoMap.get("thumb") + "").error(R.mipmap.icon_app).into(holder.mShopImg);
        holder.mShopName.setText(infoMap.get("vendors_name") + "");

        // Hidden when the key is absent or empty and made visible again otherwise, which matters
        // because row views are recycled.
        if (map.get("description") == null || (map.get("description") + "").length() == 0) {
            holder.mContent.setVisibility(View.GONE);
        } else {
            holder.mContent.setVisibility(View.VISIBLE);
            holder.mContent.setText(map.get("description") + "");
        }

        // A new image adapter is built on each bind from the row's "thumbs" list.
        PublicImgListAdapter mAdapter = new PublicImgListAdapter(mContext, list);
        mAdapter.setOnCallBack(new PublicImgListAdapter.OnCallBack() {
            @Override
            public void onImgClick(int position, List<String> list, View view) {
                onCallBack.onImgClick(position, list, view);
            }
        });

        // Three images per grid row; nested scrolling is off so the grid moves with the outer
        // list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        holder.mImgList.setLayoutManager(mLayoutManager);
        holder.mImgList.setNestedScrollingEnabled(false);
        holder.mImgList.setAdapter(mAdapter);

        String price;
        // With no market price the line shows a fixed ask-by-phone text; otherwise the price gets
        // a yuan sign, e.g. marketprice 120 gives "￥120".
        if (map.get("marketprice") == null || (map.get("marketprice") + "").length() == 0) {
            price = "来电咨询";
        } else {
            price = "￥" + map.get("marketprice");
        }

        holder.mPriceAndModel.setText("价格：" + price + "   型号：" + map.get("goodssn"));

        // A missing attribute becomes "null", and an empty one splits into one empty entry; either
        // way the length is 1 with an unknown code, so only the fixed prefix is shown.
        String str = map.get("attribute") + "";

        String[] strList = str.split(",");

        // One to three codes are joined into a single sentence, e.g. "1,3" gives the prefix plus
        // the labels for codes 1 and 3 joined by 和; with four or more codes no case matches and
        // setText is not called.
        switch (strList.length) {
            case 1:
                holder.mAttribute.setText("本厂生产此款" + parsingAttribute(strList[0]));
                break;
            case 2:
                holder.mAttribute.setText("本厂生产此款" + parsingAttribute(strList[0]) + "和" + parsingAttribute(strList[1]));
                break;
            case 3:
                holder.mAttribute.setText("本厂生产此款" + parsingAttribute(strList[0]) + "和" + parsingAttribute(strList[1]) + "以及" + parsingAttribute(strList[2]));
                break;
        }

        holder.mShopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onClick(infoMap.get("id") + "");
            }
        });

        holder.mShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onClick(infoMap.get("id") + "");
            }
        });
    }

    /**
     * Maps code "1", "2" or "3" to its sole-type label; any other string, including a code with
     * spaces around it, returns an empty string.
     */
    private String parsingAttribute(final String type) {
        String str = "";

        switch (type) {
            case "1":
                str = "男鞋底";
                break;
            case "2":
                str = "女鞋底";
                break;
            case "3":
                str = "童鞋底";
                break;
        }

        return str;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        /**
         * Called with the merch "id" string read from infoMap.
         */
        void onClick(String url);

        void onImgClick(int position, List<String> list, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mShopImg;
        private TextView mShopName;
        private TextView mContent;
        private RecyclerView mImgList;
        private TextView mPriceAndModel;
        private TextView mAttribute;

        public ViewHolder(View itemView) {
            super(itemView);

            mShopImg = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_shop_img);
            mShopName = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_shop_name);
            mContent = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_content);
            mImgList = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_img_list);
            mPriceAndModel = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_price_and_model);
            mAttribute = itemView.findViewById(R.id.shop_goods_detail_shop_list_item_attribute);
        }
    }
}
