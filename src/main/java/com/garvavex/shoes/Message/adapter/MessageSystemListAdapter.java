/*
 * Shows system messages as either ad rows or logistics rows, picking the row kind from each map's
 * "channel" value. getItemViewType maps the channel to a view type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills ad rows with time, thumbnail and description. A
 * tap on either kind reports the row's "id" and a type code through OnCallBack, 1 for ads and 0
 * for logistics, so the receiver can route it.
 */
package com.garvavex.shoes.Message.adapter;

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

import java.util.List;
import java.util.Map;

public class MessageSystemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private List<Map<String, Object>> mList;
	/**
	 * Only TYPE_AD is compared anywhere; any other view type, including -1 from getItemViewType,
	 * falls to the logistics layout.
	 */
	private final int TYPE_LOGISTICS = 0;
	private final int TYPE_AD = 1;

	public MessageSystemListAdapter(Context context, List<Map<String, Object>> list){
		this.mContext = context;
		this.mList = list;
	}

	private OnCallBack onCallBack;

	public void setOnCallBack(OnCallBack onCallBack){
		this.onCallBack = onCallBack;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only TYPE_AD gets the ad layout; every other view type gets the logistics layout.
		if(viewType != TYPE_AD){
			View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_system_list_item_logistics, parent, false);
			LogisticsHolder v = new LogisticsHolder(view);
			return v;
		}else{
			View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_system_list_item_ad, parent, false);
			ADHolder v = new ADHolder(view);
			return v;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof LogisticsHolder){
			// Logistics rows bind nothing from mList; a tap reports the row's "id" (its order) with
			// type 0.
			final Map<String, Object> map = mList.get(position);
			LogisticsHolder holder1 = (LogisticsHolder) holder;
			holder1.mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCallBack.onClick(map.get("id")+"", 0);
				}
			});
		}else if(holder instanceof ADHolder){
			final Map<String, Object> map = mList.get(position);
			ADHolder holder1 = (ADHolder) holder;
			holder1.mTime.setText(map.get("createtime")+"");
			// Glide loads the thumbnail asynchronously into the ImageView; a missing "thumb"
			// becomes the string "null".
			Glide.with(mContext).load(map.get("thumb")+"").into(holder1.mImg);
			holder1.mContent.setText(map.get("description")+"");


			holder1.mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 1 marks an ad tap, against 0 for a logistics tap, so one callback
					// serves both row kinds.
					onCallBack.onClick(map.get("id")+"", 1);
				}
			});
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Channel values are compared as text, so an Integer 0 and the string "0" match alike; a
		// missing channel gives "null" and matches no case.
		String type = mList.get(position).get("channel")+"";
		int v = 0;
		// Example: channel "0" gives TYPE_AD and the ad layout; "1" or "2" give -1, any other
		// value keeps 0, and both of those inflate the logistics layout.
		switch (type){
			case "1":
				v = -1;
				break;
			case "2":
				v = -1;
				break;
			case "0":
				v = TYPE_AD;
				break;
		}
		return v;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class LogisticsHolder extends RecyclerView.ViewHolder{
		private LinearLayout mLayout;
		private ImageView mImg;
		private TextView mNumber;
		private TextView mContent;
		private TextView mState;
		private TextView mTime;

		public LogisticsHolder(View itemView) {
			super(itemView);
			mLayout = (LinearLayout) itemView.findViewById(R.id.message_system_list_item_logistics_layout);
			mImg = (ImageView) itemView.findViewById(R.id.message_system_list_item_logistics_img);
			mNumber = (TextView) itemView.findViewById(R.id.message_system_list_item_logistics_number);
			mContent = (TextView) itemView.findViewById(R.id.message_system_list_item_logistics_content);
			mState = (TextView) itemView.findViewById(R.id.message_system_list_item_logistics_state);
			mTime = (TextView) itemView.findViewById(R.id.message_system_list_item_logistics_time);
		}
	}

	/**
	 * Holds the ad row views; mLayout receives the click handler and the other three show the
	 * bound map values.
	 */
	public class ADHolder extends RecyclerView.ViewHolder{
		private LinearLayout mLayout;
		private ImageView mImg;
		private TextView mContent;
		private TextView mTime;

		public ADHolder(View itemView) {
			super(itemView);
			mImg = (ImageView) itemView.findViewById(R.id.message_system_list_item_ad_img);
			mContent = (TextView) itemView.findViewById(R.id.message_system_list_item_ad_content);
			mTime = (TextView) itemView.findViewById(R.id.message_system_list_item_ad_time);
			mLayout = (LinearLayout) itemView.findViewById(R.id.message_system_list_item_ad_layout);
		}
	}

	public interface OnCallBack {
		void onClick(String key, int type);
	}
}
