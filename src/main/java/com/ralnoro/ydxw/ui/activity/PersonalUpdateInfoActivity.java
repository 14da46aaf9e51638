/*
 * Fills an edit form from AppConfig.userInfo, and on the confirm tap sends the nickname and a sex
 * code to ApiClient.updateUserInfo. On success the User the server returns goes to
 * LoginChecker.onUser, a toast confirms and the screen finishes. On failure the error text is
 * toasted and the form stays open for another try.
 */
package com.ralnoro.ydxw.ui.activity;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Edits the user's nickname and sex (1 male, 2 female); the saved user the server answers is kept
 * (event 101 refreshes the mine tab).
 */
public class PersonalUpdateInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_update_info;
    }

    @Override
    protected void initView() {
        initTitleBar("个人资料");
        EditText nickname = findViewById(R.id.et_nickname);
        RadioGroup sex = findViewById(R.id.rg_sex);
        // When no user is cached, both fields keep their layout defaults.
        if (AppConfig.userInfo != null) {
            nickname.setText(AppConfig.userInfo.nickname);
            // Any sex value other than 1 checks the female button, so 0 or an unknown value shows
            // as female.
            sex.check(AppConfig.userInfo.sex == 1 ? R.id.rb_male : R.id.rb_female);
        }
        // Only rb_male maps to "1". Any other checked id sends "2", and that includes -1 when no
        // button is checked. The nickname is sent untrimmed, and an empty one is sent as well.
        findViewById(R.id.tv_sure).setOnClickListener(v -> ApiClient.getInstance().updateUserInfo(nickname.getText().toString(),
                sex.getCheckedRadioButtonId() == R.id.rb_male ? "1" : "2", new SimpleCallBack<User>() {
                    @Override
                    public void onSuccess(User user) {
                        LoginChecker.onUser(user);
                        ToastUtils.showLong("保存成功");
                        ActivityLauncher.finishActivity(PersonalUpdateInfoActivity.this);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                    }
                }));
    }
}
