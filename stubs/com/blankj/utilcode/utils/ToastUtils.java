// Stand-in for the old AndroidUtilCode ToastUtils (package utils, not served): hands on to the served com.blankj.utilcode.util.ToastUtils.
package com.blankj.utilcode.utils;

public class ToastUtils {
    public static void showLongToast(CharSequence text) {
        com.blankj.utilcode.util.ToastUtils.showLong(text);
    }
}
