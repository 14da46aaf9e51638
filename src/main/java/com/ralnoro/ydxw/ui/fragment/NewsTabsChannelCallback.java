/*
 * Adapts ChannelListCallback to NewsTabsFragment. A list delivered to callChannels goes to
 * onChannelsUpdated, which merges it into the existing tabs. NewsTabsFragment.reloadChannels
 * creates one of these each time it refetches the channel list.
 */
package com.ralnoro.ydxw.ui.fragment;

import com.ralnoro.ydxw.callback.ChannelListCallback;

import java.util.List;

final class NewsTabsChannelCallback implements ChannelListCallback {
  private final NewsTabsFragment fragment;

  private NewsTabsChannelCallback(NewsTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callChannels(List channels) {
    fragment.onChannelsUpdated(channels);
  }

  private static ChannelListCallback createChannelCallback(NewsTabsFragment fragment) {
    return new NewsTabsChannelCallback(fragment);
  }

  public static ChannelListCallback newChannelCallback(NewsTabsFragment fragment) {
    return new NewsTabsChannelCallback(fragment);
  }
}
