/*
 * Shows industry categories as a list the user can reorder by dragging or remove by swiping,
 * keeping the backing list in step with the rows. Drag and swipe arrive through the
 * ItemTouchHelperAdapter methods, which edit mList in place and notify the RecyclerView; each move
 * is also reported to the owner through OnCallBack. The ViewHolder's selection hooks set the
 * shared isLongClick flag and swap the name background. The click listener reads that flag, so a
 * tap is not reported while a row is being dragged.
 */
package com.garvavex.shoes.ShoeCircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.widget.recyclerview.ItemTouchHelperAdapter;
import com.garvavex.shoes.Utils.widget.recyclerview.ItemTouchHelperViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 可拖拽排序的行业分类adapter
 */

public class IndustrySortListAdapter extends RecyclerView.Adapter<IndustrySortListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private Context mContext;
    private List<Map<String, Object>> mList;
    /**
     * True from any holder's onItemSelected until its onItemClear; one flag is shared by all rows,
     * not kept per row.
     */
    private boolean isLongClick = false;
    private OnCallBack mOnCallBack;

    public IndustrySortListAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        //更换数据位置
        Map<String, Object> prev = mList.remove(fromPosition);
        mList.add(toPosition, prev);
        //刷新更换后的位置
        notifyItemMoved(fromPosition, toPosition);
        mOnCallBack.onDataChange(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    @Override
    public IndustrySortListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_public_industry_classify_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Map<String, Object> map = mList.get(position);

        holder.mName.setText(map.get("name") + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLongClick)
                    mOnCallBack.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCallBack {
        void onDataChange(int oldPosition, int newPosition);

        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.public_industry_classify_list_item_name);
        }

        @Override
        public void onItemSelected() {
            isLongClick = true;
            mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_deep_round));
        }

        @Override
        public void onItemClear() {
            isLongClick = false;
            mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_round));
        }
    }
}
