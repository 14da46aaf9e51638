/*
 * Turns a notification-bar payload string into a GTNotice object through GsonUtil's JSON parsing.
 */
package com.ralnoro.ydxw.utils;

import com.ralnoro.ydxw.data.bean.GTNotice;

public class NoticeMessageManager {

    /**
     * 收到通知栏消息
     *
     * @param payload 消息内容
     */
    public static void handleNoticeMessage(String payload) {
        GTNotice gtNotice = GsonUtil.GsonToBean(payload, GTNotice.class);
        // todo 做路由处理

    }
}
