/*
 * Hands the click and its dialog to DialogHelper.dismissKnowsDialog; package-private, built only
 * through newListener.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK button of the knows dialog: closes it.
 */
final class KnowsSureClickListener implements View.OnClickListener {
    private final MaterialDialog dialog;

    private KnowsSureClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener newListener(MaterialDialog dialog) {
        return new KnowsSureClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissKnowsDialog(dialog, v);
    }
}
