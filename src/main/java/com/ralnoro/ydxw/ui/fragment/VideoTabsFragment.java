/*
 * Shows video channels as tabs over a ViewPager. On lazy load it asks VideoChannelManager for the
 * channel list. setChannels then builds a NewsListFragment per channel and hands the titles and
 * pages straight to SlidingTabLayout.setViewPager rather than to an adapter built here. A runnable
 * posted to handler selects the first tab 200 ms later, and onDestroyView cancels it if it is
 * still pending. Event 106 refreshes the page in the current tab.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.ui.activity.SearchActivity;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.VideoChannelManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTabsFragment extends BaseFragment {

    /**
     * Parallel to fragments: titles[i] labels fragments.get(i), and buildFragments rebuilds both
     * together.
     */
    private String[] titles = new String[0];

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tl_indicator_channel)
    SlidingTabLayout tlIndicatorChannel;
    @BindView(R.id.moretab_viewPager_video)
    ViewPager moretabViewPager;
    Unbinder unbinder;
    /**
     * Bound to the Looper of the thread that constructs the fragment, where the delayed tab
     * selection then runs.
     */
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_video_tabs, container, false);
        unbinder = ButterKnife.bind(this, layout);
        initView();
        return layout;
    }

    private void initView() {
    }


    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        loadChannels();
    }

    private void loadChannels() {
        VideoChannelManager.getInstance().getVideoChannelList(VideoTabsChannelCallback.newChannelCallback(this));
    }

    /**
     * The raw List from VideoTabsChannelCallback is taken as a List<Channel> without a check.
     */
    final void setChannels(List channellist) {
        buildFragments(channellist);
    }

    /**
     * Replaces all pages on each call. An empty list gives no tabs, but the delayed first-tab
     * selection is still posted.
     */
    private void buildFragments(List<Channel> channellist) {
        titles = new String[channellist.size()];
        fragments.clear();
        for (int i = 0; i < channellist.size(); i++) {
            titles[i] = channellist.get(i).name;
            fragments.add(NewsListFragment.newInstance(channellist.get(i), "3", "SHOW_TYPE_FOR_VIDEOS"));
        }
        // The fragments list itself is passed, so the cast in onMessageEvent relies on every entry
        // being a NewsListFragment.
        tlIndicatorChannel.setViewPager(moretabViewPager, titles, getActivity(), fragments);
        tlIndicatorChannel.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        //选中第一个
        // The first tab is selected 200 ms later on this thread's Looper. The runnable keeps this
        // fragment reachable until it fires or onDestroyView removes it.
        handler.postDelayed(VideoTabsSelectTabRunnable.newRunnable(this), 200);
    }

    /**
     * Touches bound views, so it must only run between onCreateView and onDestroyView.
     */
    final void selectFirstTab() {
        moretabViewPager.setCurrentItem(0);
        tlIndicatorChannel.setCurrentTab(0);
        tlIndicatorChannel.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PostEvent event) {
        // 106 refreshes the list in the current tab; the index check comes before fragments.get.
        if (event.what == 106) {
            int currentIndex = tlIndicatorChannel.getCurrentTab();
            if (currentIndex >= 0 && currentIndex < fragments.size() && fragments != null && fragments.get(currentIndex) != null) {
                NewsListFragment fg = (NewsListFragment) fragments.get(currentIndex);
                fg.onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A first-tab selection still pending would find the views unbound.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // Passes "3", the same value the video pages are built with, under NEWS_CONTENT_TYPE, and
        // launches with request code 0.
        Bundle bundle = new Bundle();
        bundle.putString("NEWS_CONTENT_TYPE", "3");
        ActivityLauncher.start(getActivity(), SearchActivity.class, bundle, 0);
    }
}
