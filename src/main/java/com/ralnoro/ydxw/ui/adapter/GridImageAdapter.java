/*
 * Shows a grid of picked pictures followed by an add tile. The constructor maps each item type to
 * its layout, and convert binds only what that layout holds: the picture's local path for an image
 * item, nothing but a click target for the add tile.
 */
package com.ralnoro.ydxw.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.adapter.item.GridImageMultiItem;
import com.ralnoro.ydxw.util.ImageLoader;

import java.util.List;

/**
 * Picked pictures (type 0, with a delete button) followed by the add tile (type 1).
 */
public class GridImageAdapter extends BaseMultiItemQuickAdapter<GridImageMultiItem, BaseViewHolder> {
    public GridImageAdapter(List<GridImageMultiItem> data) {
        super(data);
        // Item types must be registered here before binding, since the base adapter picks each
        // row's layout by the item's type.
        addItemType(GridImageMultiItem.IMAGE_ITEM, R.layout.grid_image_item);
        addItemType(GridImageMultiItem.ADD_ITEM, R.layout.grid_add_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImageMultiItem item) {
        if (item.getItemType() == GridImageMultiItem.IMAGE_ITEM) {
            // The image comes from the picked media's path on the device.
            ImageLoader.load(mContext, item.localMedia.getPath(), helper.getView(R.id.iv_img));
            // Delete and add clicks go to the adapter's item-child click listener with the row
            // position, so the owner decides what to remove or open.
            helper.addOnClickListener(R.id.ll_del);
        } else {
            helper.addOnClickListener(R.id.iv_add);
        }
    }
}
