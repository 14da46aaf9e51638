package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.data.bean.GTNotice;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.utils.EventManager;
import com.zhouyou.http.EasyHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

/** The start (splash, then main) and the main shell: tabs, login gate, red packet, push and coin events, back, income, activity popup. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SPUtils sp = AppApplication.getSPUtils();

    @Before
    public void start() throws Exception {
        TestSupport.server();
        sp.clear();
    }

    @Test
    public void splashOpensMainWithThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("广告", texts(splash.findViewById(R.id.ll_adview)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("首页|视频|我的", texts(main.get().findViewById(R.id.tl_navigation)));
        ViewPager pager = main.get().findViewById(R.id.home_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        idleUntil(() -> AppConfig.configLoaded);
        close(main);
    }

    @Test
    public void mainShellLoggedOutThenIn() {
        // No activity popup today.
        sp.put("MAIN_ACTIVITY_DISPLAY_DATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(R.id.tl_navigation);
        ViewPager pager = main.findViewById(R.id.home_viewpager);

        // Logged out: the install guide, 2 s after the start; "查看教程" opens the help page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, installGuides());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看教程").performClick();
        assertEquals("常见问题详情", shadowOf(app).getNextStartedActivity().getStringExtra("WEB_TITLE_KEY"));

        // Logged out, the mine tab opens login and the tab stays.
        find(tabs, "我的").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(0, pager.getCurrentItem());

        // The red packet asks for a login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.click_get_red_package).getVisibility());
        main.findViewById(R.id.click_get_red_package).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录领取").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each return to the screen leaves one shake loop of the red packet running.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, shakes(main));

        // Event 111: the pushed news in a dialog; "查看详情" opens it.
        GTNotice notice = new GTNotice();
        notice.value = "3";
        notice.desc = "城市公交全面换新能源车";
        EventManager.post(111, notice);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View push = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("城市公交全面换新能源车", ((TextView) push.findViewById(R.id.tv_title)).getText().toString());
        push.findViewById(R.id.ll_sure).performClick();
        assertEquals("3", shadowOf(app).getNextStartedActivity().getStringExtra("NEWS_ID_KEY"));

        // Event 110: coins fly to the income icon, three at once.
        EventManager.post(110, "3");
        List<?> coins = ReflectionHelpers.getField(main.findViewById(R.id.divergeView), "flights");
        for (int i = 0; i < 100 && coins.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(3, coins.size());

        // The back key runs MainActivity's hook: the first press only warns.
        main.onBackPressed();
        assertEquals("再按一次退出应用", TestSupport.toast());
        assertFalse(main.isFinishing());

        // The next start shows no guide; nor does a start logged in, even if it was never shown.
        startAndClose();
        TestSupport.loginApp();
        sp.remove("IS_APP_INSTALLED");
        startAndClose();

        // Logged in: no red packet, the mine tab opens, "我的收入" opens the income page.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.click_get_red_package).getVisibility());
        find(tabs, "我的").performClick();
        assertEquals(2, pager.getCurrentItem());
        idleUntil(() -> AppConfig.configLoaded);
        main.findViewById(R.id.tv_right_text).performClick();
        Intent income = shadowOf(app).getNextStartedActivity();
        assertEquals("我的收入", income.getStringExtra("WEB_TITLE_KEY"));
        assertEquals(AppConfig.serverConfig.h5_url.coin_details, income.getStringExtra("WEB_URL_KEY"));
        close(controller);
    }

    @Test
    public void activityPopupFollowsTheDailyRules() {
        // A new day: both cards (the once card and the twice-a-day card), with dots.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager cards = popup().findViewById(R.id.viewpager_main_display);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) popup().findViewById(R.id.ll_main_index)).getChildCount());
        assertEquals(1, sp.getInt("MAIN_ACTIVITY_DISPLAY_NUM"));
        assertEquals(2, sp.getInt("MAIN_ACTIVITY_DAY_DISPLAY_MOST_NUM"));
        // The once card copies its code and opens Alipay (here: its web page); any card click closes the popup.
        cards.getChildAt(0).findViewById(R.id.iv_main_bg).performClick();
        assertEquals("红包码8888", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("https://ds.alipay.com/?from=mobileweb", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shownPopup());

        // Same day, second time: the once card is gone; its button opens the card's page.
        close(main);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        cards = popup().findViewById(R.id.viewpager_main_display);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals(View.GONE, popup().findViewById(R.id.ll_main_index).getVisibility());
        ((ViewGroup) cards.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("每日签到", shadowOf(app).getNextStartedActivity().getStringExtra("WEB_TITLE_KEY"));
        assertNull(shownPopup());
        assertEquals(2, sp.getInt("MAIN_ACTIVITY_DISPLAY_NUM"));

        // The day's most (2) reached: no popup.
        close(main);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> AppConfig.configLoaded);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shownPopup());
        assertEquals(2, sp.getInt("MAIN_ACTIVITY_DISPLAY_NUM"));

        // The next day counts again; the close button closes.
        close(main);
        sp.put("MAIN_ACTIVITY_DISPLAY_DATE", "2000-01-01");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        cards = popup().findViewById(R.id.viewpager_main_display);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals(1, sp.getInt("MAIN_ACTIVITY_DISPLAY_NUM"));
        ((ViewGroup) cards.getChildAt(0)).getChildAt(2).performClick();
        assertNull(shownPopup());
        close(main);
    }

    /** Destroys the screen once its requests have come back (its lists fail on answers after their views are gone). */
    private static void close(ActivityController<?> screen) {
        OkHttpClient client = ReflectionHelpers.getStaticField(EasyHttp.class, "client");
        for (int quiet = 0; quiet < 3; LockSupport.parkNanos(20000000)) {
            ShadowLooper.idleMainLooper();
            quiet = client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        screen.pause().stop().destroy();
    }

    /** Starts another main screen and closes it 2 s later; by then still only the first start's install guide has shown. */
    private static void startAndClose() {
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, installGuides());
        close(other);
        assertFalse(other.get().handler.hasMessages(1)); // the red packet's shake loop ends with the screen
    }

    /** The red packet's shake messages waiting in the main queue. */
    private static int shakes(MainActivity main) {
        int n = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            n += m.getTarget() == main.handler && m.what == 1 ? 1 : 0;
        }
        return n;
    }

    private static long installGuides() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), "安装教程") != null).count();
    }

    /** The activity popup's view, once it shows. */
    private static View popup() {
        idleUntil(() -> shownPopup() != null);
        return shownPopup();
    }

    private static View shownPopup() {
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root.isShown() && root.findViewById(R.id.viewpager_main_display) != null) {
                return root;
            }
        }
        return null;
    }

    /** The visible texts under v, joined by "|". */
    static String texts(View v) {
        if (v instanceof ViewGroup) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                s.append(s.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
            }
            return s.toString();
        }
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
