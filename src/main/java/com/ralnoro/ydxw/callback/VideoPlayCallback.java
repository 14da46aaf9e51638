/*
 * Gives empty bodies to seven StandardVideoAllCallBack events, so a subclass overrides only the
 * events it handles. The class stays abstract, which leaves any interface methods not listed here
 * to each subclass.
 */
package com.ralnoro.ydxw.callback;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Player events with empty bodies: a screen overrides the ones it needs.
 */
public abstract class VideoPlayCallback implements StandardVideoAllCallBack {
    /**
     * Receives the url and any extra objects from the player; both are ignored here.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }
}
