/*
 * Phone-number registration screen. The phone number is first checked with the server, and a
 * captcha dialog then leads to an SMS code request. Submitting validates the form, verifies the
 * SMS code with the server and then creates the account. These two submit requests are chained, so
 * the loading dialog opened in verifyCode stays up until registerAccount ends or either request
 * fails. On success the returned user is cached, login state is saved and MainActivity is opened.
 * The password field's tag holds "0" or "1" to record whether the password is shown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.listener.DialogActionListener;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.CheckPhone;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_hideword)
    ImageView ivHideword;
    @BindView(R.id.et_password)
    EditText etPassword;

    String phoneCache = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        setTitle("注册");
        // The tag starts as "0" (hidden) because togglePasswordVisibility calls
        // getTag().toString(), which would throw on a null tag.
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
                // The clear icon is visible only while the phone field has text; tapping iv_clear
                // empties the field, which runs this watcher again and hides the icon.
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        // Debug builds prefill a phone number and password that already satisfy the checks in
        // submitRegister, so the flow can be run without typing.
        if (AppConfig.DEBUG) {
            etPhone.setText("13900000000");
            etPassword.setText("placeholder1");

        }
    }


    @OnClick({R.id.btn_submit, R.id.iv_clear, R.id.tv_code, R.id.iv_hideword, R.id.tv_agreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitRegister();
                break;
            case R.id.iv_hideword:
                togglePasswordVisibility(etPassword, ivHideword);
                break;
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_code:
                // Tapping tv_code does not send an SMS directly; it starts the phone check, which
                // leads to the captcha dialog only for an unregistered number.
                checkPhone();
                break;
            case R.id.tv_agreen:
                ContentNavigator.openWebPage("用户协议", AppConfig.serverConfig.h5_url.regProtocol);
                break;
        }
    }

    /**
     * Validates the number locally first, then asks the server whether it is already registered;
     * the loading dialog covers only that request.
     */
    private void checkPhone() {
        final String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号");
            return;
        }
        // A number passes when it has exactly 11 characters and starts with "1": "13812345678"
        // passes, while "1381234567" (10 characters) and "23812345678" fail.
        if (phone.length() == 11 && phone.substring(0, 1).equalsIgnoreCase("1")) {
            LoadingDialog.show();
            ApiClient.getInstance().checkPhone(phone, new SimpleCallBack<CheckPhone>() {
                @Override
                public void onSuccess(CheckPhone checkPhone) {
                    handleCheckPhone(checkPhone);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                    LoadingDialog.stop();
                }

                public void handleCheckPhone(CheckPhone checkPhone) {
                    LoadingDialog.stop();
                    // exist == 1 means the number is already taken, so the user is offered the
                    // login screen instead of a code; cancelling only closes the dialog.
                    if (checkPhone.exist == 1) {
                        DialogHelper.showAlreadyRegisteredDialog(RegisterActivity.this, new DialogActionListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                ActivityLauncher.openLogin(RegisterActivity.this);
                            }
                        });
                    } else {
                        showCodeDialog(phone);
                    }
                }
            });
        } else {
            ToastUtils.showLong("请输入正确的手机号");
        }
    }


    private void showCodeDialog(final String phone) {
        // The captcha dialog reports the entered captcha text and its captcha_id; both are
        // forwarded with the phone number captured when the check started, not the field's current
        // contents.
        DialogHelper.showCaptchaDialog(this, (code, captcha_id) -> sendVerifyCode(phone, code, captcha_id));
    }

    /**
     * 发送验证码
     */
    final void sendVerifyCode(String phone, String code, String captcha_id) {
        requestVerifyCode(phone, code, captcha_id);
    }


    /**
     * Looks up the PHPSESSID cookie in EasyHttp's cookie store and sends its value together with
     * the captcha answer. The first matching cookie wins, and if none exists an empty session id
     * is sent.
     */
    public void requestVerifyCode(final String phone, final String code, final String captcha_id) {
        List<Cookie> cookies = com.zhouyou.http.EasyHttp.getCookieJar().getCookieStore().getCookies();
        String sessionId = "";
        if (cookies != null && cookies.size() > 0) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                String key = cookie.name();
                String value = cookie.value();
                if ("PHPSESSID".equals(key)) {
                    sessionId = value;
                    break;
                }
            }
        }
        // The countdown on tvCode starts before the request returns; a failed request hands tvCode
        // to CommonUtils.resetSend, while a successful one leaves the countdown running.
        CommonUtils.countTime(this, tvCode);

        // The literal "1" passed here is the same value verifySmsCode passes below.
        ApiClient.getInstance().getSmsCode(phone, code, captcha_id, "1", sessionId, new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> data) {
                ToastUtils.showLong("验证码发送成功");
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                CommonUtils.resetSend(RegisterActivity.this, tvCode);
            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: phone present, phone
     * shape (same rule as checkPhone), code present, password present, then password pattern. Only
     * after all of them pass does the network chain start.
     */
    private void submitRegister() {
        final String phone = etPhone.getText().toString();
        final String code = etCode.getText().toString();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号");
            return;
        }
        if (!(phone.length() == 11 && phone.substring(0, 1).equalsIgnoreCase("1"))) {
            ToastUtils.showLong("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        // The lookaheads reject passwords made only of digits, only of letters, or only of other
        // characters; the body then accepts any characters, 6 to 16 of them. For example "abc123"
        // and "abc!@#" pass, "123456" and "abcdef" fail, and "abc12" fails on length.
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,16}$")) {
            ToastUtils.showLong("请输入6-16位字母数字符合组合密码");
            return;
        }
        verifyCode(phone, code, password);
    }

    /**
     * Verifies the SMS code before registering; the loading dialog opened here is closed by
     * whichever later step ends the chain.
     */
    private void verifyCode(final String phone, final String code, final String password) {
        LoadingDialog.show();
        ApiClient.getInstance().verifySmsCode(code, phone, "1", new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> data) {
                // The same code is passed on to registerUser, so the registration request also
                // carries it.
                registerAccount(phone, code, password);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();

            }
        });
    }

    private void registerAccount(final String phone, String code, String password) {
        ApiClient.getInstance().registerUser(phone, password, code, new SimpleCallBack<User>() {
            @Override
            public void onSuccess(User user) {
                handleUser(user);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();
            }

            // A null user changes nothing on screen; only the loading dialog is closed.
            public void handleUser(User user) {
                if (null != user) {
                    // The user is cached and login state saved before MainActivity is launched.
                    UserCacheManager.saveUserInfo(user);
                    LoginChecker.saveLoginState();
                    ActivityLauncher.startActivityWithAnim(RegisterActivity.this, MainActivity.class, null, R.anim.alpha_anim_in, R.anim.alpha_anim_out);
                    // For a user flagged is_first == 1, the invite-code page is opened after
                    // MainActivity has been started.
                    if (user.is_first == 1) {
                        ContentNavigator.openWebPage("邀请码", AppConfig.serverConfig.h5_url.registerInviteCode);

                    }
                    // The analytics event carries the registered phone number under the key
                    // "phone".
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phone", phone);
                    com.umeng.analytics.MobclickAgent.onEvent(AppApplication.getAppContext(), "User_Register_Success_Count", map);
                }
                LoadingDialog.stop();
            }
        });
    }

    /**
     * The tag works as a two-state flag: anything other than "1" counts as hidden. The first tap
     * therefore shows plain text and sets "1", and the next tap masks the text again and sets "0".
     */
    private void togglePasswordVisibility(EditText editText, ImageView imageView) {
        if (!editText.getTag().toString().equalsIgnoreCase("1")) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.show_word));
            editText.setTag("1");
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.hide_word));
            editText.setTag("0");
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        editText.setSelection(editText.getText().length());
    }

}
