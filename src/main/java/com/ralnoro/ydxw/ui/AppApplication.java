package com.ralnoro.ydxw.ui;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppApplication extends Application {
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ARouter.init(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SPUtils getSp() {
        return SPUtils.getInstance();
    }
}
