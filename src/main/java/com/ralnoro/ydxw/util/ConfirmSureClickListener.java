/*
 * Click listener for a dialog's confirm button. It keeps the caller's DialogActionListener and the
 * dialog, and on click hands both to DialogHelper.handleSureClick, which calls onSure when a
 * listener is present and then dismisses the dialog.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.DialogActionListener;

final class ConfirmSureClickListener implements View.OnClickListener{
    private final DialogActionListener listener;

    private final MaterialDialog dialog;

    private ConfirmSureClickListener(DialogActionListener listener, MaterialDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    private static View.OnClickListener createListener(DialogActionListener listener, MaterialDialog dialog) {
        return new ConfirmSureClickListener(listener,dialog);
    }

    public static View.OnClickListener newListener(DialogActionListener listener, MaterialDialog dialog) {
        return createListener(listener,dialog);
    }

    @Override
    public void onClick(View v) {
        // A null listener is accepted: the helper skips the callback but still closes the dialog.
        DialogHelper.handleSureClick(listener,dialog,v);
    }
}
