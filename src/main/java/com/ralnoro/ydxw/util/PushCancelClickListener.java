/*
 * Hands the click and its dialog to DialogHelper.dismissPushDialog; package-private, built only
 * through newListener.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Ignore button of the push news dialog: closes it.
 */
final class PushCancelClickListener implements View.OnClickListener {
    private final MaterialDialog dialog;

    private PushCancelClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(MaterialDialog dialog) {
        return new PushCancelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissPushDialog(dialog, v);
    }
}
