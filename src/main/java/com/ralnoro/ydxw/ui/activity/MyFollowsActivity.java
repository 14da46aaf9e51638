package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * The authors the user follows.
 */
public class MyFollowsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    @Override
    protected void initView() {
        initTitleBar("我的关注");
        // FILL(J10)
    }
}
