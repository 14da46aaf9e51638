/*
 * Row model for a multi-type page list. Each instance carries either one MineItem or a list of
 * LoopPic entries, depending on the constructor, plus the type tag that getItemType returns
 * unchanged.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.LoopPic;
import com.ralnoro.ydxw.data.bean.MineItem;

import java.util.List;

public class MinePageMultiItem implements MultiItemEntity {

    public static final int MINE_PAGE_ITEM = 1;

    public static final int MINE_PAGE_ITEM_SPECIAL = 2;

    public static final int MINE_PAGE_ITEM_LOOP = 3;

    private int itemType;

    public MineItem mineItem;

    /**
     * Set only by the list constructor, which leaves mineItem null; the MineItem constructor
     * leaves this list null.
     */
    public List<LoopPic> loop_pic;

    public MinePageMultiItem(int itemType, MineItem mineItem) {
        this.itemType = itemType;
        this.mineItem = mineItem;
    }
    public MinePageMultiItem(int itemType, List<LoopPic> loop_pic) {
        this.itemType = itemType;
        this.loop_pic = loop_pic;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
