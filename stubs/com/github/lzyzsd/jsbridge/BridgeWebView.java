// Stand-in for JsBridge's BridgeWebView (library not served): the page calls registered Java handlers through window.WebViewJavascriptBridge.callHandler(name, data[, answerFunctionName]); Java calls the page's global function of the name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient()); // as the library's own client: links open in this view
        addJavascriptInterface(new PageBridge(), "WebViewJavascriptBridge");
    }

    /** What the page sees as window.WebViewJavascriptBridge. */
    public class PageBridge {
        @JavascriptInterface
        public void callHandler(String name, String data) {
            callHandler(name, data, null);
        }

        /** Runs the handler of the name on the main thread; its answer goes to the page's function answerFunction, if given. */
        @JavascriptInterface
        public void callHandler(String name, String data, String answerFunction) {
            post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, answer -> {
                        if (answerFunction != null) {
                            BridgeWebView.this.callHandler(answerFunction, answer, null);
                        }
                    });
                }
            });
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls window[handlerName](data) in the page; its return value (JSON, "null" if there is no such function) goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        evaluateJavascript("(function(f){return typeof f=='function'?f(" + JSONObject.quote(data) + "):null})(window["
                + JSONObject.quote(handlerName) + "])", value -> {
            if (callBack != null) {
                callBack.onCallBack(value);
            }
        });
    }
}
