/*
 * Supplies a ViewPager with three fixed pages, built once in the constructor: news tabs, video
 * tabs and the mine page at positions 0, 1 and 2. It also records which page the pager last made
 * primary, and getItem and getFragmentAt return those same instances.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralnoro.ydxw.ui.fragment.MineFragment;
import com.ralnoro.ydxw.ui.fragment.NewsTabsFragment;
import com.ralnoro.ydxw.ui.fragment.VideoTabsFragment;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment primaryFragment;

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.clear();
        fragments.add(new NewsTabsFragment());
        fragments.add(new VideoTabsFragment());
        fragments.add(new MineFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the object from instantiateItem, which is a Fragment for this adapter
        // type, so the cast holds.
        if (getPrimaryFragment() != object) {
            primaryFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public Fragment getFragmentAt(final int position) {
        // With three pages, -1 or 3 return null rather than throwing.
        if (position < 0 || position > fragments.size() - 1) {
            return null;
        }

        return fragments.get(position);
    }
}
