/*
 * Shows push notifications as rows with a time and content text, all built from one layout and one
 * holder type. The holder's views are bound by ButterKnife through the matching ViewBinding class.
 * A tap on a row's content text calls OnCallBack without saying which row was tapped.
 */
package com.garvavex.shoes.Message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class MessagePushListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private List<Map<String, Object>> mList;

	public MessagePushListAdapter(Context context, List<Map<String, Object>> list){
		this.mContext = context;
		this.mList = list;
	}

	private OnCallBack onCallBack;

	public void setOnCallBack(OnCallBack onCallBack){
		this.onCallBack = onCallBack;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_push, parent, false);
		LogisticsHolder v = new LogisticsHolder(view);
		return v;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Always true here, since onCreateViewHolder only creates LogisticsHolder.
		if (holder instanceof LogisticsHolder) {
			LogisticsHolder holder1 = (LogisticsHolder) holder;
			holder1.mContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback is optional; without one, taps do nothing.
					if(onCallBack != null){
						onCallBack.onClick();
					}
				}
			});

			// Missing keys concatenate to the text "null" rather than throwing.
			holder1.mTime.setText(mList.get(position).get("creation_time")+"");
			holder1.mContent.setText(mList.get(position).get("content")+"");
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class LogisticsHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.system_msg_list_single_msg_item_time)
		TextView mTime;
		@BindView(R.id.system_msg_list_single_msg_item_head)
		ImageView mHead;
		@BindView(R.id.system_msg_list_single_msg_item_content)
		TextView mContent;

		public LogisticsHolder(View itemView) {
			super(itemView);
			// Populates mTime, mHead and mContent through the ViewBinding; onBindViewHolder relies
			// on them being set.
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnCallBack {
		void onClick();
	}
}
