/*
 * Renders a vertical timeline of logistics events, one row per map in the supplied list, showing
 * each map's "context" and "time" entries as text. onBindViewHolder picks each row's marker and
 * connector segments from its position. The first row gets the highlighted marker and red text,
 * and later rows get the plain marker and gray text. The last row drops its downward connector so
 * the line stops at the final event, and whichever event the caller puts first is the one
 * highlighted.
 */
package com.garvavex.shoes.Order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class LogisticsInfoListAdapter extends RecyclerView.Adapter<LogisticsInfoListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list reference and does not copy it, and getItemCount reads its size
     * directly, so changes to the list only show after the usual RecyclerView notify call.
     */
    private List<Map<String, Object>> mList;

    public LogisticsInfoListAdapter(Context context, List<Map<String, Object>> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_logistics_info_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map map = mList.get(position);

        // Concatenating with an empty string turns a missing key into the text "null" instead of
        // throwing.
        holder.mContent.setText(map.get("context") + "");

        holder.mTime.setText(map.get("time") + "");

        holder.mContent.getLineCount();
        // Every branch sets all six views' visibility and both text colors because holders are
        // recycled; a holder first bound as the red head row and later reused lower down would
        // otherwise keep the head styling.
        if (position == 0) {
            holder.mState1.setVisibility(View.VISIBLE);
            holder.mLineBottom1.setVisibility(View.VISIBLE);

            holder.mState2.setVisibility(View.GONE);
            holder.mLineTop.setVisibility(View.INVISIBLE);
            holder.mLineBottom2.setVisibility(View.GONE);
            holder.mLine.setVisibility(View.VISIBLE);

            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            holder.mTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            // With a single event there is nothing below it, so the head row also hides its
            // downward connector and blanks mLine.
            if (getItemCount() == 1) {
                holder.mLineBottom1.setVisibility(View.GONE);
                holder.mLine.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mState1.setVisibility(View.GONE);
            holder.mLineBottom1.setVisibility(View.GONE);

            holder.mState2.setVisibility(View.VISIBLE);
            holder.mLineTop.setVisibility(View.VISIBLE);
            holder.mLineBottom2.setVisibility(View.VISIBLE);
            holder.mLine.setVisibility(View.VISIBLE);

            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
            holder.mTime.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));

            // Example with three events: position 0 is red with marker 1, position 1 is gray with
            // all connectors, and position 2 (getItemCount() - 1) hides mLineBottom2 and blanks
            // mLine so the timeline ends there.
            if (position == getItemCount() - 1) {
                holder.mLineBottom2.setVisibility(View.GONE);
                holder.mLine.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mState1, mState2;
        private View mLineTop, mLineBottom1, mLineBottom2, mLine;
        private TextView mContent, mTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mState1 = itemView.findViewById(R.id.logistics_info_list_item_state_1);
            mState2 = itemView.findViewById(R.id.logistics_info_list_item_state_2);
            mLineTop = itemView.findViewById(R.id.logistics_info_list_item_line_top);
            mLineBottom1 = itemView.findViewById(R.id.logistics_info_list_item_line_bottom);
            mLineBottom2 = itemView.findViewById(R.id.logistics_info_list_item_line_bottom_2);
            mLine = itemView.findViewById(R.id.logistics_info_list_item_line);

            mContent = itemView.findViewById(R.id.logistics_info_list_item_content);
            mTime = itemView.findViewById(R.id.logistics_info_list_item_time);
        }
    }
}
