/*
 * Forwards a click to DialogHelper.handlePraiseClick along with the comment action listener and
 * menu dialog it was created with; the class is package-private and, with a private constructor,
 * comes only from newListener.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.CommentActionListener;

/**
 * Praise entry of the comment menu: DialogHelper.handlePraiseClick.
 */
final class PraiseClickListener implements View.OnClickListener {
    private final CommentActionListener listener;
    private final MaterialDialog dialog;

    private PraiseClickListener(CommentActionListener listener, MaterialDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(CommentActionListener listener, MaterialDialog dialog) {
        return new PraiseClickListener(listener, dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handlePraiseClick(listener, dialog, v);
    }
}
