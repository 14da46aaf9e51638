/*
 * Plugs into the HTTP library's expired-response check. It logs each response body at debug level
 * and returns false, so no response is treated as expired.
 */
package com.ralnoro.ydxw.network;

import com.blankj.utilcode.utils.LogUtils;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInterceptor extends BaseExpiredInterceptor
{

    @Override
    public boolean isResponseExpired(Response originalResponse, String bodyString)
    {
        // Any logging failure is swallowed so it cannot disturb the response.
        try
        {
            LogUtils.d("Interceptor:" + bodyString);
        } catch (Exception e)
        {
        }
        return false;
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String bodyString)
    {
        return null;
    }

    private void processLogin()
    {
    }
}
