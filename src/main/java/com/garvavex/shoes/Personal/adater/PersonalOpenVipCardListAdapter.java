/*
 * Lists membership card plans as selectable rows showing a price, a title, an expiry date and a
 * recommended badge. The public index field holds the selected row. Binding compares each position
 * with it to choose the red-bordered or the plain style. A tap stores the tapped position, reports
 * the plan id and sale price to OnCallBack, then refreshes every row. Each plan's expiry date is
 * day_num added to either today or the member end time kept in DataSave.
 */
package com.garvavex.shoes.Personal.adater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.time.TimeUtil;

import java.util.List;
import java.util.Map;

public class PersonalOpenVipCardListAdapter extends RecyclerView.Adapter<PersonalOpenVipCardListAdapter.ViewHolder> {
    /**
     * -1 matches no position, so no row is highlighted until one is tapped or a caller sets this
     * field.
     */
    public int index = -1;
    private Context mContext;
    private List<Map<String, Object>> mList;
    private OnCallBack onCallBack;

    public interface OnCallBack {
        void onClick(String id, String price);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public PersonalOpenVipCardListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_open_vip_card_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMoney, mDate, mText, mRecommend;
        private RelativeLayout mLayout;

        public ViewHolder(View view) {
            super(view);
            mMoney = (TextView) view.findViewById(R.id.personal_open_vip_card_list_item_money);
            mDate = (TextView) view.findViewById(R.id.personal_open_vip_card_list_item_date);
            mText = (TextView) view.findViewById(R.id.personal_open_vip_card_list_item_text);
            mRecommend = (TextView) view.findViewById(R.id.personal_open_vip_card_list_item_recommend);
            mLayout = (RelativeLayout) view.findViewById(R.id.personal_open_vip_card_list_item_layout);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Map map = mList.get(position);

        // Both branches set the background and the price colour, so a recycled view never keeps a
        // previous row's highlight.
        if (index == position) {
            holder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.vip_bg_border_red_white_rect));
            holder.mMoney.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        } else {
            holder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.vip_bg_border_tansparent_rect));
            holder.mMoney.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
        }

        holder.mMoney.setText("" + map.get("sales_price"));
        // Read again on every bind, so a change to the saved member end time shows after the next
        // refresh.
        String time = "" + DataSave.get(mContext, "member_endtime", "");
        // A negative result from TimeUtil.getGapCount for the stored end time makes the plan count
        // from today; otherwise the plan counts from the stored end time. Example: with day_num
        // 30, the date is today plus 30 days in the first case and the end time plus 30 days in
        // the second.
        if (TimeUtil.getGapCount(time) < 0) {
            // day_num must be an integer string. Integer.parseInt throws NumberFormatException
            // otherwise, including when the key is missing and concatenates to null.
            holder.mDate.setText("有效期至" + TimeUtil.dateAdd(TimeUtil.getToday(), Integer.parseInt("" + map.get("day_num"))));
        }else{
            holder.mDate.setText("有效期至" + TimeUtil.dateAdd(time, Integer.parseInt("" + map.get("day_num"))));
        }

        holder.mText.setText("" + map.get("title"));
        // Only the exact string 1 shows the badge. The else branch hides it again on recycled
        // rows.
        if (("" + map.get("isrecommend")).equals("1")) {
            holder.mRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.mRecommend.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is set before the callback and notifyDataSetChanged, so the rebind clears
                // the old highlight and draws the new one in a single pass.
                index = position;
                onCallBack.onClick("" + map.get("id"), "" + map.get("sales_price"));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
