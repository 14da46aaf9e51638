package com.ralnoro.ydxw.listener;

/**
 * What a web view screen tells its page owner: reload asked, page loaded, screen closing.
 */
public interface WebViewCallback {
    void reloadPage();

    void onPageLoaded();

    void onFinished();
}
