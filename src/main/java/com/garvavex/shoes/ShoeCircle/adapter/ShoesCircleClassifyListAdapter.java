/*
 * Renders a feed of shop posts, optionally led by an ad banner, and forwards user actions to one
 * OnCallBack. When haveAd is set, position 0 uses the head layout and reads its data from
 * mList.get(0), so the ad map sits in the same list as the posts and getItemCount counts it. Post
 * rows read a nested merch map for the shop and a thumbs list that feeds a nested three-column
 * image grid. The signed-in user's id, read once at construction, decides whether the view-count
 * label is highlighted and clickable.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.Public.adapter.PublicImgListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.time.TimeUtil;

import java.util.List;
import java.util.Map;

public class ShoesCircleClassifyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnCallBack onCallBack;

    private Context mContext;
    private List<Map<String, Object>> mList;

    private final int TYPE_HEAD = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Read by getItemViewType for position 0; the caller sets it to match whether the first list
     * entry is an ad, and a change affects only rows bound afterwards.
     */
    public boolean haveAd = false;

    public ShoesCircleClassifyListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
        // Field initializers run before the constructor body, so this value replaces the empty
        // default declared below. It is read once, so a later change of the stored id is not seen
        // by this adapter.
        userId = DataSave.get(mContext, "id", "") + "";
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    private String userId = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Chooses the layout only by view type; getItemViewType returns TYPE_HEAD just for the ad
        // slot.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_classify_list_head, parent, false);
            return new HeadHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_list_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadHolder) {

            // The ad uses the same list index as the row, so its map must be the first entry of
            // the list.
            final Map<String, Object> map = mList.get(position);

            //图片
            Glide.with(mContext).load(map.get("thumb") + "").into(((HeadHolder) holder).mAdImg);
            //文本
            ((HeadHolder) holder).mAdText.setText(map.get("description") + "");
            //投稿
            ((HeadHolder) holder).mAdSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack.onADSend();
                }
            });
            //跳转
            ((HeadHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack.onADClick(map.get("id") + "");
                }
            });
        } else if (holder instanceof ViewHolder) {
            final Map<String, Object> map = mList.get(position);
            // Each post carries its shop data in a nested map under merch, whose id is compared
            // with the signed-in user below.
            final Map<String, Object> infoMap = (Map<String, Object>) map.get("merch");
            // thumbs holds the image URLs for the nested grid. Below, an empty label_name clears
            // the tag text so a recycled row does not keep the previous post's tag; otherwise the
            // tag gets a # prefix.
            final List<String> imgList = (List<String>) map.get("thumbs");

            //头像
            Glide.with(mContext).load(infoMap.get("thumb") + "").error(R.mipmap.icon_app).into(((ViewHolder) holder).mShopImg);
            //店铺名
            ((ViewHolder) holder).mShopName.setText(infoMap.get("vendors_name") + "");
            //内容
            ((ViewHolder) holder).mContent.setText(map.get("description") + "");
            //标签名
            if(map.get("label_name").toString().length() != 0){
                ((ViewHolder) holder).mLabel.setText("#" + map.get("label_name"));
            }else {
                ((ViewHolder)holder).mLabel.setText("");
            }

            //时间
            ((ViewHolder) holder).mTime.setText(TimeUtil.compareTime(map.get("createtime") + ""));
            //浏览量
            ((ViewHolder) holder).mBrowse.setText(("浏览(" + map.get("reading") + ")").replace(".0", ""));

            // The view-count text above drops ".0", so a reading printed as 12.0 shows as 浏览(12).
            // The colour marks posts whose shop id equals the signed-in user, the same test that
            // gates onBrowse below.
            if (userId.equals(infoMap.get("id") + ""))
                ((ViewHolder) holder).mBrowse.setTextColor(ContextCompat.getColor(mContext, R.color.portalNewText));
            else
                ((ViewHolder) holder).mBrowse.setTextColor(ContextCompat.getColor(mContext, R.color.colorBackGround));

            //图片列表
            PublicImgListAdapter adapter = new PublicImgListAdapter(mContext, imgList);
            // A new image adapter is built on each bind; image taps pass through unchanged to this
            // adapter's callback with the grid position, the list and the tapped view.
            adapter.setOnCallBack(new PublicImgListAdapter.OnCallBack() {
                @Override
                public void onImgClick(int position, List<String> imgList, View view) {
                    onCallBack.onImgClick(position, imgList, view);
                }
            });
            // Three columns. Nested scrolling is turned off so the grid does not scroll separately
            // from the feed.
            GridLayoutManager mManager = new GridLayoutManager(mContext, 3);
            ((ViewHolder) holder).mImgList.setLayoutManager(mManager);
            ((ViewHolder) holder).mImgList.setNestedScrollingEnabled(false);
            ((ViewHolder) holder).mImgList.setAdapter(adapter);

            //点击店铺头像或名字，回调店铺id
            ((ViewHolder) holder).mShopImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack.onClick(infoMap.get("id") + "");
                }
            });
            ((ViewHolder) holder).mShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallBack.onClick(infoMap.get("id") + "");
                }
            });

            //查看浏览量，仅限自己发布的内容
            ((ViewHolder) holder).mBrowse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks ownership at click time; for other users' posts the tap does
                    // nothing.
                    if (userId.equals(infoMap.get("id") + "")) {
                        onCallBack.onBrowse(map.get("id") + "");
                    }

                }
            });

            //分享
            ((ViewHolder) holder).mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the post text and the post id, not the shop id.
                    onCallBack.onShare(map.get("description") + "",map.get("id")+"");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the head, and only while haveAd is true; e.g. with haveAd false
        // every position, including 0, is a post.
        if (position == 0 && haveAd)
            return TYPE_HEAD;
        else
            return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        void onClick(String id);

        void onADClick(String id);

        void onADSend();

        void onBrowse(String id);

        void onShare(String content,String id);

        void onImgClick(int position, List<String> imgList, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //店铺头像
        private ImageView mShopImg;
        //店铺名字
        private TextView mShopName;
        //文本内容
        private EditText mContent;
        //标签
        private TextView mLabel;
        //时间
        private TextView mTime;
        //浏览量
        private TextView mBrowse;
        //分享
        private LinearLayout mShare;
        //图片内容列表
        private RecyclerView mImgList;

        public ViewHolder(View itemView) {
            super(itemView);
            mShopImg = itemView.findViewById(R.id.shoes_circle_list_item_shop_img);
            mShopName = itemView.findViewById(R.id.shoes_circle_list_item_shop_name);
            mContent = itemView.findViewById(R.id.shoes_circle_list_item_content);
            mLabel = itemView.findViewById(R.id.shoes_circle_list_item_label);
            mTime = itemView.findViewById(R.id.shoes_circle_list_item_time);
            mBrowse = itemView.findViewById(R.id.shoes_circle_list_item_browse);
            mImgList = itemView.findViewById(R.id.shoes_circle_list_item_img_list);
            mShare = itemView.findViewById(R.id.shoes_circle_list_item_share_layout);
        }
    }

    /**
     * Holds the ad banner's image, its submit button and its description text.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {

        //ad img
        private ImageView mAdImg;

        //ad send
        private TextView mAdSend;

        //ad text
        private TextView mAdText;


        public HeadHolder(View itemView) {
            super(itemView);
            mAdImg = itemView.findViewById(R.id.shoes_circle_classify_head_ad_img);
            mAdSend = itemView.findViewById(R.id.shoes_circle_classify_head_ad_send);
            mAdText = itemView.findViewById(R.id.shoes_circle_classify_head_ad_text);
        }
    }
}
