/*
 * Shows the shop's orders as four swipeable tabs, one StoreOrderFragment per order state. onCreate
 * registers the activity with FinishContainer, binds views, colors the status bar and builds the
 * pager. onDestroy removes the registration again.
 */
package com.garvavex.shoes.StoreOrder;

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
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.StoreOrder.fragment.StoreOrderFragment;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderActivity extends AppCompatActivity {

    @BindView(R.id.order_store_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.order_store_view_pager)
    ViewPager mViewPager;

    //标题栏数据
    private List<String> mList;
    //fragment数据
    private List<Fragment> mFragmentList;
    private PublicFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Paired with removeActivity in onDestroy, so the container holds this activity only while
        // it exists.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_order);

        ButterKnife.bind(this);

        //初始化
        StatusBarUtil.setBarStatus(this, 0xffFFFFFF);
        StatusBarUtil.StatusBarLightMode(this);

        init();

    }

    /**
     * 初始化
     */
    private void init() {
        mFragmentList = new ArrayList<>();
        // The number passed to each fragment is its tab position, and it matches the index of its
        // title in mList below.
        mFragmentList.add(StoreOrderFragment.newInstance(0));
        mFragmentList.add(StoreOrderFragment.newInstance(1));
        mFragmentList.add(StoreOrderFragment.newInstance(2));
        mFragmentList.add(StoreOrderFragment.newInstance(3));

        mList = new ArrayList<>();
        mList.add("待收款");
        mList.add("待发货");
        mList.add("待收货");
        mList.add("已完成");

        // The fragment list and title list are handed over together and are built in the same
        // order and length, four each.
        mAdapter = new PublicFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mList);

        mViewPager.setAdapter(mAdapter);
        // setViewPager reads the pager's adapter, so it has to follow setAdapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {

        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.order_store_back)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.order_store_back:
                finish();
            default:
                break;
        }
    }
}
