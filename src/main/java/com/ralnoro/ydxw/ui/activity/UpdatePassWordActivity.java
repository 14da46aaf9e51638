package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;

/**
 * Changes the password.
 */
public class UpdatePassWordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView() {
        initTitleBar("修改密码");
        // FILL(J10)
    }
}
