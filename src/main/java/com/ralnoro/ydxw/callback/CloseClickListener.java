/*
 * One-method callback: onClose receives an untyped object from its caller.
 */
package com.ralnoro.ydxw.callback;

public interface CloseClickListener {
    void onClose(Object o);
}
