/*
 * Wraps one Comment together with the view type that a multi-type BaseQuickAdapter reads through
 * getItemType to choose the row layout.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Comment;

public class CommentItem implements MultiItemEntity {
    public static final int TYPE_COMMENT_EMPTY = 4;//评论，空
    public static final int TYPE_COMMENT_MORE = 5;//评论，更多

    private int itemType;
    /**
     * The constructor leaves this null, so it holds a value only if a caller assigns it directly.
     */
    public String title;
    public Comment comment;

    public CommentItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.comment = comment;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
