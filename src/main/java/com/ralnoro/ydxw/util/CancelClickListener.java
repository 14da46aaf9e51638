/*
 * Click listener for a dialog's cancel button. It keeps the caller's DialogActionListener and the
 * dialog it belongs to, and on click passes both to DialogHelper.handleCancelClick, which notifies
 * the listener and then dismisses the dialog.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.DialogActionListener;

final class CancelClickListener implements View.OnClickListener{
    private final DialogActionListener listener;

    private final MaterialDialog dialog;

    private CancelClickListener(DialogActionListener cancelListener, MaterialDialog dialog){
        this.listener = cancelListener;
        this.dialog=dialog;
    }

    private static View.OnClickListener createListener(DialogActionListener cancelListener, MaterialDialog dialog) {
        return new CancelClickListener(cancelListener,dialog);
    }

    /**
     * This is the only way to build one, because the constructor and createListener are private.
     */
    public static View.OnClickListener newListener(DialogActionListener cancelListener, MaterialDialog dialog) {
        return createListener(cancelListener, dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handleCancelClick(listener,dialog,v);
    }
}
