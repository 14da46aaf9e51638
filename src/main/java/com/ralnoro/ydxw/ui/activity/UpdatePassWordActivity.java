/*
 * On the confirm tap, sends the text of the old and new password fields to
 * ApiClient.updatePassword. Success toasts and closes the screen. Failure toasts the error text
 * and leaves the form open.
 */
package com.ralnoro.ydxw.ui.activity;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * Changes the password: the old one and the new one go to the server, which checks the old one.
 */
public class UpdatePassWordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView() {
        initTitleBar("修改密码");
        EditText oldPassword = findViewById(R.id.et_old_password), password = findViewById(R.id.et_new_password);
        // Nothing is checked here. Both fields go as typed, including empty text, and the new
        // password has no confirmation field. The returned list is ignored, and success alone
        // closes the screen.
        findViewById(R.id.tv_sure).setOnClickListener(v -> ApiClient.getInstance().updatePassword(oldPassword.getText().toString(),
                password.getText().toString(), new SimpleCallBack<List<ResultData>>() {
                    @Override
                    public void onSuccess(List<ResultData> result) {
                        ToastUtils.showLong("修改成功");
                        ActivityLauncher.finishActivity(UpdatePassWordActivity.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                    }
                }));
    }
}
