/*
 * Holds a list and, when a banner page is tapped, forwards that list with the tapped position to
 * MinePageAdapter.onBannerClick, which does all the handling.
 */
package com.ralnoro.ydxw.ui.adapter;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 我的页面轮播图点击监听
 */
final class MineBannerClickListener implements OnBannerListener {

    private final List pages;

    private MineBannerClickListener(final List pages) {
        this.pages = pages;
    }

    private static OnBannerListener newInstance(final List pages) {
        return new MineBannerClickListener(pages);
    }

    /**
     * Each call returns a new listener bound to the given list.
     */
    public static OnBannerListener create(final List pages) {
        return new MineBannerClickListener(pages);
    }

    @Override
    public void OnBannerClick(final int position) {
        MinePageAdapter.onBannerClick(pages, position);
    }
}
