/*
 * Lists saved receiving addresses, each row with a selection mark, a name, a mobile number, a
 * combined address line, and select, edit and delete controls. The public index field decides
 * which row shows the selected image at bind time; every other position shows the unselected
 * image. The three controls report to OnCallBack. Select and delete pass the address id and the
 * row position, and edit passes the whole address map.
 */
package com.garvavex.shoes.Personal.adater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class PersonalReceiveAddressEditListAdapter extends RecyclerView.Adapter<PersonalReceiveAddressEditListAdapter.ViewHolder> {
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    public PersonalReceiveAddressEditListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        void onSelect(String id, int index);

        void onEdit(Map<String, Object> address);

        void onDelete(String id, int index);
    }

    @Override
    public PersonalReceiveAddressEditListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_receive_address_edit_list_item, parent, false);
        PersonalReceiveAddressEditListAdapter.ViewHolder viewHolder = new PersonalReceiveAddressEditListAdapter.ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIsSelect;
        private TextView mName, mMobile, mAddress;
        private LinearLayout mIsSelectLayout, mEditLayout, mDeleteLayout;

        public ViewHolder(View view) {
            super(view);
            mIsSelect = (ImageView) view.findViewById(R.id.personal_receive_address_edit_list_item_is_select);
            mName = (TextView) view.findViewById(R.id.personal_receive_address_edit_list_item_name);
            mMobile = (TextView) view.findViewById(R.id.personal_receive_address_edit_list_item_mobile);
            mAddress = (TextView) view.findViewById(R.id.personal_receive_address_edit_list_item_address);
            mIsSelectLayout = (LinearLayout) view.findViewById(R.id.personal_receive_address_edit_list_item_is_select_layout);
            mEditLayout = (LinearLayout) view.findViewById(R.id.personal_receive_address_edit_list_item_edit_layout);
            mDeleteLayout = (LinearLayout) view.findViewById(R.id.personal_receive_address_edit_list_item_delete_layout);
        }
    }

    /**
     * Starts at 0, so the first row shows as selected until the field changes. The adapter itself
     * never writes this field.
     */
    public int index = 0;

    @Override
    public void onBindViewHolder(PersonalReceiveAddressEditListAdapter.ViewHolder holder, final int position) {
        final Map map = mList.get(position);
        // Both images are set explicitly, so a recycled row cannot keep a stale selection mark.
        if (index == position) {
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang2));
        } else {
            holder.mIsSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanzekuang1));
        }
        holder.mName.setText("" + map.get("realname"));
        holder.mMobile.setText("" + map.get("mobile"));
        // region, street and address are joined with no separator, and a missing key adds the text
        // null.
        holder.mAddress.setText("" + map.get("region") + map.get("street") + map.get("address"));

        holder.mIsSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not change index here. The refresh redraws the marks from
                // whatever index holds after onSelect returns, so the mark moves only if index is
                // set during or before that call.
                onCallBack.onSelect("" + map.get("id"), position);
                notifyDataSetChanged();
            }
        });
        holder.mEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the map held in the list itself, so changes the receiver makes to it are
                // seen by this adapter on the next bind.
                onCallBack.onEdit(map);
            }
        });
        holder.mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No refresh happens here. The row stays on screen until the list is changed and
                // the adapter is notified.
                onCallBack.onDelete("" + map.get("id"), position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
