/*
 * Shows a list of address entries, each a map keyed by realname, mobile, region, street and
 * address, in a RecyclerView. The entry at position 0 uses a head layout and every later entry
 * uses a plain item layout. Both layouts show the name, the phone number and the joined address.
 * When the public type field is 1, tapping a row hands that row's map to the registered
 * OnCallBack, so a callback must be set before such rows can be tapped.
 */
package com.garvavex.shoes.Personal.adater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class PersonalReceiveAddressNormalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder to pick a
     * layout.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_ITEM = 1;
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack mOnCallBack;
    /**
     * Read on every bind, so a new value only affects rows bound after the change. A value of 1
     * makes rows clickable; any other value adds no listener.
     */
    public int type = 0;

    /**
     * The list reference is stored as given and read on each bind, so later changes to it need a
     * notify call to show.
     */
    public PersonalReceiveAddressNormalListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_receive_address_normal_list_head_item, parent, false);
            HeadHolder holder = new HeadHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_receive_address_normal_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The map is fetched for the head position too, so the first list entry is what the head
        // layout displays.
        final Map<String, Object> map = mList.get(position);
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Joining with an empty string turns the value into text, so a missing key shows the
            // word null instead of throwing.
            headHolder.mName.setText(map.get("realname") + "");
            headHolder.mMobile.setText(map.get("mobile") + "");
            // The three parts are joined with no separator; for example, region "A", street "B"
            // and address "C" give "ABC".
            headHolder.mAddress.setText(map.get("region") + "" + map.get("street") + map.get("address"));

            // In the head layout only the inner layout takes the click, not the whole row.
            if (type == 1) {
                headHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnCallBack.onClick(map);
                    }
                });
            }
        } else if (holder instanceof ViewHolder) {
            ViewHolder headHolder = (ViewHolder) holder;
            headHolder.mName.setText(map.get("realname") + "");
            headHolder.mMobile.setText(map.get("mobile") + "");
            headHolder.mAddress.setText(map.get("region") + "" + map.get("street") + map.get("address"));

            // The divider is hidden under the last row only; with four entries, position 3 has no
            // line. A list with a single entry has no plain rows at all.
            if (position == getItemCount() - 1) {
                headHolder.mLine.setVisibility(View.GONE);
            } else {
                headHolder.mLine.setVisibility(View.VISIBLE);
            }
            // Here the whole row view takes the click.
            if (type == 1) {
                headHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnCallBack.onClick(map);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a head, whatever the list size.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 默认类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mMobile;
        private TextView mAddress;
        private View mLine;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_item_name);
            mMobile = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_item_mobile);
            mAddress = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_item_address);
            mLine = (View) view.findViewById(R.id.personal_receive_address_normal_list_item_line);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mMobile;
        private TextView mAddress;
        private LinearLayout mLayout;

        public HeadHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_head_item_name);
            mMobile = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_head_item_mobile);
            mAddress = (TextView) view.findViewById(R.id.personal_receive_address_normal_list_head_item_address);
            mLayout = (LinearLayout) view.findViewById(R.id.personal_receive_address_normal_list_head_item_layout);
        }
    }

    /**
     * Receives the same map that was bound to the tapped row.
     */
    public interface OnCallBack {
        public void onClick(Map<String, Object> map);
    }

}
