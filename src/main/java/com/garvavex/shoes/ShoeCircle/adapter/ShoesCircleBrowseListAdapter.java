/*
 * Lists shop entries with avatar, vendor name and creation time, and reports a tapped row's uid to
 * the owner. Each bind reads one map from the list by position; nothing is cached between binds.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class ShoesCircleBrowseListAdapter extends RecyclerView.Adapter<ShoesCircleBrowseListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    /**
     * Keeps a reference to the caller's list, so later changes there show once the caller notifies
     * the adapter.
     */
    public ShoesCircleBrowseListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_browse_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String, Object> map = mList.get(position);

        //图片
        Glide.with(mContext).load(map.get("thumb") + "").error(R.mipmap.icon_app).into(holder.mImg);
        //名字
        holder.mName.setText(map.get("vendors_name") + "");
        //时间
        holder.mTime.setText(map.get("createtime") + "");
        //点击回调用户uid
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnCallBack before the first tap. The uid comes from the map captured
                // at bind time, and a missing key becomes the text "null" through string
                // concatenation.
                onCallBack.onClick(map.get("uid") + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        void onClick(String id);
    }

    /**
     * Holds the three views of one row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //头像
        private RoundedImageView mImg;

        //名字
        private TextView mName;

        //时间
        private TextView mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.shoes_circle_browse_list_item_img);
            mName = itemView.findViewById(R.id.shoes_circle_browse_list_item_name);
            mTime = itemView.findViewById(R.id.shoes_circle_browse_list_item_time);
        }
    }
}
