package com.ralnoro.ydxw.ui.fragment;

import com.ralnoro.ydxw.callback.ChannelListCallback;

import java.util.List;

/**
 * Sends the first loaded channels to setChannels. Each factory call returns a new instance.
 */
final class NewsTabsChannelInitCallback implements ChannelListCallback {
  private final NewsTabsFragment fragment;

  private NewsTabsChannelInitCallback(NewsTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callChannels(List channels) {
    fragment.setChannels(channels);
  }

  public static ChannelListCallback newChannelCallback(NewsTabsFragment fragment) {
    return new NewsTabsChannelInitCallback(fragment);
  }
}
