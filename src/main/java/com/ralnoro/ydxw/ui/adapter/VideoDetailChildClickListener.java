/*
 * Binds a VideoDetailAdapter to a VideoDetailReplyAdapter and forwards each child-view click on a
 * list item to videoAdapter.onReplyChildClick. It passes the bound reply adapter along with the
 * adapter, view and position that reported the click.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 视频详情评论子条目点击事件类
 */

final class VideoDetailChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Instance whose onReplyChildClick handles every click.
     */
    private final VideoDetailAdapter videoAdapter;

    private final VideoDetailReplyAdapter replyAdapter;


    private VideoDetailChildClickListener(final VideoDetailAdapter videoAdapter, final VideoDetailReplyAdapter replyAdapter) {
        this.videoAdapter = videoAdapter;
        this.replyAdapter = replyAdapter;
    }


    private static BaseQuickAdapter.OnItemChildClickListener newInstance(final VideoDetailAdapter videoAdapter, final VideoDetailReplyAdapter replyAdapter) {
        return new VideoDetailChildClickListener(videoAdapter, replyAdapter);
    }


    /**
     * Each call returns a new listener for this pair of adapters.
     */
    public static BaseQuickAdapter.OnItemChildClickListener create(final VideoDetailAdapter videoAdapter, final VideoDetailReplyAdapter replyAdapter) {
        return new VideoDetailChildClickListener(videoAdapter, replyAdapter);
    }


    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        videoAdapter.onReplyChildClick(replyAdapter, adapter, view, position);
    }
}
