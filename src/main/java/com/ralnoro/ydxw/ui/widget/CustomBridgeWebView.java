package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The app's web view with the JS bridge (registerHandler / callHandler).
 */
public class CustomBridgeWebView extends BridgeWebView {
    public CustomBridgeWebView(Context context) {
        super(context);
    }

    public CustomBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
