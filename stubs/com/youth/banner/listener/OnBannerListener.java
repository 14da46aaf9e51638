// Stand-in for youth Banner's OnBannerListener (library not served): a tap on the banner page at a position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
