/*
 * Wraps a Comment with a row type so that one multi-type BaseQuickAdapter list can mix title, hot,
 * normal, empty and more rows. getItemType returns whatever type was passed to the constructor.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Comment;

/**
 * 带标题评论列表
 */
public class CommentTitleItem implements MultiItemEntity {
    public static final int TYPE_COMMENT_TITLE = 1;//标题
    public static final int TYPE_COMMENT_HOT = 2;//评论 热
    public static final int TYPE_COMMENT_NORMAL = 3;//评论 正常
    public static final int TYPE_COMMENT_EMPTY = 4;//评论，空
    public static final int TYPE_COMMENT_MORE = 5;//评论，更多

    private int itemType;
    /**
     * Not set by the constructor, so it stays null unless a caller assigns it.
     */
    public String title;
    public Comment comment;

    public CommentTitleItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.comment = comment;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
