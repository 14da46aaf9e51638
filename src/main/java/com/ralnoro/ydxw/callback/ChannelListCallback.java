package com.ralnoro.ydxw.callback;

import com.ralnoro.ydxw.interfaces.ChannelCallBack;

/**
 * Gets the loaded channel list (callChannels).
 */
public interface ChannelListCallback extends ChannelCallBack {
}
