/*
 * Shows the new-user red packet as a MaterialDialog from one shared instance; only the positive
 * button calls the callback, with null, and the negative button just closes the dialog.
 */
package com.ralnoro.ydxw.ui.widget;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.callback.ResultCallback;

/**
 * The new-user red packet; "登录领取" reports onSuccess, "关闭" only closes.
 */
public class RedPacketDialog {
    private static final RedPacketDialog instance = new RedPacketDialog();

    public static RedPacketDialog getInstance() {
        return instance;
    }

    public void show(Context context, ResultCallback callback) {
        new MaterialDialog.Builder(context).title("新人红包").content("登录即可领取新人红包")
                .positiveText("登录领取").negativeText("关闭").onPositive((dialog, which) -> callback.onSuccess(null)).show();
    }
}
