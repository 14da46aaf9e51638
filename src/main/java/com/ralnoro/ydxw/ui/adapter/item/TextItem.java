/*
 * Pairs a string with a title or subtitle row type, so a multi-type BaseQuickAdapter can render
 * both heading sizes in one list.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 统一的文字新闻样式
 */
public class TextItem implements MultiItemEntity {
    public static final int TYPE_TITLE = 1;//大标题
    public static final int TYPE_SUBTITLE = 2;//小标题

    private int itemType;
    public String text;

    public TextItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
