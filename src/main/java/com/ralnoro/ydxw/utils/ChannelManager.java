/*
 * Keeps the full channel list and the user's selection as JSON in shared preferences and hands
 * them to a ChannelCallBack. A full-list request answers from the cache when one exists, then
 * always asks the server. The reply, or a one-channel fallback on error, is merged into the cache
 * and also seeds an empty selection. The callback is held in a field so the asynchronous reply can
 * reach it.
 */
package com.ralnoro.ydxw.utils;

import android.text.TextUtils;

import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.interfaces.ChannelCallBack;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.ui.AppApplication;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager {

    private static ChannelManager channelManager = null;
    /**
     * Replaced by each getAllChannelList call, so a pending reply notifies the latest caller.
     */
    private ChannelCallBack mchannelCallBack = null;

    public static ChannelManager getInstance() {
        if (channelManager == null) {
            channelManager = new ChannelManager();
        }
        return channelManager;
    }

    /**
     * The caller hears once: from the cache if one is stored, otherwise from handleChannels when
     * the reply arrives.
     */
    public void getAllChannelList(ChannelCallBack channelCallBack) {
        mchannelCallBack = channelCallBack;
        List<Channel> channels = getLocalChannels();
        if (channels != null && channelCallBack != null) {
            channelCallBack.callChannels(channels);
        }
        requestChannelList();
    }

    /**
     * Without a stored selection the full-list flow runs, and its handler also saves that list as
     * the selection.
     */
    public void getMyChannelList(ChannelCallBack channelCallBack) {
        List<Channel> channels = getMyLocalChannels();
        if (channels != null) {
            if (channelCallBack != null) {
                channelCallBack.callChannels(channels);
            }
        } else {
            getAllChannelList(channelCallBack);
        }

    }

    /**
     * Returns null when the key is empty or parsing throws, which callers treat as no cache.
     */
    private List<Channel> getLocalChannels() {
        List<Channel> channels = null;
        try {
            String channelstr = AppApplication.getSPUtils().getString("NEWS_CHANNEL_CACHE_KEY", "");
            if (!TextUtils.isEmpty(channelstr)) {
                channels = GsonUtil.jsonToList(channelstr, Channel.class);
            }
        } catch (Exception e) {
        }
        return channels;
    }

    private void saveChannels(List<Channel> channels) {
        if (channels != null && channels.size() > 0) {
            String channelstr = GsonUtil.GsonString(channels);
            AppApplication.getSPUtils().put("NEWS_CHANNEL_CACHE_KEY", channelstr);
        }
    }

    private void requestChannelList() {
        ApiClient.getInstance().requestChannelList(new SimpleCallBack<List<Channel>>() {
            @Override
            public void onError(ApiException e) {
                handleChannels(getDefaultChannels());
            }

            @Override
            public void onSuccess(List<Channel> channels) {
                handleChannels(channels);
            }
        });
    }

    /**
     * With a cache, reply entries not equal (by Channel's equals) to a cached one are appended
     * after the cached ones and nothing is reported; cached [A,B] plus reply [B,C] stores [A,B,C].
     * Without a cache the reply is saved and reported. Any exception here is swallowed.
     */
    private void handleChannels(List<Channel> channels) {
        try {
            //handle getAllChannelList method
            List<Channel> localChannels = getLocalChannels();
            if (localChannels != null) {
                channels.removeAll(localChannels);
                localChannels.addAll(channels);
                saveChannels(localChannels);
            } else {
                if (mchannelCallBack != null) {
                    saveChannels(channels);
                    mchannelCallBack.callChannels(channels);
                }
            }

            // An empty or missing selection is seeded from the merged list, or from the reply when
            // there was no cache.
            List<Channel> myLocalChannels = getMyLocalChannels();
            if (myLocalChannels == null || myLocalChannels.size() <= 0) {
                saveMyChannels(localChannels != null ? localChannels : channels);
            }

        } catch (Exception e) {
        }
    }

    private List<Channel> getDefaultChannels() {
        List<Channel> channels = new ArrayList<>();
        Channel channel = new Channel();
        channel.id = 255;
        channel.name = "推荐";
        channels.add(channel);
        return channels;
    }

    private List<Channel> getMyLocalChannels() {
        List<Channel> channels = null;
        try {
            String channelstr = AppApplication.getSPUtils().getString("MY_NEWS_CHANNEL_CACHE_KEY", "");
            if (!TextUtils.isEmpty(channelstr)) {
                channels = GsonUtil.jsonToList(channelstr, Channel.class);
            }
        } catch (Exception e) {
        }
        return channels;
    }

    public void saveMyChannels(List<Channel> channels) {
        if (channels != null && channels.size() > 0) {
            String channelstr = GsonUtil.GsonString(channels);
            AppApplication.getSPUtils().put("MY_NEWS_CHANNEL_CACHE_KEY", channelstr);
        }
    }

    /**
     * Empty strings make both getters return null, so the next calls go back to the server.
     */
    public void clearAllChannels() {
        AppApplication.getSPUtils().put("NEWS_CHANNEL_CACHE_KEY", "");
        AppApplication.getSPUtils().put("MY_NEWS_CHANNEL_CACHE_KEY", "");
    }
}
