// Stand-in for Tencent GDT's NativeExpressADView (library not served): a placeholder ad ("广告", "×" to close) that reports render, exposure, click and close to the listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.width, size.height == ADSize.AUTO_HEIGHT ? -2 : size.height));
    }

    /** Shows the placeholder in place of the ad. */
    public void render() {
        removeAllViews();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView ad = BannerView.placeholder(getContext());
        ad.setOnClickListener(v -> listener.onADClicked(this));
        addView(ad, new LayoutParams(-1, -2));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setPadding(pad, 0, pad, 0);
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        listener.onRenderSuccess(this);
        post(() -> listener.onADExposure(this));
    }
}
