/*
 * Serves a ViewPager from a caller-owned list of fragments with no page titles, where each page is
 * the fragment at the same index and the page count is the list size at the time of the call.
 */
package com.garvavex.shoes.Public.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 公共的不带标题的 Fragment 分页适配器 (看大图)
 */
public class PublicFragmentPager2Adapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public PublicFragmentPager2Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
