package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnoro.ydxw.utils.ActivityManageUtil;

/**
 * One app-wide spinner, shown over the activity on top of the stack. show() while it is up does
 * nothing; stop() closes it.
 */
public class LoadingDialog {
    private static MaterialDialog dialog;

    public static void show() {
        Activity activity = ActivityManageUtil.getActivityManager().currentActivity();
        if (dialog != null && dialog.isShowing() || activity == null) {
            return;
        }
        dialog = new MaterialDialog.Builder(activity).content("加载中...").progress(true, 0).cancelable(false).show();
    }

    public static void stop() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
