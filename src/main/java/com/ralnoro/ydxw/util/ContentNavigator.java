/*
 * Builds intents with string extras and starts screens through ActivityLauncher.start. Every
 * method except route passes a null context, so ActivityLauncher starts from the top activity or,
 * with none open, from the application as a new task. openNewsDetail(News) chooses between the
 * news and video detail screens, and both go through openDetail, which attaches the same three
 * keys.
 */
package com.ralnoro.ydxw.util;

import android.content.Context;
import android.content.Intent;

import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.ui.activity.AuthorActivity;
import com.ralnoro.ydxw.ui.activity.NewsDetailActivity;
import com.ralnoro.ydxw.ui.activity.VideoDetailActivity;
import com.ralnoro.ydxw.ui.activity.WebViewActivity;

/**
 * Opens content: the in-app web page, a news or video detail, an author page.
 */
public class ContentNavigator {

    public static void openWebPage(String title, String url) {
        // Passes null as the right text, so the right-text extra is present but holds null.
        openWebWithRightText(title, null, url);
    }

    /** rightText names the title bar's right action (e.g. "WEBVIEW_RIGHT_TEXT_CLEAN"). */
    public static void openWebWithRightText(String title, String rightText, String url) {
        ActivityLauncher.start(null, WebViewActivity.class, new Intent().putExtra("WEB_TITLE_KEY", title)
                .putExtra("WEB_URL_KEY", url).putExtra("WEB_RIGHT_TEXT_KEY", rightText));
    }

    /** A link followed inside a page opens in the in-app web page. */
    public static void route(Context context, String url) {
        // Uses the caller's context, an empty title and no right-text extra.
        ActivityLauncher.start(context, WebViewActivity.class, new Intent().putExtra("WEB_TITLE_KEY", "").putExtra("WEB_URL_KEY", url));
    }

    /** Content type "3" is a video. */
    public static void openNewsDetail(News news) {
        // The constant comes first, so a null content_type opens the news detail instead of
        // throwing. Example: "3" opens the video detail; "1" or null the news detail.
        if ("3".equals(news.content_type)) {
            // The id is turned into text, so an id of 42 becomes "42".
            openVideoDetail(String.valueOf(news.id), news.key, news.cid);
        } else {
            openNewsDetail(String.valueOf(news.id), news.key, news.cid);
        }
    }

    public static void openNewsDetail(String id, String key, String cid) {
        openDetail(NewsDetailActivity.class, id, key, cid);
    }

    public static void openVideoDetail(String id, String key, String cid) {
        openDetail(VideoDetailActivity.class, id, key, cid);
    }

    private static void openDetail(Class<?> cls, String id, String key, String cid) {
        ActivityLauncher.start(null, cls, new Intent().putExtra("NEWS_ID_KEY", id).putExtra("NEWS_KEY_KEY", key).putExtra("NEWS_CID_KEY", cid));
    }

    public static void openAuthorPage(String authorId) {
        ActivityLauncher.start(null, AuthorActivity.class, new Intent().putExtra("AUTHOR_ID_KEY", authorId));
    }
}
