/*
 * Holds the data of one content item as the server's lists and detail answer send it, plus adView,
 * which never comes from JSON.
 */
package com.ralnoro.ydxw.data.bean;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class News {
    public int id;
    public String key;
    public String cid;
    public String pv_id;
    public String title;
    public String description;
    public String url;
    public String share_url;
    public List<String> cover;
    public int cover_show_type;
    public String content_type;
    public int author_id;
    public String avatar;
    public String source;
    public String source_name;
    public String tips;
    public String tips_color;
    public int comment_count;
    public String publish_time;
    public String play_time;
    public boolean is_favorite;
    public boolean ad;
    public int slotId;
    public String appId;
    /**
     * Marked transient, so Gson skips it when parsing and serializing; it holds an Android view
     * object rather than data.
     */
    public transient NativeExpressADView adView;
}
