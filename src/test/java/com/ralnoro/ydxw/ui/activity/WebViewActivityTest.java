/*
 * Opens the web screen through ContentNavigator with a title and a clean action, then calls the
 * JavaScript bridge as a page would, reading what was loaded and run from Robolectric's
 * ShadowWebView. The bridge object is fetched by the name registered on the WebView. Each
 * handler's answer is checked in the last evaluated script, so each assert has to follow its own
 * call.
 */
package com.ralnoro.ydxw.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.util.ContentNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page, its right-hand action and the bridge handlers a page calls. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        TestSupport.server();
    }

    @Test
    public void historyPageCleansAndSharesThroughTheBridge() {
        // The URL comes from the api_base_url resource, so it matches exactly what the screen
        // should load.
        String url = app.getString(R.string.api_base_url) + "h5/history.html";
        ContentNavigator.openWebWithRightText("阅读历史", "WEBVIEW_RIGHT_TEXT_CLEAN", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf((BridgeWebView) page.findViewById(R.id.Web));
        assertEquals(url, web.getLastLoadedUrl());
        ViewGroup bar = page.findViewById(R.id.bga_titlebar);
        // Title bar children are reached by index (1 the title, 3 the right text); a change to the
        // bar's layout shifts these indices.
        assertEquals("阅读历史", ((TextView) bar.getChildAt(1)).getText().toString());

        // "清空" asks the page to clear its list.
        TextView right = (TextView) bar.getChildAt(3);
        assertEquals("清空", right.getText().toString());
        right.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the right text runs a script that calls the page's window["clean"].
        assertTrue(web.getLastEvaluatedJavascript().contains("window[\"clean\"]"));

        // The page shares by SMS: the SMS app opens and the page hears of the outcome.
        BridgeWebView.PageBridge bridge = (BridgeWebView.PageBridge) web.getJavascriptInterface("WebViewJavascriptBridge");
        // CallBack names the page function that gets the outcome; the answer JSON is quoted inside
        // that script, hence the escaped quotes in the checks below.
        bridge.callHandler("ShareSMS", "{\"ShareContent\":\"好文推荐\",\"CallBack\":\"shareDone\"}");
        ShadowLooper.idleMainLooper();
        Intent sms = shadowOf(app).getNextStartedActivity();
        // ACTION_SENDTO is the action of the intent that opens the SMS app.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(web.getLastEvaluatedJavascript().contains("window[\"shareDone\"]"));
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"code\\\":\\\"200\\\""));

        // A WeChat share fails on a device without WeChat, and the page is told why.
        bridge.callHandler("ShareWechat", "{\"ShareUrl\":\"" + url + "\",\"ShareTitle\":\"t\",\"ShareContent\":\"c\",\"ShareImage\":\"\",\"CallBack\":\"shareDone\"}");
        // Even with an empty ShareImage, the handler answers code 201 with the message 没有安装应用.
        ShadowLooper.idleMainLooper();
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"code\\\":\\\"201\\\",\\\"msg\\\":\\\"没有安装应用\\\""));
    }
}
