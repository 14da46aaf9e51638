package com.ralnoro.ydxw.ui.activity;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.utils.WebEventCallManager;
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
        // "WEBVIEW_RIGHT_TEXT_CLEAN" (history, comments, messages): "清空" asks the page to clear
        // its list, through the page's global function clean().
        if ("WEBVIEW_RIGHT_TEXT_CLEAN".equals(getIntent().getStringExtra("WEB_RIGHT_TEXT_KEY"))) {
            bgaTitlebar.setRightText("清空");
            bgaTitlebar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    onBackPressedSupport();
                }

                @Override
                public void onClickTitleCtv() {
                }

                @Override
                public void onClickRightCtv() {
                    WebEventCallManager.getInstance(Web).CallHandler(WebViewActivity.this, "clean", "");
                }

                @Override
                public void onClickRightSecondaryCtv() {
                }
            });
        }
        WebEventHandleManager.getInstance(Web).initWebEventHandle(this);
        Web.loadUrl(getIntent().getStringExtra("WEB_URL_KEY"));
    }
}
