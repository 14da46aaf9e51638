package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.utils.WebEventHandleManager;

/**
 * The in-app web page: extras WEB_TITLE_KEY and WEB_URL_KEY, optional WEB_RIGHT_TEXT_KEY. The page
 * can share through the bridge handlers of WebEventHandleManager.
 */
public class WebViewActivity extends BaseWebviewActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        bgaTitlebar.setTitleText(getIntent().getStringExtra("WEB_TITLE_KEY"));
        // FILL(J11): the right text of WEB_RIGHT_TEXT_KEY ("WEBVIEW_RIGHT_TEXT_CLEAN") and its tap
        WebEventHandleManager.getInstance(Web).initWebEventHandle(this);
        Web.loadUrl(getIntent().getStringExtra("WEB_URL_KEY"));
    }
}
