/*
 * Picks the RxLifecycle transformer that ties a stream to the lifetime of the screen behind an
 * IView.
 */
package com.ralnoro.ydxw.utils;

import com.ralnoro.ydxw.interfaces.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class RxUtils {

    /** 绑定activity/fragment 声明周期 */
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) view).bindToLifecycle();
        } else if (view instanceof RxFragment) {
            return ((RxFragment) view).bindToLifecycle();
        } else {
            // Only RxAppCompatActivity and RxFragment subclasses are supported. Any other IView,
            // including null, throws an IllegalArgumentException.
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

}
