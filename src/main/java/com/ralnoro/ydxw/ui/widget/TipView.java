package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A bar over the list that shows a short text and hides itself 2 s later.
 */
public class TipView extends AppCompatTextView {
    private final Runnable hide = () -> setVisibility(GONE);

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String text) {
        setText(text);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 2000);
    }
}
