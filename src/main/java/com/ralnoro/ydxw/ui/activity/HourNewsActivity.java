package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * The news of the last hours.
 */
public class HourNewsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hour_news;
    }

    @Override
    protected void initView() {
        initTitleBar("24小时");
        // FILL(J5)
    }
}
