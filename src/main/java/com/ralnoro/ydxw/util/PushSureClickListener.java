/*
 * Forwards a click to DialogHelper.handlePushNewsSure with the target id, push model text and
 * dialog fixed at creation; package-private and, with a private constructor, created only through
 * newListener.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Details button of the push news dialog: DialogHelper.handlePushNewsSure.
 */
final class PushSureClickListener implements View.OnClickListener {
    private final String targetId;
    private final String pushModel;
    private final MaterialDialog dialog;

    private PushSureClickListener(String targetId, String pushModel, MaterialDialog dialog) {
        this.targetId = targetId;
        this.pushModel = pushModel;
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(String targetId, String pushModel, MaterialDialog dialog) {
        return new PushSureClickListener(targetId, pushModel, dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handlePushNewsSure(targetId, pushModel, dialog, v);
    }
}
