package com.ralnoro.ydxw.common;

import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.Config;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.utils.EventManager;
import com.ralnoro.ydxw.utils.GsonUtil;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.blankj.utilcode.util.LogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Login state (a flag in the preferences, set after login or registration) and the server data
 * that goes with it.
 */
public class LoginChecker {
    public static final String LOGIN_STATE_KEY = "LOGIN_STATE_KEY";

    /** Logged in? If not, opens LoginActivity. */
    public static boolean isLoggedIn() {
        return isLoggedIn(true);
    }

    /** Logged in? If not and toLogin, opens LoginActivity. */
    public static boolean isLoggedIn(boolean toLogin) {
        boolean in = AppApplication.getSPUtils().getBoolean(LOGIN_STATE_KEY, false);
        if (!in && toLogin) {
            ActivityLauncher.openLogin(null);
        }
        return in;
    }

    /** The user (already saved with UserCacheManager) is now logged in. */
    public static void saveLoginState() {
        AppApplication.getSPUtils().put(LOGIN_STATE_KEY, true);
        AppConfig.userInfo = UserCacheManager.getUserInfo();
    }

    /** First load: the cached user, then the server settings. */
    public static void loadConfig(int retry) {
        if (AppConfig.userInfo == null && isLoggedIn(false)) {
            AppConfig.userInfo = UserCacheManager.getUserInfo();
        }
        refreshConfig(retry);
    }

    /** Fetches the server settings; a failure is retried up to 3 times. */
    public static void refreshConfig(final int retry) {
        ApiClient.getInstance().requestConfig(new SimpleCallBack<Config>() {
            @Override
            public void onSuccess(Config config) {
                AppConfig.serverConfig = config;
                AppConfig.configLoaded = true;
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d("requestConfig error:" + CommonUtils.handleErrorMsg(e));
                if (retry < 3) {
                    refreshConfig(retry + 1);
                }
            }
        });
    }

    /** Fetches the user, caches it and posts event 101 with it. */
    public static void requestUserInfo() {
        ApiClient.getInstance().requestUserInfo(new SimpleCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                onUser(user);
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d("requestUserInfo error:" + CommonUtils.handleErrorMsg(e));
            }
        });
    }

    /** Event 102: a logged-in user as JSON (from a web login page). */
    public static void handleEventData(String data) {
        User user = GsonUtil.GsonToBean(data, User.class);
        if (user != null) {
            onUser(user);
            saveLoginState();
        }
    }

    /** The user the server gave: kept, cached and posted as event 101. */
    public static void onUser(User user) {
        AppConfig.userInfo = user;
        UserCacheManager.saveUserInfo(user);
        EventManager.post(101, user);
    }
}
