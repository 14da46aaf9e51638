// Stand-in base of FlycoTabLayout's tab layouts (library not served): a scrollable row of text tabs, one selected; a tap selects a tab (onTabSelect) or reselects it (onTabReselect).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Subclasses call setTabs to rebuild the tab views and override styleTab to add their own look.
 * select colours the current tab and, once laid out, scrolls it to the centre (left 300, view 400,
 * tab 100 scrolls to 150). A tap on a new tab goes through setCurrentTab, so a subclass override
 * runs before onTabSelect.
 */
abstract class TabRow extends HorizontalScrollView {
    static final int ACCENT = 0xFFF03A3C, PLAIN = 0xFF666666;
    final LinearLayout row;
    int current;
    OnTabSelectListener listener;

    TabRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(-1, -1));
    }

    /** fill: the tabs share the width; otherwise each is as wide as its title and the row scrolls. */
    void setTabs(CharSequence[] titles, boolean fill) {
        row.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            row.addView(tab, new LinearLayout.LayoutParams(fill ? 0 : -2, -1, fill ? 1 : 0));
        }
        select(current);
    }

    private void onTabClick(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? ACCENT : PLAIN);
            styleTab(tab, i, i == position);
        }
        View tab = row.getChildAt(position);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
    }

    void styleTab(TextView tab, int position, boolean selected) {
    }

    public void setCurrentTab(int currentTab) {
        select(currentTab);
    }

    public int getCurrentTab() {
        return current;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
