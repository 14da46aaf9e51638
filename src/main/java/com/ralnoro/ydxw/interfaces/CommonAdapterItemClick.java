/*
 * Callback that reports a clicked adapter position together with the clicked view.
 */
package com.ralnoro.ydxw.interfaces;

import android.view.View;

public interface CommonAdapterItemClick {
    void itemClick(int position, View view);
}
