/*
 * Generic callback that gives a typed result on success, or an error code and message.
 */
package com.ralnoro.ydxw.interfaces;

public interface SimpleHttpCallBack<T>
{
    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);
}
