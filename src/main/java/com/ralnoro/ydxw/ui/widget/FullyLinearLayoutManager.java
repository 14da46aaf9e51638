package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For a list nested in another list: the support library's auto-measure sizes it to all its
 * rows when it is wrap_content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
