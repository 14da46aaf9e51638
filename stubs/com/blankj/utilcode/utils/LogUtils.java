// Stand-in for the old AndroidUtilCode LogUtils (package utils, not served): hands on to the served com.blankj.utilcode.util.LogUtils.
package com.blankj.utilcode.utils;

public class LogUtils {
    public static void d(Object... contents) {
        com.blankj.utilcode.util.LogUtils.d(contents);
    }
}
