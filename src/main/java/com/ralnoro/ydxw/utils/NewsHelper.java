/*
 * Declares one static, parameterless method, goToNewsDetailPage, which has an empty body.
 */
package com.ralnoro.ydxw.utils;

/**
 * 要闻转入到指定闻页面方法
 */
public class NewsHelper {
    public static void goToNewsDetailPage(){
    }
}
