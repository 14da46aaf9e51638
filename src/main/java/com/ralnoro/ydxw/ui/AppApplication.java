package com.ralnoro.ydxw.ui;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$read;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app: its context, its one preferences store, and the libraries' start-up.
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // ARouter's route tables (no annotation processor, no dex scan here) are registered here. Its own
        // group goes in before init, which looks up its interceptor service there.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$read());
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The app's preferences (blankj SPUtils, default file). */
    public static SPUtils getSPUtils() {
        return SPUtils.getInstance();
    }
}
