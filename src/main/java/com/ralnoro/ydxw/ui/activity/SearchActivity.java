package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * Searches news (extra NEWS_CONTENT_TYPE "3": videos) and authors, with the search history.
 */
public class SearchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        initTitleBar("搜索");
        // FILL(J5)
    }
}
