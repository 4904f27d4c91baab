/*
 * Shows title/content entries in which each row displays only the title. Tapping a row hands both
 * the title and the hidden content to the OnCallBack, so the caller receives text that is never
 * shown in the list.
 */
package com.garvavex.shoes.Personal.adater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class PersonalAboutListAdapter extends RecyclerView.Adapter<PersonalAboutListAdapter.ViewHolder> {
    private List<Map<String, Object>> mList;

    private Context mContext;
    private OnCallBack onCallBack;

    public interface OnCallBack {
        void onClick(String title, String content);
    }

    /**
     * Must be set before any row is tapped, because the row click handler calls it directly.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public PersonalAboutListAdapter(Context context, List<Map<String, Object>> categoryList) {
        this.mContext = context;
        this.mList = categoryList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;

        public ViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.about_list_item_name);
        }
    }

    @Override
    public PersonalAboutListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_about_list_item, parent, false);
        PersonalAboutListAdapter.ViewHolder viewHolder = new PersonalAboutListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PersonalAboutListAdapter.ViewHolder holder, int position) {
        // Final so that the click listener below can read this row's map when the row is tapped.
        final Map map = mList.get(position);
        holder.mName.setText("" + map.get("title"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String concatenation turns an absent title or content key into the literal text
                // null instead of throwing.
                onCallBack.onClick("" + map.get("title"), "" + map.get("content"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
