/*
 * One cell of an image-picking grid, told apart by type. It is either the add button, which
 * carries no media and leaves localMedia null, or a chosen LocalMedia from the picture library.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

public class ImageItem implements MultiItemEntity {
    public static final int TYPE_ADD = 0;//加号
    public static final int TYPE_MEDIA = 1;//图片

    private int itemType;
    public LocalMedia localMedia;

    public ImageItem(int type) {
        this.itemType = type;
    }

    public ImageItem(int type, LocalMedia media) {
        this.itemType = type;
        this.localMedia = media;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
