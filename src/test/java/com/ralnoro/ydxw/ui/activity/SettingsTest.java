/*
 * Drives the settings screen as a logged-in user through Robolectric: each test logs in afresh,
 * loads the server settings and builds a new SettingsActivity, then clicks rows and checks the
 * started intent, the toast or the server's answer. open() and click() chain: a row is clicked,
 * the main looper is drained, and the next started intent is taken, so each open() call uses up
 * one intent from the application's queue. The password and font tests build the next screen from
 * that intent, then check the change through a later login call or through an article's WebView
 * settings.
 */
package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen and the screens it opens, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The phone number returned by TestSupport.loginApp(), kept so the password test can log in
     * again with the old and the new password.
     */
    private String phone;
    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        TestSupport.server();
        // Preferences are cleared before logging in, so no session or counters from an earlier
        // test carry over into this one.
        AppApplication.getSPUtils().clear();
        phone = TestSupport.loginApp();
        // loadConfig(0) starts the load and idleUntil waits on AppConfig.configLoaded; the about
        // and feedback checks compare against AppConfig.serverConfig.h5_url, which is only filled
        // once loading is done.
        LoginChecker.loadConfig(0);
        TestSupport.idleUntil(() -> AppConfig.configLoaded);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Returns the intent the row started; if the click started nothing, this is null and the
     * caller's getComponent or getStringExtra throws.
     */
    private Intent open(int row) {
        click(settings.findViewById(row));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs whatever the click posted, so a toast or dialog is in place before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsOpenTheirPagesAndLogOutEndsTheSession() {
        assertEquals(UpdatePassWordActivity.class.getName(), open(R.id.ll_change_pwd).getComponent().getClassName());
        assertEquals(PersonalUpdateInfoActivity.class.getName(), open(R.id.ll_edit_info).getComponent().getClassName());
        assertEquals(AppConfig.serverConfig.h5_url.about, open(R.id.ll_about).getStringExtra("WEB_URL_KEY"));
        Intent feedback = open(R.id.ll_advice);
        assertEquals("建议与反馈", feedback.getStringExtra("WEB_TITLE_KEY"));
        assertEquals(AppConfig.serverConfig.h5_url.feedback, feedback.getStringExtra("WEB_URL_KEY"));
        click(settings.findViewById(R.id.ll_clean_cache));
        assertEquals("清除成功", toast());

        // Cancel keeps the user; confirm logs out here and on the server.
        click(settings.findViewById(R.id.ll_quit));
        // The quit dialog is read through getLatestDialog(), so the second quit click below must
        // come after this cancel to get a new dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel).performClick();
        assertTrue(LoginChecker.isLoggedIn(false));
        click(settings.findViewById(R.id.ll_quit));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure).performClick();
        // Log-out ends asynchronously; waiting for the screen to finish makes sure local state is
        // cleared before the checks below.
        TestSupport.idleUntil(settings::isFinishing);
        assertFalse(LoginChecker.isLoggedIn(false));
        assertNull(AppConfig.userInfo);
        assertNull(UserCacheManager.getUserInfo());
        // The user-info request now fails with ApiException code 10003, showing the session ended
        // on the server as well as in AppConfig and the cache.
        assertEquals(10003, ((ApiException) TestSupport.call(ApiClient.getInstance()::requestUserInfo)).getCode());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        // The password screen is built from the intent the settings row started, so any extras
        // that row adds reach it.
        UpdatePassWordActivity screen = Robolectric.buildActivity(UpdatePassWordActivity.class, open(R.id.ll_change_pwd)).setup().get();
        EditText old = screen.findViewById(R.id.et_old_password), password = screen.findViewById(R.id.et_new_password);
        old.setText("wrong");
        password.setText("xyz789");
        screen.findViewById(R.id.tv_sure).performClick();
        // The wrong old password is rejected first; waiting for that toast keeps the second submit
        // from overlapping the first request.
        TestSupport.idleUntil(() -> "原密码错误".equals(toast()));
        old.setText("abc123");
        screen.findViewById(R.id.tv_sure).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("修改成功", toast());

        // A direct API login with each password shows the change took effect on the server: the
        // old one gives an ApiException, the new one a User.
        assertTrue(TestSupport.call(cb -> ApiClient.getInstance().login(phone, "abc123", cb)) instanceof ApiException);
        assertTrue(TestSupport.call(cb -> ApiClient.getInstance().login(phone, "xyz789", cb)) instanceof User);
    }

    @Test
    public void fontSizeSavedIsTheArticlesTextSize() {
        SettingFontSizeActivity font = Robolectric.buildActivity(SettingFontSizeActivity.class, open(R.id.ll_font_size)).setup().get();
        ((SegmentTabLayout) font.findViewById(R.id.tl_change_font)).setCurrentTab(2);
        // Tab index 2 is set just before saving; the article below expects it to come out as
        // WebSettings.TextSize.LARGEST.
        click(font.findViewById(R.id.tv_sure));
        assertTrue(font.isFinishing());

        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("NEWS_ID_KEY", "1").putExtra("NEWS_KEY_KEY", "c1").putExtra("NEWS_CID_KEY", "1")).setup().get();
        // TestSupport.find searches the article's decor view for a WebView; the saved size has to
        // be applied while the article screen sets up.
        assertEquals(WebSettings.TextSize.LARGEST, TestSupport.find(article.getWindow().getDecorView(), WebView.class).getSettings().getTextSize());
    }
}
