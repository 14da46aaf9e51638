package com.ralnoro.ydxw.util;

import com.ralnoro.ydxw.utils.EventManager;

/**
 * Tab events: 105 refreshes the news tab, 106 the video tab (their fragments subscribe).
 */
public class StatisticsUtils {
    public static void onEvent(int what) {
        EventManager.post(what);
    }
}
