package com.ralnoro.ydxw.callback;

/**
 * One result of a dialog, request or click: onSuccess with the value, onError with a message.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    default void onError(String message) {
    }
}
