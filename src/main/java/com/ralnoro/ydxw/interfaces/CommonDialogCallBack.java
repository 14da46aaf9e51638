/*
 * Callback with separate argument-less hooks for a dialog's sure and cancel choices.
 */
package com.ralnoro.ydxw.interfaces;

public interface CommonDialogCallBack
{
    void onSure();

    void onCancel();
}
