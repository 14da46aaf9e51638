// Stand-in for Tencent GDT's BannerView (library not served): a load shows a placeholder banner ("广告").
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void loadAD() {
        removeAllViews();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView ad = new TextView(getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(pad, pad, pad, pad);
        ad.setBackgroundColor(Color.LTGRAY);
        addView(ad, new LayoutParams(-1, -2));
    }
}
