/*
 * Callback with three argument-less hooks: praise, complain and reply.
 */
package com.ralnoro.ydxw.interfaces;

public interface OperationCallBack
{
    void onPraise();

    void onComplain();

    void onReply();
}
