/*
 * Hosts a CustomBridgeWebView under a title bar and a SwipeRefreshLayout, with JavaScript and DOM
 * storage turned on. A pull calls reloadPage, which shows the spinner and reloads. The chrome
 * client hides the spinner and calls onPageLoaded once progress reaches 100, so subclasses
 * override the empty onPageLoaded to act after a load. Back steps through the page history before
 * it leaves the activity.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.listener.WebViewCallback;
import com.ralnoro.ydxw.ui.widget.CustomBridgeWebView;
import com.ralnoro.ydxw.util.ActivityLauncher;

/**
 * A title bar over a pull-to-refresh web view. Back goes back in the page history first.
 */
public abstract class BaseWebviewActivity extends BaseActivity implements WebViewCallback {
    @BindView(R.id.bga_titlebar)
    BGATitleBar bgaTitlebar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.Web)
    CustomBridgeWebView Web;

    @Override
    protected void initView() {
        initTitleBar("");
        swipeLayout.setOnRefreshListener(this::reloadPage);
        Web.getSettings().setJavaScriptEnabled(true);
        Web.getSettings().setDomStorageEnabled(true);
        Web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 is ignored; at 100 the spinner stops, whether the load came
                // from a pull, from reloadPage or from the first page.
                if (newProgress == 100) {
                    swipeLayout.setRefreshing(false);
                    onPageLoaded();
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // On the first page canGoBack is false, so back falls through to the activity's normal
        // handling.
        if (Web.canGoBack()) {
            Web.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void reloadPage() {
        swipeLayout.setRefreshing(true);
        Web.reload();
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onFinished() {
        ActivityLauncher.finishActivity(this);
    }
}
