// Stand-in for FlycoTabLayout's OnTabSelectListener (library not served): a tab tapped (onTabSelect) or tapped again while selected (onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
