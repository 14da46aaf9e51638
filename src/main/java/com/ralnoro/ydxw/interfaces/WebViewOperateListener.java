/*
 * Callback with three argument-less hooks: finished, refresh and reload.
 */
package com.ralnoro.ydxw.interfaces;

public interface WebViewOperateListener
{
    void onFinished();

    void onRefresh();

    void onReload();
}
