/*
 * Shows news channels as swipeable tabs: a SlidingTabLayout over a ViewPager whose pages are
 * NewsListFragment instances, one per channel. On lazy load, loadChannels asks ChannelManager for
 * the channel list, and setChannels builds a fresh page for each channel. Event 104 refetches the
 * list, and updateChannels reuses existing pages by channel id while keeping the selected channel.
 * channelFragments is the source of truth; refreshTabs copies it into titles and fragments, which
 * the pager adapter reads. Event 105 refreshes the page in the current tab.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.ui.activity.ChannelManagerActivity;
import com.ralnoro.ydxw.ui.activity.HourNewsActivity;
import com.ralnoro.ydxw.ui.activity.SearchActivity;
import com.ralnoro.ydxw.utils.ChannelManager;
import com.ralnoro.ydxw.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻选项卡fragment
 */
public class NewsTabsFragment extends BaseFragment {

    @BindView(R.id.tl_indicator_channel)
    SlidingTabLayout tlIndicatorChannel;
    @BindView(R.id.moretab_viewPager)
    ViewPager moretabViewPager;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    /**
     * Parallel to fragments: titles[i] labels fragments.get(i). refreshTabs rebuilds both
     * together, so their lengths stay equal.
     */
    private String[] titles = new String[0];
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Insertion order becomes tab order. refreshTabs walks the keys in this order to fill titles
     * and fragments.
     */
    private LinkedHashMap<Channel, Fragment> channelFragments = new LinkedHashMap<>();
    /**
     * Updated by both swipes and tab taps; updateChannels matches its id so the same channel stays
     * selected after a reload.
     */
    private Channel currentChannel = null;
    private NewsTabsPagerAdapter pagerAdapter = null;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_news_tabs, container, false);
        unbinder = ButterKnife.bind(this, layout);
        initView();
        return layout;
    }

    private void initView() {
        // The adapter reads the fragments and titles fields on demand, so those must be updated
        // before notifyDataSetChanged is called.
        pagerAdapter = new NewsTabsPagerAdapter(getChildFragmentManager());
        moretabViewPager.setAdapter(pagerAdapter);
        moretabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page and tapping a tab both lead to updateCurrentChannel, so
                // currentChannel follows either kind of input.
                updateCurrentChannel(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Linking the tab strip to the pager makes its tabs come from the adapter's getCount and
        // getPageTitle.
        tlIndicatorChannel.setViewPager(moretabViewPager);
        tlIndicatorChannel.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateCurrentChannel(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.iv_hour_news, R.id.iv_search})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hour_news:
                ActivityLauncher.start(getActivity(), HourNewsActivity.class);
                break;
            case R.id.iv_search:
                ActivityLauncher.start(getActivity(), SearchActivity.class);
                break;
        }
    }


    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        loadChannels();
    }

    private void loadChannels() {
        // The first load passes a different callback from reloadChannels; later reloads go through
        // NewsTabsChannelCallback and updateChannels instead.
        ChannelManager.getInstance().getMyChannelList(NewsTabsChannelInitCallback.newChannelCallback(this));
    }

    /**
     * The raw List from the callback is taken as a List<Channel> without a check.
     */
    final void setChannels(List list) {
        buildFragments(list);
    }

    /**
     * Discards every page and creates a new one per channel. If two entries are equal as map keys,
     * the later value replaces the earlier one and there is one tab fewer.
     */
    private void buildFragments(List<Channel> channels) {
        channelFragments.clear();
        for (int i = 0; i < channels.size(); i++) {
            Fragment fragment = NewsListFragment.newInstance(channels.get(i), "1,2,3,4", "SHOW_TYPE_FOR_NEWS");
            channelFragments.put(channels.get(i), fragment);
        }

        // A fresh build always selects the first tab.
        refreshTabs(0);
    }

    /**
     * Does nothing for an empty map, so old tabs stay. Example: with three channels and
     * defPosition 1, currentChannel becomes the second key and titles gets three names. A
     * defPosition outside the range leaves currentChannel as it was.
     */
    private void refreshTabs(int defPosition) {
        if (channelFragments != null && channelFragments.size() > 0) {
            titles = new String[channelFragments.size()];
            fragments.clear();

            int i = 0;
            for (Channel channel : channelFragments.keySet()) {
                if (i == defPosition) {
                    currentChannel = channel;
                }

                titles[i] = channel.name;
                fragments.add(channelFragments.get(channel));
                i++;
            }
            // The adapter is notified first so the pager knows the new count before
            // setCurrentItem; the tab strip is notified last so it redraws from the updated
            // titles.
            pagerAdapter.notifyDataSetChanged();
            moretabViewPager.setCurrentItem(defPosition);
            tlIndicatorChannel.setCurrentTab(defPosition);
            tlIndicatorChannel.notifyDataSetChanged();

        }
    }

    class NewsTabsPagerAdapter extends FragmentPagerAdapter {

        public NewsTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment already tagged with
            // this position's item id.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            // Pages are found again by their channel's id, not their position, so a moved channel
            // keeps its own page.
            return new ArrayList<>(channelFragments.keySet()).get(position).id;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // fragments are kept alive instead of being destroyed
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed, so
            // notifyDataSetChanged fetches the pages again, by getItemId, after channels are
            // reordered.
            return POSITION_NONE;
        }


    }

    /**
     * Maps a pager position to the channel at that index in key order. An out-of-range position
     * leaves currentChannel unchanged.
     */
    private void updateCurrentChannel(int position) {
        if (channelFragments != null && channelFragments.size() > 0) {
            int i = 0;
            for (Channel channel : channelFragments.keySet()) {
                if (i == position) {
                    currentChannel = channel;
                    break;
                }
                i++;
            }
        }
    }

    @OnClick(R.id.ll_change_channel)
    public void changeChannel() {
        ActivityLauncher.start(getActivity(), ChannelManagerActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PostEvent postEvent) {
        // 104 refetches the channel list; 105 refreshes the list in the current tab.
        if (postEvent.what == 104) {
            reloadChannels();
        } else if (postEvent.what == 105) {
            int currentIndex = tlIndicatorChannel.getCurrentTab();
            if (currentIndex >= 0 && currentIndex < fragments.size() && fragments != null && fragments.get(currentIndex) != null) {
                // The cast holds because every page built here is a NewsListFragment.
                NewsListFragment fg = (NewsListFragment) fragments.get(currentIndex);
                fg.onRefresh();
            }
        }
    }

    private void reloadChannels() {
        ChannelManager.getInstance().getMyChannelList(NewsTabsChannelCallback.newChannelCallback(this));
    }

    /**
     * The raw List from NewsTabsChannelCallback is taken as a List<Channel> without a check.
     */
    final void onChannelsUpdated(List list) {
        updateChannels(list);
    }

    /**
     * Example: tabs [A(id 1), B(id 2), C(id 3)] with B current and a new list [C, B] give
     * currentIndex 1. The pages of C and B are reused and A's page leaves the map. A null or empty
     * list changes nothing.
     */
    private void updateChannels(List<Channel> channels) {
        LinkedHashMap<Channel, Fragment> tmpChannelFragment = new LinkedHashMap<>();
        int currentIndex = 0;
        if (channels != null && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                // If the current channel is no longer in the list, currentIndex stays 0 and the
                // first tab is selected.
                if (currentChannel != null && channels.get(i).id == currentChannel.id) {
                    currentIndex = i;
                }

                // reuse the fragment of an existing channel with the same id
                Fragment fragment = null;
                if (channelFragments != null) {
                    // Linear scan of the old keys for each new channel, matched by id rather than
                    // by object.
                    Iterator iter = channelFragments.keySet().iterator();
                    while (iter.hasNext()) {
                        Channel channel = (Channel) iter.next();
                        if (channels.get(i).id == channel.id) {
                            fragment = channelFragments.get(channel);
                            break;
                        }
                    }
                }

                if (fragment == null) {
                    fragment = NewsListFragment.newInstance(channels.get(i), "1,2,3,4", "SHOW_TYPE_FOR_NEWS");
                }

                // The new Channel object becomes the key, so updated names show up as tab titles
                // while the page stays the same.
                tmpChannelFragment.put(channels.get(i), fragment);
            }

            if (tmpChannelFragment.size() > 0) {
                channelFragments.clear();
                channelFragments.putAll(tmpChannelFragment);
            }

            // Reselects the previously current channel at its new index.
            refreshTabs(currentIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that ButterKnife set; they are null after this until onCreateView
        // binds again.
        unbinder.unbind();
    }
}
