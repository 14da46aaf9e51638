/*
 * Click listener that only closes the dialog it holds, through DialogHelper.dismissDialog, with no
 * caller callback. DialogHelper uses it for the cancel button of the WeChat change dialog.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissClickListener implements View.OnClickListener{
    private final  MaterialDialog dialog;

    private DismissClickListener(MaterialDialog dialog){
        this.dialog = dialog;
    }

    private static View.OnClickListener createListener(MaterialDialog dialog) {
        return new DismissClickListener(dialog);
    }

    public static View.OnClickListener newListener(MaterialDialog dialog) {
        return createListener(dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog(dialog,v);
    }
}
