/*
 * Wraps one cell of an image grid for a multi-type list adapter; getItemType returns the tag given
 * at construction, which separates a media cell from an add cell.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class GridImageMultiItem implements MultiItemEntity {

    public static final int IMAGE_ITEM = 0;
    public static final int ADD_ITEM = 1;


    private int itemType;

    /**
     * Stays null when the one-argument constructor is used, as for an add cell.
     */
    public LocalMedia localMedia;

    public GridImageMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public GridImageMultiItem(int itemType, LocalMedia media) {
        this.itemType = itemType;
        this.localMedia = media;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
