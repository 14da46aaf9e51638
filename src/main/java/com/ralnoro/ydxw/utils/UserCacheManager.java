/*
 * Caches one User as JSON in SharedPreferences. Deleting writes an empty string, and getUserInfo()
 * returns null whenever the stored string is empty.
 */
package com.ralnoro.ydxw.utils;

import android.text.TextUtils;

import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.ui.AppApplication;

/**
 * 缓存用户信息
 */
public class UserCacheManager {

    // 存储user
    public static void saveUserInfo(User user) {
        // A null user is ignored, so the previously cached user stays in place.
        if (user != null) {
            String userStr = GsonUtil.GsonString(user);
            AppApplication.getSPUtils().put("USER_INFO_CACHE_DATA_KEY", userStr);
        }
    }

    // 获取用户信息
    public static User getUserInfo() {
        String settingStr = AppApplication.getSPUtils().getString("USER_INFO_CACHE_DATA_KEY", "");
        User userInfo = null;
        if (!TextUtils.isEmpty(settingStr)) {
            userInfo = GsonUtil.GsonToBean(settingStr, User.class);
        }
        return userInfo;
    }

    // 删除用户信息
    public static boolean deleteUserInfo() {
        AppApplication.getSPUtils().put("USER_INFO_CACHE_DATA_KEY", "");
        return true;
    }

}
