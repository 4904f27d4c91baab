/*
 * Drives a two-level expandable list. Each group map carries a "name" and a "children_2" list, and
 * each child map carries a "name" and a "children_3" list. Group rows are styled from their
 * expanded state and from two host-set fields, parentIndex and oneCanClick, while child rows
 * highlight the single position stored in index. Clicking a child records its position, redraws,
 * and hands that child's children_3 list to OnCallBack.onClick. Every row view is inflated anew,
 * and convertView is not reused.
 */
package com.garvavex.shoes.Login.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavex.shoes.R;

import java.util.List;
import java.util.Map;

public class IndustryTypeListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<Map<String, Object>> mTypeList;
    private OnCallBack onCallBack;
    /**
     * Position of the group the host treats as chosen; at -1 no group matches it, so every
     * childless group keeps the normal background and no text color is set.
     */
    public int parentIndex = -1;
    /**
     * When true, the text colors set group 0 apart from all other groups, graying one side
     * depending on whether parentIndex is 0 or above 0.
     */
    public boolean oneCanClick = false;
    /**
     * Highlighted child position, one value shared by all groups, so expanding another group
     * highlights the same position there; starting at 0, the first child is highlighted before any
     * click.
     */
    private int index = 0;

    public IndustryTypeListAdapter(Context context, List<Map<String, Object>> typeList) {
        this.mContext = context;
        this.mTypeList = typeList;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    class GroupHolder {
        private LinearLayout mLayout;
        private TextView mName;
        private ImageView mArrow;
        private View mDivider;
    }

    class ItemHolder {
        private LinearLayout mLayout;
        private TextView mAnswerText;
    }

    @Override
    public int getGroupCount() {
        return mTypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Casts the group's children_2 value; a group lacking that key throws a
        // NullPointerException here.
        return ((List<Map<String, Object>>) mTypeList.get(groupPosition).get("children_2")).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTypeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole children_2 list, whatever childPosition is.
        return mTypeList.get(groupPosition).get("children_2");
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        // Resets the highlight so the next expanded group starts with its first child marked.
        index = 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_industry_type_list_item, null);
        GroupHolder groupHolder = new GroupHolder();
        groupHolder.mLayout = (LinearLayout) view.findViewById(R.id.industry_type_list_item_layout);
        groupHolder.mName = (TextView) view.findViewById(R.id.industry_type_list_item_name);
        groupHolder.mArrow = (ImageView) view.findViewById(R.id.industry_type_list_item_arrow);
        groupHolder.mDivider = (View) view.findViewById(R.id.industry_type_list_item_divider);
        groupHolder.mName.setText("" + mTypeList.get(groupPosition).get("name"));

        // Groups without children show no arrow and use the background to mark selection: pressed
        // when expanded, or when parentIndex equals this position.
        if (((List<Map<String, Object>>) mTypeList.get(groupPosition).get("children_2")).size() == 0) {
            groupHolder.mArrow.setVisibility(View.GONE);
            if (isExpanded) {
                groupHolder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.industry_type_press));
            } else {
                if (parentIndex == groupPosition) {
                    groupHolder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.industry_type_press));
                } else {
                    groupHolder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.industry_type_normal));
                }

                // Example with oneCanClick true: parentIndex 0 grays groups 1, 2 and so on and
                // keeps group 0 black, while parentIndex 3 grays group 0 and keeps all others
                // black. With parentIndex -1 neither branch runs, and the color stays as inflated.
                if (oneCanClick && parentIndex == 0) {
                    if (groupPosition != 0) {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
                    } else {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                    }
                }

                if (oneCanClick && parentIndex > 0) {
                    if (groupPosition == 0) {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
                    } else {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                    }
                }
            }
        } else {
            // Groups with children swap the arrow icon and hide the divider while expanded; the
            // color rules below apply only while the group is collapsed.
            if (isExpanded) {
                groupHolder.mArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.changshangleibie_shangjiantou));
                groupHolder.mDivider.setVisibility(View.GONE);
            } else {
                groupHolder.mArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.changshangleibie_xiajiantou));
                groupHolder.mDivider.setVisibility(View.VISIBLE);

                if (oneCanClick && parentIndex == 0) {
                    if (groupPosition != 0) {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
                    } else {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                    }
                }

                if (oneCanClick && parentIndex > 0) {
                    if (groupPosition == 0) {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
                    } else {
                        groupHolder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
                    }
                }
            }
        }

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_industry_type_chlid_list_item, null);
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.mLayout = (LinearLayout) view.findViewById(R.id.industry_type_child_list_item_layout);
        itemHolder.mAnswerText = (TextView) view.findViewById(R.id.industry_type_child_list_item_name);

        // Declared final so the click listener can reach the same list.
        final List<Map<String, Object>> list = (List<Map<String, Object>>) mTypeList.get(groupPosition).get("children_2");

        itemHolder.mAnswerText.setText("" + list.get(childPosition).get("name"));

        if (isChildSelectable(groupPosition, childPosition)) {
            // Because index is shared, this compares against the last clicked position in any
            // group.
            if (index == childPosition) {
                itemHolder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.industry_type_press));
            } else {
                itemHolder.mLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.industry_type_child_normal));
            }

            itemHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the redraw so the rebinding pass highlights this child.
                    index = childPosition;
                    notifyDataSetChanged();
                    // If the child map has no children_3 key this is null, and it is passed to the
                    // host as is.
                    List<Map<String, Object>> childList = (List<Map<String, Object>>) list.get(childPosition).get("children_3");
                    onCallBack.onClick(childList);
                }
            });
        } else {
            index = 0;
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported selectable, so each child row gets a click listener.
        return true;
    }

    public interface OnCallBack {
        /**
         * Receives the clicked child's children_3 list.
         */
        void onClick(List<Map<String, Object>> list);
    }
}
