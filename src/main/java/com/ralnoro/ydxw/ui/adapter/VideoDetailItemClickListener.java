/*
 * Forwards item clicks to the static VideoDetailAdapter.onReplyItemClick. It holds no state, so
 * one shared instance, created when the class is initialized, serves every adapter.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 视频详情条目点击事件类
 */

final class VideoDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 单例模式未使用双重锁
     */
    private static final VideoDetailItemClickListener INSTANCE = new VideoDetailItemClickListener();


    /**
     * 私有构造方法
     */
    private VideoDetailItemClickListener() {
    }


    /**
     * Returns that same shared instance on every call.
     */
    public static BaseQuickAdapter.OnItemClickListener getInstance() {
        return INSTANCE;
    }


    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        VideoDetailAdapter.onReplyItemClick(adapter, view, position);
    }
}
