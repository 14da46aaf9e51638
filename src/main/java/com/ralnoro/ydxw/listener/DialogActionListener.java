package com.ralnoro.ydxw.listener;

import com.ralnoro.ydxw.interfaces.CommonDialogCallBack;

/**
 * The two buttons of a confirm dialog: onSure, onCancel.
 */
public interface DialogActionListener extends CommonDialogCallBack {
}
