// Stand-in for Tencent GDT's BannerView (library not served): a load shows a placeholder banner ("广告").
package com.qq.e.ads.banner;

import android.app.Activity;
import android.content.Context;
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
        addView(placeholder(getContext()), new LayoutParams(-1, -2));
    }

    /** The grey "广告" box both ad stand-ins show. */
    public static TextView placeholder(Context context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(pad, pad, pad, pad);
        ad.setBackgroundColor(Color.LTGRAY);
        return ad;
    }
}
