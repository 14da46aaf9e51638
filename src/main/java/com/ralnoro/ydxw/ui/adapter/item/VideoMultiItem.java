/*
 * Row model for a video list with two type tags; each instance holds the given Video and returns
 * its tag from getItemType.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.Video;

public class VideoMultiItem implements MultiItemEntity {

    /**
     * Shares its name with NewsMultiItem.NEWS_VIDEO_ITEM but has the value 1 here and 5 there, so
     * tags from the two classes cannot be swapped.
     */
    public static final int NEWS_VIDEO_ITEM = 1;

    public static final int READ_LOCATION_ITEM = 2;

    private int itemType;

    public Video video;

    public VideoMultiItem(int itemType, Video video) {
        this.itemType = itemType;
        this.video = video;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
