/*
 * Drives the phone-number account screens under Robolectric against the local Server, and checks
 * what reaches the user as toasts, dialogs and started activities. Before each test,
 * TestSupport.server() runs, shared preferences are cleared and the app config is awaited, so a
 * phone from TestSupport.newPhone starts with no saved login. Each request ends in a callback on
 * the main looper, so every check after a click waits through idleUntil instead of reading state
 * at once. Captcha answers and SMS codes are read back from Server by captcha id or by phone, so
 * the tests pass the same checks a user would.
 */
package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.idleUntil;
import static com.ralnoro.ydxw.TestSupport.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.data.bean.CheckPhone;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.zhouyou.http.EasyHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** Login and register by phone through the screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Runs before each test. Clearing preferences drops any saved login, which is the same step
     * the first test uses to log out.
     */
    @Before
    public void start() throws Exception {
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        LoginChecker.refreshConfig(0);
        // The config arrives asynchronously, so waiting on configLoaded keeps screens from
        // starting before it is there.
        idleUntil(() -> AppConfig.configLoaded);
    }

    /**
     * Walks the full register path (captcha dialog, SMS code, submit), then logs in with the
     * password once preferences and cookies are gone.
     */
    @Test
    public void registerWithCaptchaAndSmsCodeThenLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // btn_regist only starts RegisterActivity; open() checks that intent and builds the screen
        // from it.
        login.findViewById(R.id.btn_regist).performClick();
        RegisterActivity register = open(login, RegisterActivity.class);
        String phone = TestSupport.newPhone();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_code).performClick();
        // With a phone typed, tapping tv_code shows the captcha dialog instead of sending at once.
        Dialog captcha = captchaDialog();
        ((EditText) captcha.findViewById(R.id.pv_pass)).setText(answer(captcha));
        // Typing the answer is enough to close the dialog; no button is pressed.
        assertFalse(captcha.isShowing());
        idleUntil(() -> "验证码发送成功".equals(toast()));
        // While the countdown runs, tv_code shows a seconds count ending in s and is disabled.
        assertTrue(text(register, R.id.tv_code).endsWith("s"));
        assertFalse(register.findViewById(R.id.tv_code).isEnabled());

        // Server.smsCode returns the code the server issued for this phone.
        type(register, R.id.et_code, Server.smsCode(phone));
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.btn_submit).performClick();
        // Submitting the registration also logs in; the state is polled until the response is
        // stored.
        idleUntil(() -> LoginChecker.isLoggedIn(false));
        String memberId = UserCacheManager.getUserInfo().member_id;
        assertNotNull(memberId);
        // Main opens, and over it the invite code page of a first registration (latest start first).
        assertEquals("邀请码", shadowOf(register).getNextStartedActivity().getStringExtra("WEB_TITLE_KEY"));
        // Each getNextStartedActivity call removes the intent it returns, so the two calls read
        // two different starts.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Logged out and without the session, the new account logs in with its password.
        AppApplication.getSPUtils().clear();
        // Removing cookies as well drops the server session, so the login below has to succeed on
        // the password alone.
        EasyHttp.getCookieJar().removeAll();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_submit).performClick();
        // LoginActivity finishes itself once the login response is handled, so waiting for that is
        // the signal.
        idleUntil(login::isFinishing);
        assertTrue(LoginChecker.isLoggedIn(false));
        // The same member_id shows the login reached the account just registered.
        assertEquals(memberId, UserCacheManager.getUserInfo().member_id);
    }

    /**
     * Covers refusals: a wrong password, an already taken phone, a wrong captcha answer, an answer
     * typed before the captcha loads, and a wrong SMS code.
     */
    @Test
    public void refusedLoginWrongCaptchaAndTakenPhone() {
        String phone = TestSupport.newPhone();
        // TestSupport.login gives the phone an account; cookies are then removed so the screen's
        // login is tried without a session.
        TestSupport.login(phone);
        EasyHttp.getCookieJar().removeAll();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "手机号或密码错误".equals(toast()));
        // A refused login keeps the screen open.
        assertFalse(login.isFinishing());
        assertFalse(LoginChecker.isLoggedIn(false));

        // A taken phone gets the "already registered" dialog, whose button opens login.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.tv_code).performClick();
        // tv_sure is what tells the taken-phone dialog apart from the captcha dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        Dialog taken = ShadowDialog.getLatestDialog();
        assertEquals("立即登录", ((TextView) taken.findViewById(R.id.tv_sure)).getText().toString());
        taken.findViewById(R.id.ll_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // A wrong captcha: the server refuses the SMS code and the button is back.
        type(register, R.id.et_phone, TestSupport.newPhone());
        register.findViewById(R.id.tv_code).performClick();
        Dialog captcha = captchaDialog();
        String answer = answer(captcha);
        ((EditText) captcha.findViewById(R.id.pv_pass)).setText(answer.equals("0000") ? "1111" : "0000");
        idleUntil(() -> "图形验证码错误".equals(toast()));
        // The button is back to its idle label and enabled, so no countdown started.
        assertEquals("获取验证码", text(register, R.id.tv_code));
        assertTrue(register.findViewById(R.id.tv_code).isEnabled());

        // Typed before the captcha image is there: sent without an id and refused the same way.
        // Main-looper tasks run one at a time, so the image's answer is still waiting.
        int toasts = ShadowToast.shownToastCount();
        // The toast count is taken first because the last refusal left the same text as the latest
        // toast.
        register.findViewById(R.id.tv_code).performClick();
        // Stops as soon as the latest dialog shows with its input, and fails the test if that
        // takes more than 10 s of wall time.
        for (long end = System.currentTimeMillis() + 10000; !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.pv_pass) == null; ) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pv_pass)).setText("1234");
        // Requiring a higher count than before ensures this refusal is a new toast, not the
        // earlier one.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts && "图形验证码错误".equals(toast()));

        // A wrong SMS code: refused, nothing registered.
        type(register, R.id.et_code, "0000");
        type(register, R.id.et_password, "abc123");
        register.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> "短信验证码错误".equals(toast()));
        assertFalse(LoginChecker.isLoggedIn(false));
        // checkPhone asks the server directly; an exist of 0 shows the phone is still unregistered
        // after the refused submit.
        assertEquals(0, ((CheckPhone) TestSupport.call(cb -> ApiClient.getInstance().checkPhone(text(register, R.id.et_phone), cb))).exist);
    }

    /**
     * Waits until the latest dialog is showing and holds pv_pass, which sets the captcha dialog
     * apart from others such as the taken-phone dialog.
     */
    private static Dialog captchaDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pv_pass) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The answer of the captcha the dialog shows (the one its refresh icon holds), once loaded. */
    private static String answer(Dialog captcha) {
        // The refresh icon's click listener holds a Captcha array, read by reflection; its first
        // slot is filled once the image loads.
        View refresh = captcha.findViewById(R.id.iv_refresh);
        Captcha[] shown = ReflectionHelpers.getField(shadowOf(refresh).getOnClickListener(), "captchas");
        // The dialog shows before its captcha arrives, so this polls until slot 0 is set.
        idleUntil(() -> shown[0] != null);
        // Server maps the captcha id back to its answer.
        return Server.captchaAnswer(shown[0].id);
    }

    /**
     * Checks that the next started intent targets cls, then builds that screen from it so the
     * caller's extras reach the new activity.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
