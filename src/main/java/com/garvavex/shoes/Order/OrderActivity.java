/*
 * Shows the user's orders as four swipeable tabs, each an OrderFragment created with an index from
 * 0 to 3. Fragments and tab titles are built as parallel lists and handed to a shared pager
 * adapter, and the tab strip is then attached to the pager. The back button finishes the activity.
 * FinishContainer registration in onCreate is paired with removal in onDestroy.
 */
package com.garvavex.shoes.Order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvavex.shoes.Order.fragment.OrderFragment;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends AppCompatActivity {

    @BindView(R.id.order_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.order_view_pager)
    ViewPager mViewPager;

    private List<Fragment> mFragmentList;
    private List<String> mList;
    private PublicFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        mFragmentList = new ArrayList<>();
        // Fragment i pairs with title i below by position: 0 待付款 (awaiting payment), 1 待发货
        // (awaiting shipment), 2 待收货 (awaiting receipt), 3 已完成 (completed).
        mFragmentList.add(OrderFragment.newInstance(0));
        mFragmentList.add(OrderFragment.newInstance(1));
        mFragmentList.add(OrderFragment.newInstance(2));
        mFragmentList.add(OrderFragment.newInstance(3));
        mList = new ArrayList<>();
        mList.add("待付款");
        mList.add("待发货");
        mList.add("待收货");
        mList.add("已完成");
        mAdapter = new PublicFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mList);
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter
        // and page titles.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.order_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
        }
    }

}
