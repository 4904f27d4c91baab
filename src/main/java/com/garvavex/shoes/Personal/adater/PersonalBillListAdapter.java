/*
 * Displays bill records as rows with an explanation, a creation time and a signed amount. It has
 * no click handling, and each record map is read only when its row is bound.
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

public class PersonalBillListAdapter extends RecyclerView.Adapter<PersonalBillListAdapter.ViewHolder> {
    private List<Map<String, Object>> mList;

    private Context mContext;

    /**
     * The list is kept by reference, and the adapter only reads from it.
     */
    public PersonalBillListAdapter(Context context, List<Map<String, Object>> categoryList) {
        this.mContext = context;
        this.mList = categoryList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mContent, mTime, mMoney;

        public ViewHolder(View view) {
            super(view);
            mContent = view.findViewById(R.id.personal_bill_list_item_content);
            mTime = (TextView) view.findViewById(R.id.personal_bill_list_item_tiem);
            mMoney = (TextView) view.findViewById(R.id.personal_bill_list_item_money);
        }
    }

    @Override
    public PersonalBillListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_personal_bill_list_item, parent, false);
        PersonalBillListAdapter.ViewHolder viewHolder = new PersonalBillListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PersonalBillListAdapter.ViewHolder holder, int position) {
        final Map number = mList.get(position);

        holder.mContent.setText("" + number.get("explain"));
        holder.mTime.setText("" + number.get("create_time"));
        // price_type 1 gets a plus sign. Any other value gets a minus, including a missing key,
        // which concatenates to null. Example: price_type 1 and price 25 show +25, while
        // price_type 2 and price 25 show -25.
        holder.mMoney.setText((("" + number.get("price_type")).equals("1") ? "+" : "-") + number.get("price") + "");


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
