/*
 * Shows a list of selectable name tags built from a list of maps and toggles a tag's selection on
 * tap. Each map carries "name", "id" and a "select" flag. Binding reads the flag to pick
 * red-on-white or gray styling. A click flips the flag in the shared map, reports the id and new
 * state through OnCallBack, then rebinds all rows so the styling follows.
 */
package com.garvavex.shoes.Message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.density.DensityUtil;

import java.util.List;
import java.util.Map;

public class MessageIntroduceAttributeListAdapter extends RecyclerView.Adapter<MessageIntroduceAttributeListAdapter.ViewHolder>{
	private Context mContext;
	/**
	 * The adapter keeps the caller's list reference, so selection changes written into these maps
	 * are visible to the caller.
	 */
	private List<Map<String, Object>> mList;
	
	public MessageIntroduceAttributeListAdapter(Context context, List<Map<String, Object>> list){
		this.mContext = context;
		this.mList = list;
	}

	private OnCallBack mOnCallBack;

	public void setOnCallBack(OnCallBack onCallBack){
		this.mOnCallBack = onCallBack;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shoes_circle_introduce_industry_list_item, parent, false);
		ViewHolder v = new ViewHolder(view);
		return v;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final Map<String, Object> map = mList.get(position);

		holder.mName.setText(map.get("name")+"");
		// The flag is compared as text, so a Boolean true and the string "true" both count as
		// selected; a missing key gives "null" and renders unselected.
		if((map.get("select")+"").equals("true")){
			holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
			holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_red));
			holder.mName.setPadding(DensityUtil.dp2px(mContext, 12), DensityUtil.dp2px(mContext, 5), DensityUtil.dp2px(mContext, 12), DensityUtil.dp2px(mContext, 5));
		}else{
			holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextBlack));
			holder.mName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_border_gray_white_round));
			holder.mName.setPadding(DensityUtil.dp2px(mContext, 12), DensityUtil.dp2px(mContext, 5), DensityUtil.dp2px(mContext, 12), DensityUtil.dp2px(mContext, 5));
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if((map.get("select")+"").equals("true")){
					// Writes the flag back as a string, matching the text comparison used when
					// binding.
					map.put("select", "false");
					mOnCallBack.onClick(map.get("id")+"", false);
				}else{
					map.put("select", "true");
					mOnCallBack.onClick(map.get("id")+"", true);
				}
				// Rebinding every row is what recolors the tapped tag, since the styling is
				// applied only in onBindViewHolder.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView mName;

		public ViewHolder(View itemView) {
			super(itemView);

			mName = (TextView) itemView.findViewById(R.id.shoes_circle_introduce_industry_list_item_name);
		}
	}

	public interface OnCallBack{
		void onClick(String key, boolean state);
	}
}
