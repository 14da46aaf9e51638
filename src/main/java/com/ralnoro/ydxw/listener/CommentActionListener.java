package com.ralnoro.ydxw.listener;

import com.ralnoro.ydxw.interfaces.OperationCallBack;

/**
 * The comment menu's actions: onReply, onPraise, onComplain.
 */
public interface CommentActionListener extends OperationCallBack {
}
