/*
 * Lets the user pick the segments they buy for (男段, 女段, 童段) and either the 鞋样店 option or a set of
 * industry categories, then returns that choice to the calling activity. The starting values
 * arrive as comma-separated Intent extras, and init parses them into attributeMap and saveMap and
 * preselects the segment buttons. getIndustry loads the category tree, marks leaves that were
 * already chosen, and fills the group list on the left and the leaf list on the right. The two
 * adapters report taps back through callbacks that update saveMap. Pressing finish turns the maps
 * back into comma-joined strings with mapToString and sets result code 2.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.adapter.IndustryContentListAdapter;
import com.garvavex.shoes.Login.adapter.IndustryTypeListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IndustryActivity extends AppCompatActivity
{
    private final String TAG = IndustryActivity.class.getSimpleName();

    private LoadingDialog progressDialog;
    private NetResource mNetResource;//加载数据类

    /**
     * Top-level groups from the server. Each map carries "name", "children_2" (sub-groups, each
     * with "children_3" leaves) and "jialist" (the leaves used when children_2 is empty).
     * mTypeListAdapter holds this same list, so it is filled in place and followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> mTypeListData;
    /**
     * Leaves shown on the right. The content adapter holds this same list, so every refresh clears
     * and refills it rather than replacing it.
     */
    private List<Map<String, Object>> mContentListData;
    private IndustryTypeListAdapter mTypeListAdapter;
    private IndustryContentListAdapter mContentListAdapter;

    /**
     * Selection state keyed by "类别" (ids), "类别name" (names) and "鞋样店". Each value is a map whose
     * keys equal its values, or null when nothing is chosen. The group listeners test for null to
     * decide whether that kind of selection exists.
     */
    private Map<String, Object> saveMap;//选择的类别
    /**
     * Holds only the chosen segment names, each as both key and value; mapToString turns them back
     * into the codes 1, 2 and 3.
     */
    private Map<String, Object> attributeMap;//是否是男段、女段、童段

    private String attribute = "";//用户购买属性,1男段，2女段，3童段,多个用逗号隔开
    private String isshoepattern = "";//是否是鞋样店，1是，0否
    private String industry_sort = "";//行业类别id，多个用逗号隔开
    private String industry_sort_zh = "";//行业类别名称，多个用逗号隔开

    /**
     * Split forms of the extras. "".split(",") yields one empty element, so an empty extra still
     * gives an array of length 1.
     */
    private String[] attributeArr;
    private String[] industry_sortArr;
    private String[] industry_sort_zhArr;

    @BindView(R.id.industry_td_img)
    ImageView mTdImg;
    @BindView(R.id.industry_td_text)
    TextView mTdText;
    @BindView(R.id.industry_td_layout)
    LinearLayout mTdLayout;
    @BindView(R.id.industry_nd_img)
    ImageView mNdImg;
    @BindView(R.id.industry_nd_text)
    TextView mNdText;
    @BindView(R.id.industry_nd_layout)
    LinearLayout mNdLayout;
    @BindView(R.id.industry_nvd_img)
    ImageView mNvdImg;
    @BindView(R.id.industry_nvd_text)
    TextView mNvdText;
    @BindView(R.id.industry_nvd_layout)
    LinearLayout mNvdLayout;
    @BindView(R.id.industry_select_text)
    TextView mSelectText;
    @BindView(R.id.industry_type_list)
    ExpandableListView mTypeList;
    @BindView(R.id.industry_content_list)
    RecyclerView mContentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers with the shared activity container; onDestroy removes it again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_industry);

        // Binding must follow setContentView, and init uses the bound views, so this order is
        // required.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);//设置状态栏颜色为白色
        StatusBarUtil.StatusBarLightMode(this);//设置状态栏文字颜色为黑色

        // init must run first because it creates the adapters that getIndustry's callbacks fill
        // and the NetResource that getIndustry calls.
        init();
        getIndustry();
    }

    private void init()
    {
        // Each of these extras must be present, at least as an empty string, because split and
        // equals are called on them with no null check.
        attribute = getIntent().getStringExtra("attribute");//用户购买属性,1男段，2女段，3童段,多个用逗号隔开
        attributeArr = attribute.split(",");
        isshoepattern = getIntent().getStringExtra("isshoepattern");//是否是鞋样店，1是，0否
        industry_sort = getIntent().getStringExtra("industry_sort");//行业类别id，多个用逗号隔开
        industry_sortArr = industry_sort.split(",");
        industry_sort_zh = getIntent().getStringExtra("industry_sort_zh");//行业类别名称，多个用逗号隔开
        industry_sort_zhArr = industry_sort_zh.split(",");
        Log.e("dsds", isshoepattern + ":" + industry_sort + ":" + industry_sort_zh);
        // The dialog stays up until getIndustry's request completes or fails.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();


        mTypeListData = new ArrayList<>();
        mTypeListAdapter = new IndustryTypeListAdapter(this, mTypeListData);
        // When the type adapter reports a child row's leaves, they replace the contents of the
        // right-hand list.
        mTypeListAdapter.setOnCallBack(new IndustryTypeListAdapter.OnCallBack()
        {
            @Override
            public void onClick(List<Map<String, Object>> data)
            {
                mContentListData.clear();
                mContentListData.addAll(data);
                mContentListAdapter.notifyDataSetChanged();
            }
        });

        mTypeList.setGroupIndicator(null);//不显示自带的展开指示图标
        mTypeList.setDivider(null);//去掉分割线
        mTypeList.setVerticalScrollBarEnabled(false);
        mTypeList.setAdapter(mTypeListAdapter);
        // Returning false leaves the default toggle to ExpandableListView, which runs after this
        // method; because the group is collapsed first, that default step expands it. The first
        // two branches keep 鞋样店 and the category groups mutually exclusive. With a 鞋样店 choice
        // saved, clicking group 2 expands group 0, and the expand listener then closes group 2
        // again. With categories saved, clicking group 0 reopens the last category group, and
        // group 0 is closed again.
        mTypeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()//根节点
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                mTypeList.collapseGroup(groupPosition);
                if (groupPosition > 0 && saveMap.get("鞋样店") != null)
                {
                    mTypeList.expandGroup(0);
                } else if (groupPosition == 0 && saveMap.get("类别") != null)
                {
                    mTypeList.expandGroup(mTypeListAdapter.parentIndex);
                } else
                {
                    // No locking selection applies, so this group's leaves go to the right list.
                    // The content type is chosen here: the group named 鞋样 stores choices under
                    // "鞋样店", and every other group stores them under "类别".
                    List<Map<String, Object>> children_2 = (List<Map<String, Object>>) mTypeListData.get(groupPosition).get("children_2");

                    String name = "" + mTypeListData.get(groupPosition).get("name");
                    if (name.equals("鞋样"))
                    {
                        mContentListAdapter.type = "鞋样店";
                    } else
                    {
                        mContentListAdapter.type = "类别";
                    }

                    // Groups without sub-groups keep their leaves directly in jialist.
                    if (children_2.size() == 0)
                    {
                        List<Map<String, Object>> jialist = (List<Map<String, Object>>) mTypeListData.get(groupPosition).get("jialist");
                        mContentListData.clear();
                        mContentListData.addAll(jialist);
                        mContentListAdapter.notifyDataSetChanged();
                    } else if (!mTypeList.isGroupExpanded(groupPosition))
                    {
                        List<Map<String, Object>> children_3 = (List<Map<String, Object>>) children_2.get(0).get("children_3");
                        mContentListData.clear();
                        mContentListData.addAll(children_3);
                        mContentListAdapter.notifyDataSetChanged();
                    }
                    // Remembered so that a later click on group 0, while categories are saved, can
                    // reopen this group.
                    mTypeListAdapter.parentIndex = groupPosition;
                }

                mTypeListAdapter.notifyDataSetChanged();
                return false;
            }
        });
        // Runs for every expansion, including expandGroup calls and the default click toggle. It
        // closes other groups so that at most one stays open, and it enforces the same exclusivity
        // as the click listener.
        mTypeList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()//根节点展开
        {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                // With a 鞋样店 choice saved, only group 0 may stay open, so every other group is
                // closed, whichever one was expanded.
                if (groupPosition > 0 && saveMap.get("鞋样店") != null)
                {
                    for (int i = 0; i < mTypeListAdapter.getGroupCount(); i++)
                    {
                        if (i > 0)
                            mTypeList.collapseGroup(i);
                    }
                } else if (groupPosition == 0 && saveMap.get("类别") != null)
                {
                    // With categories saved, group 0 is closed again right after it opens.
                    mTypeList.collapseGroup(0);
                } else
                {
                    // Otherwise the newly opened group stays open and all the others close.
                    for (int i = 0; i < mTypeListAdapter.getGroupCount(); i++)
                    {
                        if (groupPosition != i)
                            mTypeList.collapseGroup(i);
                    }
                }
            }
        });

        mContentListData = new ArrayList<>();
        mContentListAdapter = new IndustryContentListAdapter(this, mContentListData);
        mContentListAdapter.setOnCallBack(new IndustryContentListAdapter.OnCallBack()
        {
            /**
             * 选择词条操作回调
             */
            @Override
            public void onSelect(String type, String key)
            {
                // Adds key to the set stored under type and creates the set on first use. Example:
                // selecting "12" and then "15" as 类别 leaves {"12","15"}, so typeSize becomes 2 and
                // the content adapter sees the current category count.
                Map<String, Object> map = new HashMap<>();
                if (saveMap.get(type) != null)
                {
                    map = (Map<String, Object>) saveMap.get(type);
                }
                map.put(key, key);

                // A selection now exists, so the type adapter is told through oneCanClick and
                // redrawn.
                mTypeListAdapter.oneCanClick = true;
                mTypeListAdapter.notifyDataSetChanged();
                if (type.equals("类别"))
                {
                    mContentListAdapter.typeSize = map.size();
                }
                if (type.equals("鞋样店"))
                {
                    mSelectText.setText("鞋样店");
                }
                Log.e("dsdds", type + "," + key + "," + map);
                // Stored back because the map may have been created above rather than read from
                // saveMap.
                saveMap.put(type, map);
            }


            /**
             * 取消词条操作回调
             */
            @Override
            public void onCancel(String type, String key)
            {
                // An emptied set is replaced by null, so the null tests in the group listeners
                // treat that kind as unselected again. Example: removing "12" from {"12"} leaves
                // size 0, so typeSize becomes 0 and oneCanClick turns off.
                Map<String, Object> map = null;
                if (saveMap.get(type) != null)
                {
                    map = (Map<String, Object>) saveMap.get(type);
                    map.remove(key);
                    if (map.size() == 0)
                        map = null;
                    if (type.equals("类别"))
                    {
                        mContentListAdapter.typeSize = map == null ? 0 : map.size();
                    }
                }
                // map is also null when nothing of this type was stored, and that case clears
                // oneCanClick too.
                if (map == null)
                {
                    mTypeListAdapter.oneCanClick = false;
                    mTypeListAdapter.notifyDataSetChanged();
                }

                if (type.equals("鞋样店"))
                {
                    mSelectText.setText("");
                }
                saveMap.put(type, map);
            }

            /**
             * 超出可选类别数量操作回调
             */
            @Override
            public void onUnCanSelect()
            {
                // Only shows the message; no selection state changes here.
                Toast.makeText(IndustryActivity.this, "最多只能选5个类别", Toast.LENGTH_SHORT).show();
            }

            /**
             * 选择行业操作回调
             */
            @Override
            public void onTypeSelect(String key)
            {
                // Names are tracked apart from ids, under "类别name", so the header text can list
                // them; mapToString joins them with commas.
                Map<String, Object> map = new HashMap<>();
                if (saveMap.get("类别name") != null)
                {
                    map = (Map<String, Object>) saveMap.get("类别name");
                }
                map.put(key, key);

                mSelectText.setText(mapToString(map, "类别name"));
                saveMap.put("类别name", map);
            }

            /**
             * 取消行业操作回调
             */
            @Override
            public void onTypeCancel(String key)
            {
                // The header is refreshed from the remaining names. When none remain, the map
                // becomes null and mapToString returns an empty string, which clears the header.
                Map<String, Object> map = new HashMap<>();
                if (saveMap.get("类别name") != null)
                {
                    map = (Map<String, Object>) saveMap.get("类别name");

                    map.remove(key);
                    if (map.size() == 0)
                        map = null;
                }
                mSelectText.setText(mapToString(map, "类别name"));
                saveMap.put("类别name", map);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentList.setLayoutManager(layoutManager);
        mContentList.setAdapter(mContentListAdapter);

        // Created before any adapter or list callback can fire, since those callbacks read
        // saveMap.
        saveMap = new HashMap<>();
        attributeMap = new HashMap<>();

        // Preselects segments from the codes 1, 2 and 3, and tag "1" marks a layout as selected
        // for the toggle in onClick. Unknown codes are ignored, including the single empty element
        // produced by an empty extra.
        for (int i = 0; i < attributeArr.length; i++)
        {
            switch (attributeArr[i])
            {
                case "1":
                    attributeMap.put("男段", "男段");
                    mNdLayout.setTag("1");
                    mNdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mNdImg.setVisibility(View.VISIBLE);
                    mNdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                    break;
                case "2":
                    attributeMap.put("女段", "女段");
                    mNvdLayout.setTag("1");
                    mNvdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mNvdImg.setVisibility(View.VISIBLE);
                    mNvdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                    break;
                case "3":
                    attributeMap.put("童段", "童段");
                    mTdLayout.setTag("1");
                    mTdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mTdImg.setVisibility(View.VISIBLE);
                    mTdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                    break;
            }
        }

        // The test uses the raw string rather than the array, because splitting "" gives one empty
        // element that would otherwise be stored as a category id.
        if (industry_sort.length() == 0)
        {
            saveMap.put("类别", null);
        } else
        {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < industry_sortArr.length; i++)
            {
                map.put(industry_sortArr[i], industry_sortArr[i]);
            }
            saveMap.put("类别", map);
        }

        // Names follow the same rule, and a null value here leaves the header with no names when
        // finish is pressed.
        if (industry_sort_zh.length() == 0)
        {
            saveMap.put("类别name", null);
        } else
        {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < industry_sort_zhArr.length; i++)
            {
                map.put(industry_sort_zhArr[i], industry_sort_zhArr[i]);
            }
            saveMap.put("类别name", map);
        }

        // A 鞋样店 start stores the marker "1" and shows that label; otherwise the header shows the
        // incoming category names.
        if (isshoepattern.equals("1"))
        {
            mSelectText.setText("鞋样店");
            Map<String, Object> map = new HashMap<>();
            map.put("1", "1");
            saveMap.put("鞋样店", map);
        } else
        {
            saveMap.put("鞋样店", null);
            mSelectText.setText(industry_sort_zh);
        }

        // Created last, because onCreate calls getIndustry, which uses it, right after init
        // returns.
        mNetResource = new NetResource(this);
    }


    protected void onDestroy()
    {
        FinishContainer.getInstance().removeActivity(this);
        // Dismissed here as well, so the dialog is closed if the activity ends while the request
        // is still running.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.industry_td_layout, R.id.industry_nd_layout, R.id.industry_nvd_layout,
            R.id.industry_back, R.id.industry_finish})
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.industry_back:
                finish();
                break;
            case R.id.industry_finish:
                // Converts the current selections into the same comma-joined form the caller
                // supplied: segment codes, "1" or "" for 鞋样店, category ids and category names.
                String attribute = mapToString(attributeMap, "属性");
                String isshoepattern = mapToString((Map<String, Object>) saveMap.get("鞋样店"), "鞋样店");
                Log.e("dsds", isshoepattern + "," + saveMap.get("鞋样店"));
                String industry_sort = mapToString((Map<String, Object>) saveMap.get("类别"), "类别");
                String industry_sort_zh = mapToString((Map<String, Object>) saveMap.get("类别name"), "类别name");
                // At least one segment is required, plus either 鞋样店 or one category; if either
                // check fails, the activity stays open.
                if (attribute.length() == 0)
                {
                    Toast.makeText(this, "请选择至少选择一个男、女、童段", Toast.LENGTH_LONG).show();
                    return;
                }
                if (isshoepattern.length() == 0 && industry_sort.length() == 0)
                {
                    Toast.makeText(this, "请选择是否是鞋样店或者至少一个类别", Toast.LENGTH_LONG).show();
                    return;
                }

                intent = new Intent();
                intent.putExtra("attribute", attribute);
                intent.putExtra("isshoepattern", isshoepattern);
                intent.putExtra("industry_sort", industry_sort);
                intent.putExtra("industry_sort_zh", industry_sort_zh);
                // Result code 2 carries the four strings back to the activity that started this
                // one.
                setResult(2, intent);
                finish();
                break;
            case R.id.industry_td_layout:
                // getTag() + "" turns a missing tag into "null". Only the exact tag "0" counts as
                // unselected, so any other value is treated as selected and the click clears it.
                String td_tag = mTdLayout.getTag() + "";
                if (td_tag.equals("0"))
                {
                    attributeMap.put("童段", "童段");

                    mTdLayout.setTag("1");
                    mTdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mTdImg.setVisibility(View.VISIBLE);
                    mTdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                } else
                {
                    attributeMap.remove("童段");

                    mTdLayout.setTag("0");
                    mTdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_gray_white_round));
                    mTdImg.setVisibility(View.GONE);
                    mTdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorTextBlack));
                }
                break;
            case R.id.industry_nd_layout:
                String nd_tag = mNdLayout.getTag() + "";
                if (nd_tag.equals("0"))
                {
                    attributeMap.put("男段", "男段");

                    mNdLayout.setTag("1");
                    mNdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mNdImg.setVisibility(View.VISIBLE);
                    mNdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                } else
                {
                    attributeMap.remove("男段");

                    mNdLayout.setTag("0");
                    mNdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_gray_white_round));
                    mNdImg.setVisibility(View.GONE);
                    mNdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorTextBlack));
                }
                break;
            case R.id.industry_nvd_layout:
                String nvd_tag = mNvdLayout.getTag() + "";
                if (nvd_tag.equals("0"))
                {
                    attributeMap.put("女段", "女段");

                    mNvdLayout.setTag("1");
                    mNvdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_red));
                    mNvdImg.setVisibility(View.VISIBLE);
                    mNvdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorWhite));
                } else
                {
                    attributeMap.remove("女段");

                    mNvdLayout.setTag("0");
                    mNvdLayout.setBackground(ContextCompat.getDrawable(IndustryActivity.this, R.drawable.bg_border_gray_white_round));
                    mNvdImg.setVisibility(View.GONE);
                    mNvdText.setTextColor(ContextCompat.getColor(IndustryActivity.this, R.color.colorTextBlack));
                }
                break;
        }
    }


    /**
     * Joins a set's values with commas and drops the trailing comma. For type "属性", each segment
     * name becomes its code. Example: {男段, 童段} builds "1,3," and then returns "1,3", in HashMap
     * iteration order. A null or empty map gives "".
     */
    private String mapToString(Map<String, Object> map, String type)
    {
        if (map == null || map.size() == 0)
            return "";
        String msg = "";
        Iterator<Map.Entry<String, Object>> entries = map.entrySet().iterator();
        while (entries.hasNext())
        {
            Map.Entry<String, Object> entry = entries.next();
            if (type.equals("属性"))
            {
                String name = entry.getValue() + "";
                switch (name)
                {
                    case "男段":
                        msg += "1,";
                        break;
                    case "女段":
                        msg += "2,";
                        break;
                    case "童段":
                        msg += "3,";
                        break;
                }
            } else
            {
                msg += entry.getValue() + ",";
            }
        }

        return msg.substring(0, msg.lastIndexOf(","));
    }


    /**
     * Loads the group tree once. onNext fills both lists, and then onCompleted opens the starting
     * group; that step must come after the groups exist, or expandGroup has nothing to open.
     */
    private void getIndustry()
    {
        mNetResource.getIndustry(new CustomSubscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted()
            {
                if (IndustryActivity.this.isshoepattern.equals("1"))
                {
                    mTypeList.expandGroup(0);
                } else if (IndustryActivity.this.isshoepattern.equals("0"))
                {
                    mTypeList.expandGroup(1);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onError(ApiException ex)
            {
                progressDialog.dismiss();
                Toast.makeText(IndustryActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> data)
            {
                // Only error_code "0" is handled; any other code leaves both lists empty and shows
                // no message.
                String error_code = data.get("error_code") + "";
                switch (error_code)
                {
                    case "0":
                        List<Map<String, Object>> result = (List<Map<String, Object>>) data.get("result");
                        // For a 鞋样店 start, group 0's first jialist entry is marked as chosen and
                        // its leaves are shown. This requires group 0 to have a non-empty jialist.
                        if (IndustryActivity.this.isshoepattern.equals("1"))
                        {
                            List<Map<String, Object>> jialist = (List<Map<String, Object>>) result.get(0).get("jialist");
                            jialist.get(0).put("state", "true");

                            mContentListAdapter.type = "鞋样店";
                            mTypeListAdapter.parentIndex = 0;
                            mTypeListAdapter.oneCanClick = true;
                            mContentListData.addAll(jialist);
                        } else if (IndustryActivity.this.isshoepattern.equals("0"))
                        {
                            initContent(result);

                            mContentListAdapter.type = "类别";
                            mTypeListAdapter.parentIndex = 1;
                            mTypeListAdapter.oneCanClick = true;
                            List<Map<String, Object>> children_2 = (List<Map<String, Object>>) result.get(1).get("children_2");

                            List<Map<String, Object>> children_3;
                            if (children_2.size() == 0)
                            {
                                children_3 = (List<Map<String, Object>>) result.get(1).get("jialist");
                            } else
                            {
                                children_3 = (List<Map<String, Object>>) children_2.get(0).get("children_3");
                            }
                            mContentListData.addAll(children_3);
                        }

                        // Added after the branches above so that both adapters refresh together,
                        // with the leaves already marked.
                        mTypeListData.addAll(result);
                        mTypeListAdapter.notifyDataSetChanged();
                        mContentListAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Walks every leaf of the tree, whether it sits in jialist (for groups without sub-groups) or
     * in children_3 of each sub-group, and marks those whose name was already chosen.
     */
    private void initContent(List<Map<String, Object>> result)
    {
        for (int i = 0; i < result.size(); i++)
        {
            List<Map<String, Object>> children_2 = (List<Map<String, Object>>) result.get(i).get("children_2");
            if (children_2.size() == 0)
            {
                List<Map<String, Object>> jialist = (List<Map<String, Object>>) result.get(i).get("jialist");
                for (int j = 0; j < jialist.size(); j++)
                {
                    Map<String, Object> aMap = jialist.get(j);
                    toCompare(aMap);
                }
            } else
            {
                for (int j = 0; j < children_2.size(); j++)
                {
                    List<Map<String, Object>> children_3 = (List<Map<String, Object>>) children_2.get(j).get("children_3");
                    for (int k = 0; k < children_3.size(); k++)
                    {
                        Map<String, Object> aMap = children_3.get(k);
                        toCompare(aMap);
                    }
                }
            }
        }
    }

    /**
     * 词条名称与已选类别名称相同时标记为选中
     */
    private void toCompare(Map<String, Object> aMap)
    {
        // Compares the leaf's "name" with each incoming category name and sets "state" to "true"
        // on the first match. A leaf with no match keeps whatever state it already had. Example:
        // names "A,B" mark a leaf named B and leave one named C untouched.
        for (int i = 0; i < industry_sort_zhArr.length; i++)
        {
            String name = aMap.get("name") + "";
            if (name.equals(industry_sort_zhArr[i]))
            {
                aMap.put("state", "true");
                break;
            }
        }
    }
}
