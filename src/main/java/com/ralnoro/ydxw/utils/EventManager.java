package com.ralnoro.ydxw.utils;

import com.ralnoro.ydxw.data.bean.PostEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus: every event is a PostEvent(what, object) on the default bus.
 */
public class EventManager {

    /** Registers once: a second call for the same subscriber is ignored. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(int what) {
        post(what, null);
    }

    public static void post(int what, Object object) {
        EventBus.getDefault().post(new PostEvent(what, object));
    }
}
