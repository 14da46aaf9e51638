package com.ralnoro.ydxw.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets a web view's text size from the app's size keys, as the article page reads them.
 */
public class WebFontHelper {
    private final WebView web;

    private WebFontHelper(WebView web) {
        this.web = web;
    }

    public static WebFontHelper with(WebView web) {
        return new WebFontHelper(web);
    }

    /**
     * "normal", "middle" and "large" give NORMAL, LARGER and LARGEST; any other key SMALLER.
     */
    public void setFontSize(Context context, String size) {
        WebSettings.TextSize textSize = WebSettings.TextSize.SMALLER;
        if ("normal".equalsIgnoreCase(size)) {
            textSize = WebSettings.TextSize.NORMAL;
        } else if ("middle".equalsIgnoreCase(size)) {
            textSize = WebSettings.TextSize.LARGER;
        } else if ("large".equalsIgnoreCase(size)) {
            textSize = WebSettings.TextSize.LARGEST;
        }
        web.getSettings().setSupportZoom(true);
        web.getSettings().setTextSize(textSize);
    }
}
