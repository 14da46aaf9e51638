/*
 * Describes one row of a content page for a multi-type BaseQuickAdapter. The type picks the
 * layout. Each constructor fills only the single payload field that its argument supplies and
 * leaves the other payload fields null, so a binder should read just the field its type implies.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.Video;

/**
 * 统一的新闻内容样式
 */
public class ContentItem implements MultiItemEntity {
    public static final int TYPE_NEWS = 1;//新闻
    public static final int TYPE_TITLE = 2;//小标题
    public static final int TYPE_AD = 7;//广告
    public static final int TYPE_EMPTY = 8;//底部间隙
    public static final int TYPE_VIDEO = 3;//视频播放器
    public static final int TYPE_IMAGE = 4;//图集
    public static final int TYPE_COMMENT = 6;//评论

    private int itemType;
    public String title;
    public News news;
    public Video video;
    public Comment comment;

    /**
     * Used for rows that carry no data, so title, news, video and comment all stay null.
     */
    public ContentItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The text is stored in title, which is also what title rows read.
     */
    public ContentItem(int itemType, String text) {
        this.itemType = itemType;
        this.title = text;
    }

    public ContentItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    public ContentItem(int itemType, Video video) {
        this.itemType = itemType;
        this.video = video;
    }

    public ContentItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.comment = comment;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
