/*
 * Reports an operation's outcome: an untyped result on success, or a message on failure.
 */
package com.ralnoro.ydxw.interfaces;

public interface CommonCallBack
{
    void OperSuccess(Object resultInfo);

    void OperFailed(String info);
}
