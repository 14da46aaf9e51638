/*
 * Feeds a ViewPager with fragments and tab titles from two parallel lists supplied by the caller.
 * titles.get(i) labels fragments.get(i), and getCount reads only the fragment list, so the title
 * list needs at least as many entries.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTitleAdapter extends FragmentStatePagerAdapter
{
    private ArrayList<Fragment> fragments = new ArrayList();
    private ArrayList<String> titles;

    public FragmentTitleAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles)
    {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Pages are intentionally kept alive instead of being destroyed.
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Returning POSITION_NONE for every object makes the pager treat each page as changed
        // whenever notifyDataSetChanged is called, so it asks getItem again instead of keeping the
        // old page positions.
        return POSITION_NONE;
    }
}
