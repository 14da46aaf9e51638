package com.ralnoro.ydxw.data.ad;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.AppApplication;

/**
 * Fixed values: web view user agent, comment rules page, GDT ad ids.
 */
public class AppConstants {
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36 ydxw";
    /** Comment rules / complaint page, a page of the app's server. */
    public static final String COMMENT_RULES_URL = AppApplication.getAppContext().getString(R.string.api_base_url) + "h5/comment_rules.html";
    public static final String AD_QQ_THIRD_APP_ID = "ydxw_ad_app";
    public static final String AD_SLOT_ID_THIRD = "ydxw_slot_3";
    public static final String AD_SLOT_ID_BANNER = "ydxw_slot_banner";
    public static final String AD_SLOT_ID_FOURTH = "ydxw_slot_4";
}
