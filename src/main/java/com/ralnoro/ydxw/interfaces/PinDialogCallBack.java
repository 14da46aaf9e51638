/*
 * Callback that hands a single entered pin string to its implementer.
 */
package com.ralnoro.ydxw.interfaces;

public interface PinDialogCallBack
{
    void call(String pin);
}
