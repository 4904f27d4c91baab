/*
 * Renders shoe-circle posts. Each row shows the merchant image and name from a nested merch map,
 * the post text, a time string built by TimeUtil.compareTime from createtime, a reading count and
 * up to three thumbnails from the thumbs list. Taps on the row, each thumbnail, the delete label
 * and the browse area all go to one OnCallBack. They pass a post id, the bind-time position, or
 * the full image list with the tapped slot. setOnCallBack has to be called before rows are tapped.
 */
package com.garvavex.shoes.Personal.adater;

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
import com.garvavex.shoes.Utils.time.TimeUtil;

import java.util.List;
import java.util.Map;

public class PersonalMyShoesCircleListAdapter extends RecyclerView.Adapter<PersonalMyShoesCircleListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    public PersonalMyShoesCircleListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * onImgClick receives the whole thumbs list plus the slot index 0, 1 or 2, so the receiver
     * knows which image was tapped. onDelete pairs the id with the row position.
     */
    public interface OnCallBack {
        void onClick(String id);

        void onDelete(String id, int index);

        void onImgClick(List<String> img, int index);

        void onBrowse(String id);
    }

    @Override
    public PersonalMyShoesCircleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_my_shoes_circle_list_item, parent, false);
        PersonalMyShoesCircleListAdapter.ViewHolder viewHolder = new PersonalMyShoesCircleListAdapter.ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mShopImg, mImg1, mImg2, mImg3;
        private TextView mShopName, mContent, mTime, mBrowse, mDelete;
        private LinearLayout mImgLayout, mBrowseLayout;

        public ViewHolder(View view) {
            super(view);
            mShopImg = (ImageView) view.findViewById(R.id.personal_my_shoes_circle_list_item_shop_img);
            mImg1 = (ImageView) view.findViewById(R.id.personal_my_shoes_circle_list_item_img_1);
            mImg2 = (ImageView) view.findViewById(R.id.personal_my_shoes_circle_list_item_img_2);
            mImg3 = (ImageView) view.findViewById(R.id.personal_my_shoes_circle_list_item_img_3);
            mShopName = (TextView) view.findViewById(R.id.personal_my_shoes_circle_list_item_shop_name);
            mContent = (TextView) view.findViewById(R.id.personal_my_shoes_circle_list_item_content);
            mTime = (TextView) view.findViewById(R.id.personal_my_shoes_circle_list_item_time);
            mBrowse = (TextView) view.findViewById(R.id.personal_my_shoes_circle_list_item_browse);
            mDelete = (TextView) view.findViewById(R.id.personal_my_shoes_circle_list_item_delete);
            mImgLayout = (LinearLayout) view.findViewById(R.id.personal_my_shoes_circle_list_item_img_layout);
            mBrowseLayout = (LinearLayout) view.findViewById(R.id.personal_my_shoes_circle_list_item_browse_layout);
        }
    }

    @Override
    public void onBindViewHolder(PersonalMyShoesCircleListAdapter.ViewHolder holder, final int position) {
        final Map map = mList.get(position);
        // Each post map must carry a thumbs list and a merch map. Both are cast without checks, so
        // a value of another type throws ClassCastException.
        final List imgList = (List) map.get("thumbs");
        final Map merch = (Map) map.get("merch");

        Glide.with(mContext).load("" + merch.get("thumb")).into(holder.mShopImg);
        holder.mShopName.setText("" + merch.get("vendors_name"));
        holder.mContent.setText("" + map.get("description"));
        holder.mTime.setText(TimeUtil.compareTime("" + map.get("createtime")));
        // The reading count is wrapped in the browse label's brackets. Example: reading 12 gives
        // 浏览(12).
        holder.mBrowse.setText("浏览(" + map.get("reading") + ")");

        // Views are recycled, so every branch resets the strip and each slot it uses, clearing
        // whatever an earlier row left behind. With zero images the whole strip is hidden. With
        // one or two images, the unused slots become INVISIBLE rather than GONE, so they still
        // take up their space in the layout.
        switch (imgList.size()) {
            case 0:
                holder.mImgLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(0)).into(holder.mImg1);

                holder.mImg2.setVisibility(View.INVISIBLE);
                holder.mImg3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(0)).into(holder.mImg1);

                holder.mImg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(1)).into(holder.mImg2);

                holder.mImg3.setVisibility(View.INVISIBLE);
                break;
            // With three or more images, only the first three are loaded. Any extra entries still
            // reach onImgClick through the full list.
            default:
                holder.mImgLayout.setVisibility(View.VISIBLE);
                holder.mImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(0)).into(holder.mImg1);

                holder.mImg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(1)).into(holder.mImg2);

                holder.mImg3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load((String) imgList.get(2)).into(holder.mImg3);
                break;
        }

        // Reports an empty string as the id, whichever post was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onClick("");
            }
        });
        // Slot listeners are attached even when a slot is hidden. Each passes the index of the
        // image loaded into that slot.
        holder.mImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick(imgList, 0);
            }
        });
        holder.mImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick(imgList, 1);
            }
        });
        holder.mImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onImgClick(imgList, 2);
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the post id together with the position captured when this row was bound.
                onCallBack.onDelete("" + map.get("id"), position);
            }
        });
        holder.mBrowseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallBack.onBrowse("" + map.get("id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
