package com.ralnoro.ydxw.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities (BaseActivity pushes in onCreate, pops in onDestroy).
 */
public class ActivityManageUtil {
    private static final ActivityManageUtil instance = new ActivityManageUtil();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManageUtil getActivityManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The newest open activity, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public void finishAllActivities() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
