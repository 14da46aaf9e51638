/*
 * Cancel-button listener for the plain OK/cancel dialog. It holds the caller's
 * DialogActionListener and the dialog, and on click delegates to DialogHelper.handleNormalCancel,
 * which calls onCancel when a listener was given and then dismisses the dialog.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.listener.DialogActionListener;

final class NormalCancelClickListener implements View.OnClickListener{
    private final DialogActionListener listener;

    private final MaterialDialog dialog;

    private NormalCancelClickListener(DialogActionListener listener,MaterialDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    private static View.OnClickListener createListener(DialogActionListener listener, MaterialDialog dialog) {
        return new NormalCancelClickListener(listener,dialog);
    }

    /**
     * This is the only way to build one, because the constructor and createListener are private.
     */
    public static View.OnClickListener newListener(DialogActionListener listener, MaterialDialog dialog) {
        return createListener(listener,dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handleNormalCancel(listener,dialog,v);
    }
}
