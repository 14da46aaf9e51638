package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * Edits the user's news channels; posts event 104 after a change.
 */
public class ChannelManagerActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_manager;
    }

    @Override
    protected void initView() {
        initTitleBar("频道管理");
        // FILL(J5)
    }
}
