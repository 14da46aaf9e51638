package com.ralnoro.ydxw.util;

import android.app.Activity;
import android.view.View;

/**
 * Entry animations for list rows.
 */
public class ViewAnimator {
    /**
     * Slides the view in from the screen's left edge (fromLeft) or right edge and fades it in.
     */
    public static void animateIn(Activity activity, View view, boolean fromLeft, long duration) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.setTranslationX(fromLeft ? -width : width);
        view.setAlpha(0f);
        view.animate().translationX(0).alpha(1f).setDuration(duration).start();
    }
}
