/*
 * Single-method callback that hands over a password string for paying.
 */
package com.ralnoro.ydxw.interfaces;

public interface PayDialogCallBack
{
    void pay(String pwd);
}
