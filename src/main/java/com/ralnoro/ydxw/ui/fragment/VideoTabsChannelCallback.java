/*
 * Passes the video channel list delivered to callChannels on to VideoTabsFragment.setChannels,
 * which builds one tab per channel. VideoTabsFragment.loadChannels creates one through
 * newChannelCallback each time it is called.
 */
package com.ralnoro.ydxw.ui.fragment;

import com.ralnoro.ydxw.callback.ChannelListCallback;

import java.util.List;

final class VideoTabsChannelCallback implements ChannelListCallback {
  private final VideoTabsFragment fragment;

  private VideoTabsChannelCallback(VideoTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callChannels(List channels) {
    fragment.setChannels(channels);
  }

  private static ChannelListCallback createChannelCallback(VideoTabsFragment fragment) {
    return new VideoTabsChannelCallback(fragment);
  }

  public static ChannelListCallback newChannelCallback(VideoTabsFragment fragment) {
    return new VideoTabsChannelCallback(fragment);
  }
}
