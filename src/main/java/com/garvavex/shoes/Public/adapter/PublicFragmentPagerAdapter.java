/*
 * Serves a titled ViewPager from two parallel lists of fragments and titles, so the title list
 * needs at least as many entries as the fragment list. getItemId gives each fragment instance a
 * stable id from a process-wide counter, and getItemPosition reports fragments that are no longer
 * in the list so the pager drops their pages.
 */
package com.garvavex.shoes.Public.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 公共的带标题的 Fragment 分页适配器
 * 每个 fragment 实例有自己的 id (而不是用下标), 所以换成新的 fragment 列表 (比如重新排序后重建适配器)
 * 时显示的是新的 fragment, 而不是 FragmentManager 里按下标留下来的旧 fragment.
 */
public class PublicFragmentPagerAdapter extends FragmentPagerAdapter {

    /** fragment 实例 -> 分页 id, 全局唯一 */
    private static final Map<Fragment, Long> sItemIds = new WeakHashMap<>();
    private static long sNextItemId = 0;

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public PublicFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = mFragments.get(position);
        // The map and the counter are static and shared by every adapter instance, so both are
        // read and updated under one lock.
        synchronized (sItemIds) {
            Long id = sItemIds.get(fragment);
            if (id == null) {
                id = sNextItemId++;
                sItemIds.put(fragment, id);
            }
            return id;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        // A fragment that is no longer in the list gets POSITION_NONE, so the pager removes its
        // page on the next notifyDataSetChanged.
        return index >= 0 ? index : PagerAdapter.POSITION_NONE;
    }
}
