/*
 * Binds a VideoDetailReplyAdapter and forwards child-view long clicks to the static
 * VideoDetailAdapter.onReplyChildLongClick. It passes that adapter along with the reporting
 * adapter, view and position.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 视频详情评论回复条目长按事件监听处理类
 */

final class VideoDetailReplyLongClickListener  implements BaseQuickAdapter.OnItemChildLongClickListener {

    private final VideoDetailReplyAdapter replyAdapter;

    private VideoDetailReplyLongClickListener(final VideoDetailReplyAdapter replyAdapter) {
        this.replyAdapter = replyAdapter;
    }


    private static BaseQuickAdapter.OnItemChildLongClickListener newInstance(final VideoDetailReplyAdapter replyAdapter) {
        return new VideoDetailReplyLongClickListener(replyAdapter);
    }

    /**
     * Each call returns a new listener bound to the given reply adapter.
     */
    public static BaseQuickAdapter.OnItemChildLongClickListener create(final VideoDetailReplyAdapter replyAdapter) {
        return new VideoDetailReplyLongClickListener(replyAdapter);
    }


    @Override
    public boolean onItemChildLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The boolean is passed back unchanged and tells the list whether the long click was
        // consumed.
        return VideoDetailAdapter.onReplyChildLongClick(replyAdapter, adapter, view, position);
    }

}
