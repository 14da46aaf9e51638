package com.ralnoro.ydxw.ui.adapter;

import com.youth.banner.a.b_2;

import java.util.List;

/**
 * 我的页面轮播图点击监听
 */
final class MinePageChangeListener implements b_2 {

    /**
     * Holds the banner page list given at creation. Each click passes that list and the clicked
     * position to MinePageAdapter.onBannerClick.
     */
    private final List pages;

    private MinePageChangeListener(final List pages) {
        this.pages = pages;
    }

    private static b_2 newInstance(final List pages) {
        return new MinePageChangeListener(pages);
    }

    public static b_2 create(final List pages) {
        return new MinePageChangeListener(pages);
    }

    @Override
    public void nd(final int position) {
        MinePageAdapter.onBannerClick(pages, position);
    }
}
