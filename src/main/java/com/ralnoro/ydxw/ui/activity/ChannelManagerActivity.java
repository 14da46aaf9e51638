/*
 * Shows two four-column grids, the user's channels and the rest, each backed by its own list that
 * its adapter reads directly. Start-up loads the user's list first; inside that callback it loads
 * the full list and drops the entries equal to the user's channels. A tap on either grid moves the
 * channel to the other list, refreshes both grids, saves the user's list and posts event 104.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.utils.ChannelManager;
import com.ralnoro.ydxw.utils.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the user's news channels; posts event 104 after a change.
 * A tap moves a channel between "my channels" and the other channels of the full list; each change
 * is saved through ChannelManager at once.
 */
public class ChannelManagerActivity extends BaseActivity {
    /**
     * The adapter reads this same list, so the code changes it in place and then notifies;
     * assigning a new list would leave the grid on the old one.
     */
    private final List<Channel> myChannels = new ArrayList<>();
    private final List<Channel> moreChannels = new ArrayList<>();
    private BaseQuickAdapter<Channel, BaseViewHolder> myAdapter;
    private BaseQuickAdapter<Channel, BaseViewHolder> moreAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_manager;
    }

    @Override
    protected void initView() {
        initTitleBar("频道管理");
        myAdapter = channelList(R.id.rv_my_channels, myChannels);
        moreAdapter = channelList(R.id.rv_more_channels, moreChannels);
        myAdapter.setOnItemClickListener((adapter, view, position) -> move(myChannels, moreChannels, position));
        moreAdapter.setOnItemClickListener((adapter, view, position) -> move(moreChannels, myChannels, position));
        // The full list is fetched only after the user's list has arrived, because the subtraction
        // below needs myChannels filled.
        ChannelManager.getInstance().getMyChannelList(mine -> {
            myChannels.clear();
            myChannels.addAll(mine);
            ChannelManager.getInstance().getAllChannelList(all -> {
                moreChannels.clear();
                moreChannels.addAll(all);
                // Relies on Channel equality; for example, all = A, B, C, D and mine = B, D leave
                // A, C in the second grid.
                moreChannels.removeAll(myChannels);
                myAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
            });
        });
    }

    private BaseQuickAdapter<Channel, BaseViewHolder> channelList(int id, List<Channel> channels) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // One adapter type serves both grids; each item shows only the channel's name.
        BaseQuickAdapter<Channel, BaseViewHolder> adapter = new BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.channel_item, channels) {
            @Override
            protected void convert(BaseViewHolder helper, Channel item) {
                helper.setText(R.id.tv_title, item.name);
            }
        };
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Example: tapping position 1 of my channels [A, B, C] leaves [A, C] and appends B to the end
     * of the other list. Both grids are refreshed because both lists changed. Only myChannels is
     * saved.
     */
    private void move(List<Channel> from, List<Channel> to, int position) {
        to.add(from.remove(position));
        myAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        ChannelManager.getInstance().saveMyChannels(myChannels);
        // Posted after every single move, so listeners get one event per tap.
        EventManager.post(104);
    }
}
