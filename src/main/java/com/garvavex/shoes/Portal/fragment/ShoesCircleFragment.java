/*
 * Shows shoe-circle industries as tabs over a ViewPager, each page a ShoesCircleClassifyFragment
 * built from an item's id and name. The list is fetched from the server in onActivityCreated, and
 * the same mList backs both the tabs and a popup grid where the user can tap to jump to a page or
 * drag to reorder. Each reorder sends the new id order to the server and saves the response map,
 * holding mList as its result, as JSON under "shoes_circle_industry"; the pages are rebuilt when
 * the popup closes. A broadcast receiver switches pages on request and sends a second broadcast
 * onward.
 */
package com.garvavex.shoes.Portal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.adapter.IndustrySortListAdapter;
import com.garvavex.shoes.ShoeCircle.fragment.ShoesCircleClassifyFragment;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.widget.recyclerview.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 商圈主页
 *
 */
public class ShoesCircleFragment extends Fragment {

    @BindView(R.id.shoes_circle_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.shoes_circle_sort)
    ImageView mShoesCircleSort;
    @BindView(R.id.shoes_circle_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.shoes_circle_content_layout)
    RelativeLayout mContentLayout;
    /**
     * Industry items as maps read by "id" and "name"; the popup adapter gets this same list, so
     * reordering there changes the tab order source.
     */
    private ArrayList<Map<String, Object>> mList;
    private NetResource mNetResource;
    /**
     * Last response map: the industry load stores it, the reorder callback writes mList into it
     * under "result", and each order request overwrites it with its own response.
     */
    private Map<String, Object> resultMap;
    private List<Fragment> mFragmentList;
    private PublicFragmentPagerAdapter mAdapter;
    private List<String> tabList;
    /**
     * Set by the reorder callback and read when the popup closes to decide whether pages must be
     * rebuilt.
     */
    private boolean isChange = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoes_circle, container, false);
        ButterKnife.bind(this, view);//注入
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so it also receives broadcasts while the
        // fragment is hidden.
        getActivity().registerReceiver(mBroadcastReceiver, new IntentFilter("com.shoes.shoescircle"));
        init();
        getIndustry();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Creates the list and the network helper; must run before getIndustry(), which uses both.
     */
    private void init() {
        mList = new ArrayList<>();
        mNetResource = new NetResource(getActivity());
    }


    /**
     * 行业分类
     */
    private void showIndustrySortPopup() {
        // 一个自定义的布局，作为显示的内容
        mShoesCircleSort.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.changshangleibie_shangjiantou));
        // A new popup and adapter are built on each open over the same mList, so the grid shows
        // the current order.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_industry_sort, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reset for each showing so only drags made during it trigger a rebuild on dismiss.
        isChange = false;
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.popup_industry_sort_list);
        IndustrySortListAdapter mAdapter = new IndustrySortListAdapter(getActivity(), mList);
        mAdapter.setOnCallBack(new IndustrySortListAdapter.OnCallBack() {
            @Override
            public void onItemClick(int position) {
                // The tapped grid position is used directly as the page index, then the popup
                // closes.
                mViewPager.setCurrentItem(position);
                popupWindow.dismiss();
            }

            @Override
            public void onDataChange(int fromPosition, int toPosition) {
                // Runs after a drag moves an item; the reordered mList is stored back into
                // resultMap, its comma-separated ids are sent to the server, and the whole map is
                // saved locally as JSON. The from and to positions are not used.
                isChange = true;
                resultMap.put("result", mList);
                setMyCircleOrder(getOrderStr(mList));
                Gson mGson = new Gson();
                DataSave.put(getActivity(), "shoes_circle_industry", mGson.toJson(resultMap));
            }
        });
        // Four items per row; the ItemTouchHelper wraps the adapter in
        // SimpleItemTouchHelperCallback to supply the drag handling.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // 设置好参数之后再show
        popupWindow.setFocusable(true);//设置PopupWindow可获得焦点
        // A background is set along with focusable so touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置PopupWindow的背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mShoesCircleSort.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.changshangleibie_xiajiantou));

                // Clears and refills the shared page and title lists from mList, then sets a new
                // adapter so the ViewPager reloads its pages; setupWithViewPager then recreates
                // the tabs from the new titles.
                if (isChange) {
                    mFragmentList.clear();
                    tabList.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        tabList.add(mList.get(i).get("name") + "");
                        mFragmentList.add(ShoesCircleClassifyFragment.newInstance(mList.get(i).get("id") + "", mList.get(i).get("name") + ""));
                    }
                    ShoesCircleFragment.this.mAdapter = new PublicFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, tabList);
                    mViewPager.setAdapter(ShoesCircleFragment.this.mAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                }
                // Restores the full opacity that was dimmed to 0.5 when the popup opened.
                backgroundAlpha(1f);

            }
        });
        backgroundAlpha(0.5f);
        // Drops down directly below the tab layout at full width.
        popupWindow.showAsDropDown(mTabLayout);
    }


    /**
     * Shades only the content layout behind the popup by changing its alpha, not the whole window.
     */
    private void backgroundAlpha(float v) {
        mContentLayout.setAlpha(v);
    }

    @OnClick(R.id.shoes_circle_sort)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoes_circle_sort:
                showIndustrySortPopup();
                break;
        }
    }


    /**
     * 获取行业
     */
    private void getIndustry() {
        Subscriber mSubscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Responses that arrive after the fragment is detached are ignored, since there is
                // no activity or usable child fragment manager.
                if (getActivity() == null) {
                    return;
                }
                resultMap = stringObjectMap;
                // Only a value whose string form is exactly "0" counts as success; any other code
                // is ignored without a message.
                switch (resultMap.get("error_code") + "") {
                    case "0":

                        List<Map<String, Object>> mResultList = (List<Map<String, Object>>) resultMap.get("result");
                        // Appends to mList, which init() created empty.
                        mList.addAll(mResultList);
                        mFragmentList = new ArrayList<>();
                        tabList = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            tabList.add(mList.get(i).get("name") + "");
                            mFragmentList.add(ShoesCircleClassifyFragment.newInstance(mList.get(i).get("id") + "", mList.get(i).get("name") + ""));
                        }
                        mAdapter = new PublicFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, tabList);
                        mViewPager.setAdapter(mAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        // Scrollable mode lets any number of industry tabs fit in the strip.
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        break;
                }
            }
        };
        // The stored user id is sent as a string, with an empty default.
        mNetResource.getShoesCircleIndustry(mSubscriber, DataSave.get(getActivity(), "id", "") + "");
    }

    /**
     * 设置排序
     */
    private void setMyCircleOrder(String orderStr) {
        Subscriber mSubscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Overwrites resultMap with the order response, so the next reorder puts mList
                // into that map before saving it.
                resultMap = stringObjectMap;
                switch (resultMap.get("error_code") + "") {
                    case "0":

                        break;
                }
            }
        };
        mNetResource.setMyCircleOrder(mSubscriber, DataSave.get(getActivity(), "id", "") + "", orderStr);
    }


    /**
     * 接收
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The page change is posted through a Handler so it runs after onReceive returns; a
            // missing "position" extra selects page 0.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(intent.getIntExtra("position", 0));
                }
            });
            // The follow-up broadcast goes out at once, before the posted page change runs.
            getActivity().sendBroadcast(new Intent("com.shoes.shoescircleclassify"));
        }
    };

    /**
     * 排序IDs
     */
    private String getOrderStr(ArrayList<Map<String, Object>> mList) {
        // Joins ids with commas and cuts off the trailing one: ids 3, 7, 12 build "3,7,12," and
        // return "3,7,12".
        String id = "";
        for (Map<String, Object> item :
                mList) {
            id = id + item.get("id") + ",";
        }
        return id.substring(0, id.lastIndexOf(","));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, onResume is called directly; its override adds nothing
        // to the superclass call.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity() still returns the activity the
        // receiver was registered on.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
