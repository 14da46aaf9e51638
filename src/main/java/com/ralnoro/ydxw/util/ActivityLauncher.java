package com.ralnoro.ydxw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.activity.LoginActivity;
import com.ralnoro.ydxw.utils.ActivityManageUtil;

/**
 * Starts and closes screens. A null or non-activity context starts from the top activity, or from
 * the application as a new task.
 */
public class ActivityLauncher {

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null, 0);
    }

    /** extras may be null; flags are added to the intent. */
    public static void start(Context context, Class<?> cls, Bundle extras, int flags) {
        Intent intent = new Intent().addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, cls, intent);
    }

    static void start(Context context, Class<?> cls, Intent intent) {
        if (!(context instanceof Activity)) {
            context = ActivityManageUtil.getActivityManager().currentActivity();
        }
        if (context == null) {
            context = AppApplication.getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent.setClass(context, cls));
    }

    public static void startActivityWithAnim(Activity activity, Class<?> cls, Bundle extras, int enterAnim, int exitAnim) {
        start(activity, cls, extras, 0);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void openLogin(Context context) {
        start(context, LoginActivity.class);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /** Finishes with the given transition. */
    public static void goBack(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
