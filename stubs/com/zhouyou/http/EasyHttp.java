// Stand-in for EasyHttp (library not served): one OkHttp client with the cookie jar (see CookieManger), posting forms to paths under a base URL.
package com.zhouyou.http;

import com.zhouyou.http.cookie.CookieManger;
import com.zhouyou.http.request.PostRequest;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final CookieManger cookieJar = new CookieManger();
    private static OkHttpClient client;
    private static String baseUrl;

    public static void init(String url, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(cookieJar);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
        baseUrl = url;
    }

    public static CookieManger getCookieJar() {
        return cookieJar;
    }

    public static PostRequest post(String url) {
        return new PostRequest(client, baseUrl + url);
    }
}
