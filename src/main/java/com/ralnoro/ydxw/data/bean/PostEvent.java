package com.ralnoro.ydxw.data.bean;

/**
 * An EventBus message: what tells the event apart, object is its payload.
 */
public class PostEvent {
    public int what;
    public Object object;

    public PostEvent(int what, Object object) {
        this.what = what;
        this.object = object;
    }
}
