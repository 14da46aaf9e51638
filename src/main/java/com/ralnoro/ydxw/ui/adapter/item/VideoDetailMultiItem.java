/*
 * Row model for a video detail list that mixes a header, titles, recommended news, ads and
 * comments. The constructor overload fills title, news or comment, or nothing, and getItemType
 * returns the given tag.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.News;

public class VideoDetailMultiItem implements MultiItemEntity {

    public static final int DETAIL_HEADER = 1;

    public static final int DETAIL_TITLE = 2;

    public static final int DETAIL_RECOMMEND = 3;
    /**
     * The tag values are not contiguous: they run 1 to 4 plus 6, and 5 is not defined in this
     * class.
     */
    public static final int DETAIL_RECOMMEND_AD = 6;



    public static final int DETAIL_COMMENT = 4;

    private int itemType;

    public String title;

    public News news;

    public Comment comment;

    /**
     * Leaves title, news and comment all null.
     */
    public VideoDetailMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public VideoDetailMultiItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public VideoDetailMultiItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    public VideoDetailMultiItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.comment = comment;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
