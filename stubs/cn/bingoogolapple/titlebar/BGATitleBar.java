// Stand-in for BGATitleBar (library not served): a bar (white texts) with a back text on the left, the title in the middle and right texts, each tap reported to the Delegate.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its four texts in code, each padded 12dp, with only the title stretched by weight 1.
 * Unlike the library, no text comes from XML attributes, and taps do nothing until a Delegate is
 * set.
 */
public class BGATitleBar extends LinearLayout {
    private final TextView leftCtv, titleCtv, rightSecondaryCtv, rightCtv;
    private Delegate delegate;

    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftCtv = addText("‹ 返回", 0);
        titleCtv = addText(null, 1);
        rightSecondaryCtv = addText(null, 0);
        rightCtv = addText(null, 0);
    }

    private TextView addText(CharSequence text, int weight) {
        TextView tv = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setText(text);
        tv.setOnClickListener(this::onCtvClick);
        addView(tv, new LayoutParams(weight == 0 ? -2 : 0, -1, weight));
        return tv;
    }

    private void onCtvClick(View v) {
        if (delegate == null) {
            return;
        }
        if (v == leftCtv) {
            delegate.onClickLeftCtv();
        } else if (v == titleCtv) {
            delegate.onClickTitleCtv();
        } else if (v == rightCtv) {
            delegate.onClickRightCtv();
        } else {
            delegate.onClickRightSecondaryCtv();
        }
    }

    public BGATitleBar setTitleText(CharSequence text) {
        titleCtv.setText(text);
        return this;
    }

    public BGATitleBar setRightText(CharSequence text) {
        rightCtv.setText(text);
        return this;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }
}
