/*
 * Describes one row of a profile-style page for a multi-type BaseQuickAdapter. One constructor
 * fills a MineItem and the other fills a list of LoopPic slides; the field not filled stays null,
 * and the type tells the adapter which one to read.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoro.ydxw.data.bean.LoopPic;
import com.ralnoro.ydxw.data.bean.MineItem;

import java.util.List;

public class MineBannerItem implements MultiItemEntity {
    public static final int TYPE_MINE_HEADER = 1;//我的，头部
    public static final int TYPE_MINE_MENU = 2;//我的，菜单
    public static final int TYPE_MINE_SPACE = 3;//我的，其他菜单间隙
    public static final int TYPE_BANNER = 4;//轮播图

    private int itemType;
    public MineItem mine;
    /**
     * Stored as passed with no copy, so later changes the caller makes to the list show up in this
     * row.
     */
    public List<LoopPic> loop_pic;

    public MineBannerItem(int itemType, MineItem mine) {
        this.itemType = itemType;
        this.mine = mine;
    }

    public MineBannerItem(int itemType, List<LoopPic> loop_pic) {
        this.itemType = itemType;
        this.loop_pic = loop_pic;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
