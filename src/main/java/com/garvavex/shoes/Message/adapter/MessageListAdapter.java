/*
 * Lays out a message menu whose rows show only divider lines and one icon, and reports each tap by
 * row position. getItemCount adds four to the list size, and onBindViewHolder never reads the
 * maps, so rows are driven purely by position.
 */
package com.garvavex.shoes.Message.adapter;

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

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
	private Context mContext;
	private List<Map<String, Object>> mList;
	/**
	 * Row position that gets the top styling; nothing shown changes it from 0.
	 */
	private int index = 0;

	public MessageListAdapter(Context context, List<Map<String, Object>> list){
		this.mContext = context;
		this.mList = list;
	}

	private OnCallBack onCallBack;

	public void setOnCallBack(OnCallBack onCallBack){
		this.onCallBack = onCallBack;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_list_item, parent, false);
		ViewHolder v = new ViewHolder(view);
		return v;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// For a list of two maps there are six rows: row 0 shows mLine1 and the notification icon,
		// row 5 as the last shows no line, and rows 1 to 4 show mLine2.
		if(position == index){
			holder.mLine1.setVisibility(View.VISIBLE);
			holder.mLine2.setVisibility(View.GONE);
			holder.mImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xiaoxi_xiaoxitongzhi));
		}else{
			if(position == getItemCount()-1){
				holder.mLine1.setVisibility(View.GONE);
				holder.mLine2.setVisibility(View.GONE);
			}else{
				holder.mLine1.setVisibility(View.GONE);
				holder.mLine2.setVisibility(View.VISIBLE);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is always empty, so the receiver tells rows apart by position alone.
				onCallBack.onClick("", position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Four rows more than the maps, so an empty list still yields four rows.
		return mList.size()+4;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView mImg;
		private TextView mName;
		private TextView mTime;
		private TextView mContent;
		private View mLine1;
		private View mLine2;

		public ViewHolder(View itemView) {
			super(itemView);

			mImg = (ImageView) itemView.findViewById(R.id.message_list_item_img);
			mName = (TextView) itemView.findViewById(R.id.message_list_item_name);
			mTime = (TextView) itemView.findViewById(R.id.message_list_item_time);
			mContent = (TextView) itemView.findViewById(R.id.message_list_item_content);
			mLine1 = (View) itemView.findViewById(R.id.message_list_item_lines_1);
			mLine2 = (View) itemView.findViewById(R.id.message_list_item_lines_2);
		}
	}

	public interface OnCallBack {
		void onClick(String key, int position);
	}
}
