/*
 * Checks a phone and password form and logs in through ApiClient, with a loading dialog shown
 * while the request runs. On success the user goes to LoginChecker, the login state is saved and
 * the activity closes; on error the dialog closes and the server's message is shown. The other
 * controls clear the phone, toggle password visibility, open registration, show a toast about
 * password recovery, or open the feedback page from the server config.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Login by phone and password; links to registration.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.bga_titlebar)
    BGATitleBar bgaTitleBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_hideword)
    ImageView ivHideword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initTitleBar("登录");
        // The tag records the password's visibility; "0" means hidden at start, and the toggle
        // flips it.
        etPassword.setTag("0");
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the phone field has text, so clearing the field
                // through iv_clear hides it again.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.iv_hideword, R.id.btn_submit, R.id.btn_regist, R.id.tv_find_pwd, R.id.tv_contact_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.iv_hideword:
                // Tag "1" means the password is shown.
                boolean show = !"1".equals(etPassword.getTag());
                // show is true when the password was hidden. For example, tag "0" makes the text
                // readable, shows the show_word icon and sets the tag to "1"; the next tap goes
                // back.
                etPassword.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivHideword.setImageDrawable(ContextCompat.getDrawable(this, show ? R.drawable.show_word : R.drawable.hide_word));
                etPassword.setTag(show ? "1" : "0");
                // Puts the cursor after the last character once the display mode has switched.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_submit:
                login();
                break;
            case R.id.btn_regist:
                ActivityLauncher.start(this, RegisterActivity.class);
                break;
            case R.id.tv_find_pwd:
                // The server has no password reset and the settings name no page for it.
                ToastUtils.showLong("找回密码请联系客服");
                break;
            case R.id.tv_contact_service:
                // The settings' feedback page is the way to reach the service.
                ContentNavigator.openWebPage("联系客服", AppConfig.serverConfig.h5_url.feedback);
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // A phone passes only with exactly 11 characters and a leading "1"; for example, "1"
        // followed by ten digits passes, while ten characters or a leading "2" get a toast and no
        // request.
        if (!(phone.length() == 11 && phone.startsWith("1"))) {
            ToastUtils.showLong("请输入正确的手机号");
            return;
        }
        // Only emptiness is checked; any password that is not empty is sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        // Both callbacks stop the dialog, so it closes whether the request succeeds or fails.
        LoadingDialog.show();
        ApiClient.getInstance().login(phone, password, new SimpleCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                LoadingDialog.stop();
                // Saved and posted as event 101 (the mine tab shows it), then logged in, as saveLoginState expects.
                LoginChecker.onUser(user);
                LoginChecker.saveLoginState();
                // The activity closes only on success; on error the form stays open with its
                // input.
                ActivityLauncher.finishActivity(LoginActivity.this);
            }

            @Override
            public void onError(ApiException e) {
                LoadingDialog.stop();
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });
    }
}
