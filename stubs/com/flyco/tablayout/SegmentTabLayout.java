// Stand-in for FlycoTabLayout's SegmentTabLayout (library not served): segments of equal width from titles, the selected one filled.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabRow {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTabs(titles, true);
    }

    @Override
    void styleTab(TextView tab, int position, boolean selected) {
        tab.setBackgroundColor(selected ? ACCENT : Color.TRANSPARENT);
        tab.setTextColor(selected ? Color.WHITE : ACCENT);
    }
}
