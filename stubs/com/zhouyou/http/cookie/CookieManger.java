// Stand-in for EasyHttp's cookie manager and its cookie store (library not served): keeps the server's cookies (PHPSESSID) in memory and in the app's preferences, so a session outlives a restart.
package com.zhouyou.http.cookie;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieManger implements CookieJar {
    private static final String KEY = "EASY_HTTP_COOKIES";
    private List<Cookie> cookies;

    private List<Cookie> cookies() {
        if (cookies == null) {
            cookies = new ArrayList<>();
            for (String line : SPUtils.getInstance().getString(KEY).split("\n")) {
                String[] urlAndCookie = line.split(" ", 2);
                HttpUrl url = urlAndCookie.length == 2 ? HttpUrl.parse(urlAndCookie[0]) : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, urlAndCookie[1]);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    private void save() {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : cookies) {
            lines.append("http://").append(cookie.domain()).append(cookie.path()).append(' ').append(cookie).append('\n');
        }
        SPUtils.getInstance().put(KEY, lines.toString());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            for (Iterator<Cookie> it = cookies().iterator(); it.hasNext(); ) {
                // A stored cookie is replaced by name alone, across domains and paths; the
                // library's store keys cookies by name and domain.
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : cookies()) {
            if (cookie.matches(url)) {
                list.add(cookie);
            }
        }
        return list;
    }

    /**
     * Returns this jar, where the library returns its separate persistent cookie store.
     */
    public CookieManger getCookieStore() {
        return this;
    }

    public synchronized List<Cookie> getCookies() {
        return new ArrayList<>(cookies());
    }

    public synchronized void removeAll() {
        cookies().clear();
        save();
    }
}
