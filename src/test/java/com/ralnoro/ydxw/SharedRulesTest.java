package com.ralnoro.ydxw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.activity.LoginActivity;
import com.ralnoro.ydxw.utils.ChannelManager;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.utils.EventManager;
import com.ralnoro.ydxw.utils.SearchCacheManager;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules of the shared classes: login gate, channel cache, envelope, countdown, search history. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    /**
     * The Robolectric application; shadowOf(app) reports which activities the code under test
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onEvent only while this instance is registered, which happens only in the login
     * test; JUnit makes a new instance per test, so it starts empty.
     */
    private final List<PostEvent> events = new ArrayList<>();

    /**
     * The greenrobot annotation is what lets EventManager.register find this method; each
     * PostEvent posted while registered is recorded.
     */
    @Subscribe
    public void onEvent(PostEvent e) {
        events.add(e);
    }

    @Before
    public void clean() throws Exception {
        // server() also empties the screen stack and the cookie jar; clearing the preferences
        // drops cached channels and search history, and nulling userInfo drops the in-memory user.
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        AppConfig.userInfo = null;
    }

    @Test
    public void loginGateOpensLoginOnlyWhenAsked() {
        // The false form only checks and starts nothing, which the null next activity proves; the
        // no-argument form starts LoginActivity when logged out.
        assertFalse(LoginChecker.isLoggedIn(false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(LoginChecker.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A web login (event 102) stores the user, logs in and posts 101.
        EventManager.register(this);
        // The JSON a web login delivers; handleEventData parses it into AppConfig.userInfo and
        // saves the login state.
        LoginChecker.handleEventData("{\"member_id\":\"7\",\"nickname\":\"n\"}");
        assertTrue(LoginChecker.isLoggedIn());
        assertEquals("7", AppConfig.userInfo.member_id);
        assertEquals(1, events.size());
        assertEquals(101, events.get(0).what);
        // Undoes the login; it is checked with the quiet form so no LoginActivity start is queued.
        CommonUtils.resetLoginState();
        assertFalse(LoginChecker.isLoggedIn(false));
        EventManager.unregister(this);
    }

    @Test
    public void channelsMergeIntoCacheAndSeedThePersonalList() throws Exception {
        // Only id is set; it is compared against the first channel of the merged list below.
        Channel local = new Channel();
        local.id = 99;
        // Seeds the news cache with channel 99, which the server lacks, ahead of channel 1.
        AppApplication.getSPUtils().put("NEWS_CHANNEL_CACHE_KEY", "[{\"id\":99,\"name\":\"本地\"},{\"id\":1,\"name\":\"推荐\"}]");
        List<List<Channel>> got = new ArrayList<>();
        ChannelManager.getInstance().getMyChannelList(got::add);
        // The cache is delivered at once; the server's list is only merged in for the next load.
        assertEquals(2, got.get(0).size());
        // The merge runs in the background and writes MY_NEWS_CHANNEL_CACHE_KEY when done, so its
        // presence means the server's answer was handled.
        TestSupport.idleUntil(() -> !AppApplication.getSPUtils().getString("MY_NEWS_CHANNEL_CACHE_KEY", "").isEmpty());
        ChannelManager.getInstance().getMyChannelList(got::add);
        List<?> server = (List<?>) TestSupport.call(ApiClient.getInstance()::requestChannelList);
        // The merge adds the local-only 99 in front of the server's channels; channel 1 is already
        // on the server and is not doubled, e.g. 3 server channels give 4.
        assertEquals(server.size() + 1, got.get(1).size());
        assertEquals(local, got.get(1).get(0));
        // One delivery per call: the background merge itself delivered nothing.
        assertEquals(2, got.size());
    }

    @Test
    public void envelopeHelpers() {
        // Code 0 is success; findValueWithKey returns the raw JSON text under the key.
        assertTrue(CommonUtils.checkResponseData("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":5}}"));
        assertEquals("{\"id\":5}", CommonUtils.findValueWithKey("{\"code\":0,\"data\":{\"id\":5}}", "data"));
        assertFalse(CommonUtils.checkResponseData("{\"code\":3,\"msg\":\"已点赞\"}"));
        assertEquals("已点赞", CommonUtils.getResponseMsg("{\"code\":3,\"msg\":\"已点赞\"}"));
        // A body that is not JSON fails the check, and the message falls back to "操作失败".
        assertFalse(CommonUtils.checkResponseData("<html>"));
        assertEquals("操作失败", CommonUtils.getResponseMsg("<html>"));
        // Error code 10003 maps to "请登录" whatever the exception's own message.
        assertEquals("请登录", CommonUtils.handleErrorMsg(new ApiException(10003, "not logged in")));
    }

    @Test
    public void countdownRunsSixtySecondsAndResetStopsIt() {
        TestScheduler clock = new TestScheduler();
        // Must be set before countTime subscribes, so the countdown's ticks run only when the test
        // moves this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            TextView tv = new TextView(app);
            CommonUtils.countTime(app, tv);
            // Runs the tick due at time zero; idling the main looper then applies the label change
            // posted there.
            clock.triggerActions();
            ShadowLooper.idleMainLooper();
            assertEquals("60s", tv.getText().toString());
            assertFalse(tv.isEnabled());
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("获取验证码", tv.getText().toString());
            assertTrue(tv.isEnabled());

            CommonUtils.countTime(app, tv);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("59s", tv.getText().toString());
            // Stopping the countdown restores the label, and 5 more seconds bring no further tick
            // that would change it back.
            CommonUtils.resetSend(app, tv);
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("获取验证码", tv.getText().toString());
        } finally {
            // In finally, so a failure cannot leave later tests on the fake clock.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void searchHistoryNewestFirstNoDuplicatesTenAtMost() {
        SearchCacheManager.saveHistory("a");
        SearchCacheManager.saveHistory("B");
        // "b" matches the saved "B" regardless of case, so it is not added and "B" keeps the top
        // place.
        SearchCacheManager.saveHistory("b");
        assertEquals(Arrays.asList("B", "a"), SearchCacheManager.getHistoryList());
        // Twelve more entries make fourteen saves; the list keeps only the ten newest, q11 first.
        for (int i = 0; i < 12; i++) {
            SearchCacheManager.saveHistory("q" + i);
        }
        assertEquals(10, SearchCacheManager.getHistoryList().size());
        assertEquals("q11", SearchCacheManager.getHistoryList().get(0));
        // Indexes count from the newest, so 0 drops q11.
        SearchCacheManager.deleteHistory(0);
        assertEquals("q10", SearchCacheManager.getHistoryList().get(0));
        SearchCacheManager.deleteAllHistory();
        // Clearing everything makes getHistoryList return null, not an empty list.
        assertNull(SearchCacheManager.getHistoryList());
    }
}
