package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * For a grid inside a scrolling page: the support library's auto-measure sizes it to all its
 * rows when it is wrap_content.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
