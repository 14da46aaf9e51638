/*
 * Lets the user pick one of three font sizes for web content, previews each choice on a demo page,
 * and saves it only when the user confirms. initView sets the title and calls initFontTabs, which
 * disables pull-down, loads the demo page, fills the tabs, selects the saved size and applies it.
 * Tab index maps to a stored key: 0 is normal, 1 is middle and 2 is large. That mapping appears in
 * applyFontSize, in viewClick and in the key list used for the initial selection, so all three
 * must keep the same order. Changing tabs only previews; viewClick is the one place that writes
 * SETTING_FONT_SIZE.
 */
package com.ralnoro.ydxw.ui.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.listener.WebViewCallback;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.WebFontHelper;

import java.util.Arrays;

public class SettingFontSizeActivity extends BaseWebviewActivity implements WebViewCallback {
    @BindView(R.id.tl_change_font)
    SegmentTabLayout tlChangeFont;
    /**
     * Titles are in index order, so position 0 shows 小 and maps to the normal key.
     */
    private String[] tabTitles = new String[]{"小", "中", "大"};
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_font_size;
    }

    @Override
    protected void initView() {
        super.initView();
        bgaTitlebar.setTitleText("设置字体大小");
        initFontTabs();

    }

    private void initFontTabs() {
        swipeLayout.setEnabled(false);//设置不能下拉
        Web.loadUrl(AppConfig.serverConfig.h5_url.fsdemo);

        tlChangeFont.setTabData(tabTitles);
        tlChangeFont.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                applyFontSize(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The saved size starts selected, and the demo page shows it.
        tlChangeFont.setCurrentTab(Math.max(0, Arrays.asList("normal", "middle", "large").indexOf(AppApplication.getSPUtils().getString("SETTING_FONT_SIZE", "normal"))));
        // A missing or unknown saved key makes indexOf return -1, which the clamp turns into tab
        // 0, so the preview falls back to normal.
        applyFontSize(tlChangeFont.getCurrentTab());
    }

    /**
     * Converts a tab position to its key and applies it to Web through WebFontHelper. Any position
     * outside 0 to 2 keeps the default normal.
     */
    private void applyFontSize(int position) {
        String fontSize = "normal";
        if (position == 0) {
            fontSize = "normal";
        } else if (position == 1) {
            fontSize = "middle";
        } else if (position == 2) {
            fontSize = "large";
        }
        WebFontHelper.with(Web).setFontSize(this, fontSize);
    }

    @OnClick(R.id.tv_sure)
    public void viewClick() {
        // Reads the selected tab with the same mapping as applyFontSize, so the saved key is the
        // one being previewed. The toast shows and the screen closes after the save.
        String fontSize = "normal";
        if (tlChangeFont.getCurrentTab() == 0) {
            fontSize = "normal";
        } else if (tlChangeFont.getCurrentTab() == 1) {
            fontSize = "middle";
        } else if (tlChangeFont.getCurrentTab() == 2) {
            fontSize = "large";
        }
        AppApplication.getSPUtils().put("SETTING_FONT_SIZE", fontSize);
        ToastUtils.showLong("保存成功");
        ActivityLauncher.finishActivity(this);
    }

    @Override
    public void reloadPage() {
        // Re-requests the current URL with the refresh indicator shown; it does nothing before Web
        // exists.
        if (Web != null) {
            swipeLayout.setRefreshing(true);
            Web.loadUrl(Web.getUrl());
        }
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void onFinished() {

    }
}
