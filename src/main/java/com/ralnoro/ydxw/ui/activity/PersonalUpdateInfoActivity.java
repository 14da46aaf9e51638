package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * Edits the user's nickname and sex.
 */
public class PersonalUpdateInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_update_info;
    }

    @Override
    protected void initView() {
        initTitleBar("个人资料");
        // FILL(J10)
    }
}
