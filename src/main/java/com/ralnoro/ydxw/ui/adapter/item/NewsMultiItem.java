/*
 * Row model for a feed that mixes news, ad, author and title rows. Each constructor fills one
 * payload (news, follow or title) or none, and getItemType returns the tag passed in without
 * checking it against the constants.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.News;

public class NewsMultiItem implements MultiItemEntity {

    public static final int NEWS_WORD_ITEM = 1;

    public static final int NEWS_WORD_PICTURE_ONE_ITEM = 2;

    /**
     * Each ad tag is its news counterpart plus ten (2 gives 12, 4 gives 14), and the author tags
     * sit in the twenties, so all nine values differ.
     */
    public static final int AD_WORD_PICTURE_ONE_ITEM = 12;

    public static final int NEWS_WORD_PICTURE_THREE_ITEM = 4;

    public static final int AD_WORD_PICTURE_THREE_ITEM = 14;

    public static final int NEWS_VIDEO_ITEM = 5;

    public static final int AUTHOR_TITLE_ITEM = 21;

    public static final int AUTHOR_ITEM = 22;

    public static final int AUTHOR_MORE_ITEM = 23;

    /**
     * Every constructor except the three-argument one keeps this default value.
     */
    public String showType = "SHOW_TYPE_FOR_NEWS";
    private int itemType;

    public String title;

    public News news;

    public Follow follow;

    public NewsMultiItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }
    public NewsMultiItem(int itemType, News news,String showType) {
        this.itemType = itemType;
        this.news = news;
        this.showType = showType;
    }

    public NewsMultiItem(int itemType, Follow follow) {
        this.itemType = itemType;
        this.follow = follow;
    }

    public NewsMultiItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    /**
     * Leaves news, follow and title all null, so the row can only rely on its tag.
     */
    public NewsMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
