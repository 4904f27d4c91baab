/*
 * Shows a selectable list of entries and reports selection changes to a host through OnCallBack;
 * each entry is a map read through its name, description, advimg, state and id keys. The selection
 * flag lives in each map's "state" value as a string, so a click changes the caller's own maps,
 * and the whole list is redrawn after every click. The host sets type and typeSize. For the "类别"
 * type, typeSize caps new selections and the callbacks carry the entry's name and id, while other
 * types report the fixed id "1".
 */
package com.garvavex.shoes.Login.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class IndustryContentListAdapter extends RecyclerView.Adapter<IndustryContentListAdapter.ViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;
    /**
     * Public and set by the host; each click compares it with "类别" to choose which callbacks fire.
     */
    public String type = "";
    /**
     * Never changed in this adapter, so the host must keep it in step with the onTypeSelect and
     * onTypeCancel calls for the cap to hold.
     */
    public int typeSize = 0;
    private int index = -1;

    public IndustryContentListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Must be called before any row is clicked, since each click calls onCallBack without a null
     * check.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mImg;
        private ImageView mIsSelect;
        private TextView mName;
        private TextView mContent;

        public ViewHolder(View view) {
            super(view);
            mImg = (RoundedImageView) view.findViewById(R.id.industry_content_list_item_img);
            mIsSelect = (ImageView) view.findViewById(R.id.industry_content_list_item_is_select);
            mName = (TextView) view.findViewById(R.id.industry_content_list_item_name);
            mContent = (TextView) view.findViewById(R.id.industry_content_list_item_content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_industry_content_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each value is read as "" + value, so a missing key shows as the text "null".
        Map<String, Object> map = mList.get(position);
        holder.mName.setText("" + map.get("name"));
        holder.mContent.setText("" + map.get("description"));
        Glide.with(mContext).load("" + map.get("advimg")).into(holder.mImg);

        // Only the exact string "false" counts as unselected; a state of "true" or a missing
        // state, read as "null", both show xuanzekuang2, and a click on such a row unselects it.
        if (("" + map.get("state")).equals("false")) {
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
        } else {
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read again when the row is clicked, not when it is bound, so it
                // reflects changes made by earlier clicks on the same map.
                if (("" + map.get("state")).equals("false")) {
                    // Selecting a further "类别" entry is refused once typeSize reaches 5
                    if (type.equals("类别") && typeSize == 5) {
                        onCallBack.onUnCanSelect();
                    } else {
                        // Written before the callbacks run, so the list already holds the new
                        // state when they are called.
                        map.put("state", "true");
                        if (type.equals("类别")) {
                            onCallBack.onTypeSelect("" + map.get("name"));
                            onCallBack.onSelect(type, "" + map.get("id"));
                        } else {
                            onCallBack.onSelect(type, "1");
                        }
                    }
                } else {
                    map.put("state", "false");
                    if (type.equals("类别")) {
                        onCallBack.onTypeCancel("" + map.get("name"));
                        onCallBack.onCancel(type, "" + map.get("id"));
                    } else {
                        onCallBack.onCancel(type, "1");
                    }
                }

                // Rebinds every row so the icons reflect the new state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        void onSelect(String type, String id);

        void onCancel(String type, String id);

        void onTypeSelect(String name);

        void onTypeCancel(String name);

        void onUnCanSelect();
    }
}
