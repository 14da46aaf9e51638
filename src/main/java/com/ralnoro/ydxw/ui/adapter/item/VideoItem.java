/*
 * Wraps a Video with a row type, so a multi-type BaseQuickAdapter can show the same video either
 * as a news entry or as a detail row.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Video;

/**
 * 统一的视频样式
 */
public class VideoItem implements MultiItemEntity {
    public static final int TYPE_NEWS_VIDEO = 1;//新闻
    public static final int TYPE_DETAIL = 2;//明细

    private int itemType;
    public Video video;

    public VideoItem(int itemType, Video video) {
        this.itemType = itemType;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
