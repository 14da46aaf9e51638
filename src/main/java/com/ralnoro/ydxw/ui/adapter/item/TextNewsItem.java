/*
 * A list row that holds either plain text or a News, depending on the constructor used. The unused
 * field stays null, and the type tells the adapter which field to bind.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.News;

/**
 * 统一的文字样式
 */
public class TextNewsItem implements MultiItemEntity {
    public static final int TYPE_TEXT = 1;//文字
    public static final int TYPE_NEWS = 2;//新闻

    private int itemType;
    public String text;
    public News news;

    public TextNewsItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public TextNewsItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
