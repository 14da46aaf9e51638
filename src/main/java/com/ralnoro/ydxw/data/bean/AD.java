package com.ralnoro.ydxw.data.bean;

import java.util.List;

/**
 * An ad of a slot: title, image urls and click-tracking urls.
 */
public class AD {
    public Content content;

    public static class Content {
        public String title;
        public String url;
        public List<String> ext_urls;
        public List<String> clk;
    }
}
