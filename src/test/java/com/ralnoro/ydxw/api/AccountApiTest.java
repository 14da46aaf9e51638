package com.ralnoro.ydxw.api;

import static com.ralnoro.ydxw.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.data.bean.CheckPhone;
import com.ralnoro.ydxw.data.bean.User;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

// Issue 5: register (image captcha, SMS code), log in and out, the session and the user's own settings.
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        api = ApiClient.getInstance();
    }

    private static String error(Object result) {
        return ((ApiException) result).getMessage();
    }

    @Test
    public void registerChecksCaptchaSmsCodeAndPhone() {
        String phone = TestSupport.newPhone();
        assertEquals(0, ((CheckPhone) call(cb -> api.checkPhone(phone, cb))).exist);
        Captcha wrong = (Captcha) call(api::request);
        assertEquals("图形验证码错误", error(call(cb -> api.getSmsCode(phone, "x", wrong.id, "1", "", cb))));
        Captcha captcha = (Captcha) call(api::request);
        call(cb -> api.getSmsCode(phone, Server.captchaAnswer(captcha.id), captcha.id, "1", "", cb));
        String code = Server.smsCode(phone);
        assertEquals("短信验证码错误", error(call(cb -> api.verifySmsCode(code + "1", phone, "1", cb))));
        call(cb -> api.verifySmsCode(code, phone, "1", cb));
        assertEquals(1, ((User) call(cb -> api.registerUser(phone, "abc123", code, cb))).is_first);
        assertEquals(1, ((CheckPhone) call(cb -> api.checkPhone(phone, cb))).exist);
        Captcha again = (Captcha) call(api::request);
        assertEquals("该手机号已注册", error(call(cb -> api.getSmsCode(phone, Server.captchaAnswer(again.id), again.id, "1", "", cb))));
    }

    @Test
    public void sessionHoldsTheUserUntilLogout() {
        String phone = TestSupport.newPhone();
        User user = TestSupport.login(phone);
        assertEquals("bind_wx", ((User) call(api::requestUserInfo)).menu.get(0).get(0).key);
        call(cb -> api.bindWechat("openid", cb));
        User info = (User) call(api::requestUserInfo);
        assertEquals(1, info.is_bind_wx);
        assertNotEquals("bind_wx", info.menu.get(0).get(0).key);
        assertEquals("新名字", ((User) call(cb -> api.updateUserInfo("新名字", "2", cb))).nickname);
        assertEquals("原密码错误", error(call(cb -> api.updatePassword("abc999", "abc456", cb))));
        call(cb -> api.updatePassword("abc123", "abc456", cb));
        call(api::logout);
        assertEquals(10003, ((ApiException) call(api::requestUserInfo)).getCode());
        assertEquals("手机号或密码错误", error(call(cb -> api.login(phone, "abc123", cb))));
        assertEquals(user.member_id, ((User) call(cb -> api.login(phone, "abc456", cb))).member_id);
        assertEquals("新名字", ((User) call(api::requestUserInfo)).nickname);
    }
}
