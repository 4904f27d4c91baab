/*
 * Hosts three titled child fragments (store, new goods, collect) in a ViewPager with a
 * SlidingTabLayout strip, plus a new-goods button whose visibility depends on a saved flag. Views
 * are bound in onCreateView and init() runs later from onActivityCreated, so the bound fields are
 * set when the adapter is attached. Tapping the button opens ShopNewGoodsActivity with type 0.
 */
package com.garvavex.shoes.Portal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garvavex.shoes.Public.adapter.PublicFragmentPagerAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.ShopNewGoodsActivity;
import com.garvavex.shoes.Shop.fragment.CollectFragment;
import com.garvavex.shoes.Shop.fragment.NewGoodsFragment;
import com.garvavex.shoes.Shop.fragment.StoreFragment;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店二级页面
 *
 */
public class PortalFragment extends Fragment {


    @BindView(R.id.shop_new_goods)
    ImageView mNewGoods;
    @BindView(R.id.shop_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.shop_view_pager)
    ViewPager mViewPager;
    /**
     * Page fragments and their tab titles are matched by index, so both lists must be filled in
     * the same order.
     */
    private List<Fragment> mFragmentList;
    private List<String> mList;
    private PublicFragmentPagerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, view);//注入
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new StoreFragment());
        mFragmentList.add(new NewGoodsFragment());
        mFragmentList.add(new CollectFragment());
        mList = new ArrayList<>();
        mList.add("店铺");
        mList.add("新款");
        mList.add("收藏");
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = new PublicFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mList);
        mViewPager.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, so it can read the page count and
        // titles.
        mTabLayout.setViewPager(mViewPager);
        // Opens on index 1, the new-goods page, instead of the first tab.
        mViewPager.setCurrentItem(1);
        // Appending an empty string turns the stored value into a string; only an exact "1" shows
        // the button, and a missing value falls back to the empty default and hides it.
        if ((DataSave.get(getActivity(), "isshoepattern", "") + "").equals("1")) {  //鞋版
            mNewGoods.setVisibility(View.VISIBLE);
        } else {
            mNewGoods.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.shop_new_goods)
    public void onViewClicked() {
        Intent mNewGoodsIntent = new Intent(getActivity(), ShopNewGoodsActivity.class);
        // The "type" extra 0 is read by the started activity, which decides its meaning.
        mNewGoodsIntent.putExtra("type", 0);
        startActivity(mNewGoodsIntent);
    }
}
