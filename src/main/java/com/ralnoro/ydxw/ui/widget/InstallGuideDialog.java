/*
 * Shows one shared confirmation dialog that offers the install help page and calls back only when
 * the user chooses to view it.
 */
package com.ralnoro.ydxw.ui.widget;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.callback.ResultCallback;

/**
 * Offers the install help page; "查看教程" reports onSuccess, "关闭" only closes.
 */
public class InstallGuideDialog {
    private static final InstallGuideDialog instance = new InstallGuideDialog();

    public static InstallGuideDialog getInstance() {
        return instance;
    }

    public void show(Context context, ResultCallback callback) {
        // The negative button has no handler, so "关闭" just closes the dialog; onSuccess carries
        // null, since the choice itself is the result.
        new MaterialDialog.Builder(context).title("安装教程").content("安装或打开遇到问题？查看常见问题的解决方法。")
                .positiveText("查看教程").negativeText("关闭").onPositive((dialog, which) -> callback.onSuccess(null)).show();
    }
}
