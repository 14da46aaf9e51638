/*
 * Callback that receives a list of Channel objects in one call.
 */
package com.ralnoro.ydxw.interfaces;

import com.ralnoro.ydxw.data.bean.Channel;

import java.util.List;

public interface ChannelCallBack
{
    void callChannels(List<Channel> channelList);
}
