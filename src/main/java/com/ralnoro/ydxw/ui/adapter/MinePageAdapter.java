/*
 * Builds the mine page list from typed rows, choosing a layout per row type. Banner rows start a
 * picture carousel whose clicks go back through MineBannerClickListener to onBannerClick. Menu and
 * invite rows show a title, and the gap row binds nothing.
 */
package com.ralnoro.ydxw.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.LoopPic;
import com.ralnoro.ydxw.ui.adapter.item.MineBannerItem;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.List;

/**
 * The mine page rows as MineFragment builds them: 1 a menu row, 2 the invite row, 3 the picture
 * banner, 4 the closing gap.
 */
public class MinePageAdapter extends BaseMultiItemQuickAdapter<MineBannerItem, BaseViewHolder> {
    public MinePageAdapter(List<MineBannerItem> data) {
        super(data);
        addItemType(1, R.layout.mine_menu_item);
        addItemType(2, R.layout.mine_menu_item);
        // Only type 3 gets the banner layout; types 1 and 2 share the menu layout.
        addItemType(3, R.layout.mine_banner_item);
        addItemType(4, R.layout.mine_space_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBannerItem item) {
        if (item.getItemType() == 3) {
            Banner banner = helper.getView(R.id.banner);
            // The banner is set up again on every bind, with the same picture list given to both
            // the loader and the click listener so that click positions match the images.
            banner.setImageLoader(new GlideImageLoader()).setImages(item.loop_pic)
                    .setOnBannerListener(MineBannerClickListener.create(item.loop_pic)).start();
        } else if (item.getItemType() != 4) {
            // Types 1 and 2 both take their title from item.mine.name; type 4 has no text to set.
            helper.setText(R.id.tv_title, item.mine.name);
        }
    }

    /**
     * A banner picture opens its page.
     */
    static void onBannerClick(List pages, int position) {
        // The position indexes the same list the banner shows, and each entry is read as a LoopPic
        // whose url is opened under the title "详情".
        ContentNavigator.openWebPage("详情", ((LoopPic) pages.get(position)).url);
    }
}
