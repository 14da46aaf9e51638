/*
 * Row model for a reply list with five type tags. The only constructor takes a Comment, so every
 * instance carries one, and getItemType returns the tag it was given.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Comment;

public class ReplyMultiItem implements MultiItemEntity {

    public static final int REPLY_HEADER_ITEM = 1;

    public static final int REPLY_NEWS_ITEM = 2;

    public static final int REPLY_VIEW_ITEM = 3;

    public static final int REPLY_DETAIL_VIEW_ITEM = 4;

    public static final int REPLY_MORE_ITEM = 5;

    private int itemType;

    /**
     * No constructor assigns this field, so it stays null unless it is set directly.
     */
    public String title;

    public Comment comment;
    public ReplyMultiItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.comment = comment;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
