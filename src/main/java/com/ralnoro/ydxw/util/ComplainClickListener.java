/*
 * Forwards a click to DialogHelper.handleComplainClick with the comment action listener and menu
 * dialog captured at creation. The class is package-private and its constructor private, so only
 * this package builds one, through newListener.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.CommentActionListener;

/**
 * Complain entry of the comment menu: DialogHelper.handleComplainClick.
 */
final class ComplainClickListener implements View.OnClickListener {
    private final CommentActionListener listener;
    private final MaterialDialog dialog;

    private ComplainClickListener(CommentActionListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(CommentActionListener listener, MaterialDialog dialog) {
        return new ComplainClickListener(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handleComplainClick(listener, dialog, v);
    }
}
