package com.ralnoro.ydxw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.network.TokenInterceptor;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.Server;

/**
 * Shared by the tests: the server stand-in (started once per JVM) and waiting on the main looper, where
 * requests deliver their results.
 */
public final class TestSupport {
    private static final Object NONE = new Object();

    /**
     * Starts the server once and drops the session cookie, so a test begins logged out. The app's
     * screen stack is emptied: Robolectric destroys no screen, and screens start from its top.
     * ButterKnife's click guard (a static flag it sets back on the main looper) is opened again: a
     * test that ended right after a bound click leaves it shut, and the next test's first bound click
     * would be lost.
     */
    public static void server() throws IOException {
        ActivityManageUtil.getActivityManager().finishAllActivities();
        Server.ensureStarted();
        ApiClient.getInstance();
        offline(false);
        EasyHttp.getCookieJar().removeAll();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the app's later requests to a port where nothing listens, so they fail as with no network, or (false) to the server. */
    public static void offline(boolean off) {
        EasyHttp.init(off ? "http://127.0.0.1:1/" : RuntimeEnvironment.getApplication().getString(R.string.api_base_url), new TokenInterceptor());
    }

    /** Idles the main looper until the condition holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(2000000);
        }
    }

    /** Runs a request with a raw callback and returns what reached it: the data, or the ApiException. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object call(Consumer<SimpleCallBack<?>> request) {
        Object[] result = {NONE};
        request.accept(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }
        });
        idleUntil(() -> result[0] != NONE);
        return result[0];
    }

    public static String newPhone() {
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    /** Registers the phone (image captcha, SMS code, password "abc123") and stays logged in as that user. */
    public static User login(String phone) {
        ApiClient api = ApiClient.getInstance();
        Captcha captcha = (Captcha) call(api::requestCaptcha);
        call(cb -> api.getSmsCode(phone, Server.captchaAnswer(captcha.id), captcha.id, "1", "", cb));
        return (User) call(cb -> api.registerUser(phone, "abc123", Server.smsCode(phone), cb));
    }

    /** Registers a new phone and logs the app in as that user, as LoginActivity leaves it; returns the phone. */
    public static String loginApp() {
        String phone = newPhone();
        UserCacheManager.saveUserInfo(login(phone));
        LoginChecker.saveLoginState();
        return phone;
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in android:id/message), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View m = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return m == null ? null : ((TextView) m).getText().toString();
    }

    /** Every view under v, depth first. */
    public static List<View> views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The first view under v (v itself included) of the class. */
    public static <T> T find(View v, Class<T> cls) {
        return cls.cast(views(v, new ArrayList<>()).stream().filter(cls::isInstance).findFirst().get());
    }
}
