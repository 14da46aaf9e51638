/*
 * Forwards a click to DialogHelper.handleReplyClick with the comment action listener and menu
 * dialog fixed at creation; it is package-private and has a private constructor, so newListener is
 * the only way in.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.CommentActionListener;

/**
 * Reply entry of the comment menu: DialogHelper.handleReplyClick.
 */
final class ReplyClickListener implements View.OnClickListener {
    private final CommentActionListener listener;
    private final MaterialDialog dialog;

    private ReplyClickListener(CommentActionListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(CommentActionListener listener, MaterialDialog dialog) {
        return new ReplyClickListener(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handleReplyClick(listener, dialog, v);
    }
}
