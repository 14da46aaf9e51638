/*
 * Supplies the video channel list to a caller, first from a JSON cache in shared preferences and
 * then from the network. getVideoChannelList stores the callback, hands over any cached list at
 * once, and starts a request. handleChannels then merges the response into the cache; on a request
 * error it uses a single default channel instead. When a cache already existed, new channels are
 * appended and saved without a second callback. Only when there is no cache does the callback
 * receive the fetched list.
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

public class VideoChannelManager {

    private static VideoChannelManager channelManager = null;

    /**
     * Holds the callback from the latest getVideoChannelList call, which handleChannels reads when
     * the request finishes; a later call replaces the earlier caller.
     */
    private ChannelCallBack mchannelCallBack = null;

    public static VideoChannelManager getInstance()
    {
        if(channelManager==null)
        {
            channelManager = new VideoChannelManager();
        }

        return channelManager;
    }

    public void getVideoChannelList(ChannelCallBack channelCallBack)
    {
        mchannelCallBack = channelCallBack;

        List<Channel> channels = getLocalChannels();

        if(channels!=null)
        {
            channelCallBack.callChannels(channels);
        }

        requestChannelList();
    }

    private List<Channel> getLocalChannels()
    {
        try {

            String channelstr = AppApplication.getSPUtils().getString("VIDEOSCHANNEL_CACHE_KEY","");

            if(!TextUtils.isEmpty(channelstr))
            {
                // Reads the key that saveChannels writes; a parse failure lands in the catch and
                // returns null, the same as having no cache.
                return GsonUtil.jsonToList(channelstr, Channel.class);
            }

        }catch (Exception ex){}

        return null;
    }

    private void saveChannels(List<Channel> channels)
    {
        // A null or empty list is never written, so the cache keeps its previous contents.
        if(channels!=null&&channels.size()>0)
        {
            String channelstr = GsonUtil.GsonString(channels);
            AppApplication.getSPUtils().put("VIDEOSCHANNEL_CACHE_KEY", channelstr);
        }
    }

    private void requestChannelList()
    {
        ApiClient.getInstance().requestVideoChannelList(new SimpleCallBack<List<Channel>>() {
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

    private void handleChannels(List<Channel> channels)
    {

        try {

            List<Channel> list = getLocalChannels();

            if(list!=null)
            {
                // removeAll compares with equals, so fetched channels already cached are dropped
                // and only new ones are appended after the cached order; for example, a cache of
                // [A,B] and a fetch of [B,C] saves [A,B,C].
                channels.removeAll(list);

                list.addAll(channels);

                saveChannels(list);
            }
            else if(mchannelCallBack!=null)
            {
                saveChannels(channels);

                mchannelCallBack.callChannels(channels);
            }

        }catch (Exception ex){

        }

    }

    /**
     * Fallback used on a request error: a one-element list with channel id 255.
     */
    private List<Channel> getDefaultChannels()
    {
        List<Channel> channelList = new ArrayList<Channel>();

        Channel channel = new Channel();
        channel.id=255;
        channel.name="推荐";

        channelList.add(channel);
        return channelList;
    }

}
