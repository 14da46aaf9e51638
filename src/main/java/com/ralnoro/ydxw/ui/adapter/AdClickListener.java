/*
 * Holds one AD and, when the view it is attached to is clicked, passes that ad together with the
 * clicked view to NewsListAdapter.trackAdClick.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.view.View;

import com.ralnoro.ydxw.data.bean.AD;

/**
 * 新闻列表广告点击事件类
 */

final class AdClickListener  implements View.OnClickListener {

    private final AD ad;

    private AdClickListener(final AD ad) {
        this.ad = ad;
    }


    private static View.OnClickListener newInstance(final AD ad) {
        return new AdClickListener(ad);
    }


    /**
     * Each call builds a new listener bound to its own ad.
     */
    public static View.OnClickListener create(final AD ad) {
        return new AdClickListener(ad);
    }


    @Override
    public void onClick(final View view) {
        NewsListAdapter.trackAdClick(ad, view);
    }

}
