/*
 * Confirm-button listener for the WeChat change dialog. It holds a ResultCallback rather than a
 * DialogActionListener, and on click DialogHelper.handleWechatChangeSure reports success with the
 * string "ok" before dismissing the dialog.
 */
package com.ralnoro.ydxw.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.callback.ResultCallback;

final class WechatSureClickListener implements View.OnClickListener{

    /**
     * May be null; the helper then only dismisses the dialog.
     */
    private final ResultCallback listener;

    private final MaterialDialog dialog;

    private WechatSureClickListener(ResultCallback listener, MaterialDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    private static View.OnClickListener createListener(ResultCallback listener, MaterialDialog dialog) {
        return new WechatSureClickListener(listener,dialog);
    }

    public static View.OnClickListener newListener(ResultCallback listener, MaterialDialog dialog) {
        return createListener(listener,dialog);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.handleWechatChangeSure(listener,dialog,v);
    }
}
