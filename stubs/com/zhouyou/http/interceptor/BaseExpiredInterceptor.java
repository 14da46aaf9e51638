// Stand-in for EasyHttp's BaseExpiredInterceptor (library not served): shows each response body to the subclass, which may answer an expired session with another response.
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class BaseExpiredInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String body = response.peekBody(Long.MAX_VALUE).string();
        return isResponseExpired(response, body) ? responseExpired(chain, body) : response;
    }

    public abstract boolean isResponseExpired(Response response, String bodyString);

    public abstract Response responseExpired(Interceptor.Chain chain, String bodyString);
}
