// Stand-in for the old AndroidUtilCode SizeUtils (package utils, not served): hands on to the served com.blankj.utilcode.util.SizeUtils.
package com.blankj.utilcode.utils;

public class SizeUtils {
    public static int dp2px(float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
