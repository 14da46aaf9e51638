package com.ralnoro.ydxw.common;

import com.ralnoro.ydxw.data.bean.Config;
import com.ralnoro.ydxw.data.bean.User;

/**
 * App-wide state: the server settings (h5_url pages) and the signed-in user.
 */
public class AppConfig {
    /** Debug build: RegisterActivity prefills its form. */
    public static boolean DEBUG = false;
    /** Set once the server settings arrived. */
    public static boolean configLoaded = false;
    public static Config serverConfig;
    public static User userInfo;
}
