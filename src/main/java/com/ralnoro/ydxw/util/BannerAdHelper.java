package com.ralnoro.ydxw.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.ralnoro.ydxw.data.ad.AppConstants;

/**
 * GDT banner ads.
 */
public class BannerAdHelper {
    /**
     * Puts a banner into the container; the caller loads it with loadAD().
     */
    public static BannerView createBanner(Activity activity, ViewGroup container) {
        BannerView banner = new BannerView(activity, ADSize.BANNER, AppConstants.AD_QQ_THIRD_APP_ID, AppConstants.AD_SLOT_ID_BANNER);
        container.addView(banner);
        return banner;
    }
}
