/*
 * Row model for a list that mixes time labels and news entries. The constructor that is chosen
 * decides which payload field is set, and getItemType hands the given tag back to the adapter.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.News;

public class HourNewsMultiItem implements MultiItemEntity {

    public static final int TIME_ITEM = 1;
    public static final int DETAIL_ITEM = 2;

    private int itemType;

    /**
     * Each instance sets only one of time and news; the other stays null.
     */
    public String time;

    public News news;

    public HourNewsMultiItem(int itemType, String time) {
        this.itemType = itemType;
        this.time = time;
    }

    public HourNewsMultiItem(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
