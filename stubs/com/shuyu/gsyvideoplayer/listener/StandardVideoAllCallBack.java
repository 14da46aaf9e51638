// Stand-in for GSYVideoPlayer's StandardVideoAllCallBack (library not served): the player events the app listens to.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onTouchScreenSeekPosition(String url, Object... objects);

    void onClickStartError(String url, Object... objects);
}
