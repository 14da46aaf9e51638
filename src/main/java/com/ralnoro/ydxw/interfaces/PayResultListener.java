/*
 * Callback that receives a payment status as a string.
 */
package com.ralnoro.ydxw.interfaces;

public interface PayResultListener
{
    void payCallback(String status);
}
