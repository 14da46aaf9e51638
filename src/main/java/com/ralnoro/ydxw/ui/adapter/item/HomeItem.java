/*
 * Describes one row of a home-style news list for a multi-type BaseQuickAdapter. The type chooses
 * the layout, and the constructor used decides which one of news, follow or title is filled; the
 * others stay null. showType lets the same News row be drawn in more than one way, and the author
 * list fragments pass SHOW_TYPE_FOR_AUTHOR here.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.News;

public class HomeItem implements MultiItemEntity {
    public static final int TYPE_TOPIC = 14;//专题

    public static final int TYPE_FOLLOW_HEADER = 21;//关注蓝色标题
    public static final int TYPE_FOLLOW_ITEM = 22;//关注列表
    public static final int TYPE_FOLLOW_MORE = 23;//关注列表分页

    public static final int TYPE_HOT_TITLE = 31;//热点新闻标题

    public static final int TYPE_NEWS_LARGE = 1;//新闻，大标题
    public static final int TYPE_NEWS_SMALL = 2;//新闻，小标题
    public static final int TYPE_NEWS_IMAGE = 4;//新闻，图集
    public static final int TYPE_NEWS_VIDEO = 5;//新闻，视频

    public static final int TYPE_AD = 12;//广告

    private int itemType;
    /**
     * Defaults to the news variant; only the three-argument constructor replaces it.
     */
    public String showType = "SHOW_TYPE_FOR_NEWS";

    public News news;
    public Follow follow;
    public String title;
    /**
     * Starts unchecked; no constructor sets it, so callers toggle it directly.
     */
    public boolean checked = false;

    public HomeItem(int itemType) {
        this.itemType = itemType;
    }

    public HomeItem(int itemType, Follow follow) {
        this.itemType = itemType;
        this.follow = follow;
    }

    public HomeItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    public HomeItem(int itemType, News news, String showType) {
        this.itemType = itemType;
        this.news = news;
        this.showType = showType;
    }

    public HomeItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

}
