package com.ralnoro.ydxw.ui;

import static com.ralnoro.ydxw.TestSupport.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.ui.activity.AuthorActivity;
import com.ralnoro.ydxw.ui.activity.ChannelManagerActivity;
import com.ralnoro.ydxw.ui.activity.HourNewsActivity;
import com.ralnoro.ydxw.ui.activity.LoginActivity;
import com.ralnoro.ydxw.ui.activity.NewsDetailActivity;
import com.ralnoro.ydxw.ui.activity.SearchActivity;
import com.ralnoro.ydxw.ui.activity.WebViewActivity;
import com.ralnoro.ydxw.ui.fragment.NewsListFragment;
import com.ralnoro.ydxw.ui.fragment.NewsTabsFragment;
import com.ralnoro.ydxw.ui.fragment.VideoTabsFragment;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.utils.EventManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The news and video tabs, their lists, the channel manager, hour news and search, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * Both are set by host(); listFragment searches hosted's child fragments, so host must run
     * before list or listFragment.
     */
    private FragmentActivity activity;
    private Fragment hosted;

    @Before
    public void start() throws Exception {
        TestSupport.server();
        AppApplication.getSPUtils().clear();
    }

    @Test
    public void newsTabShowsServerChannelsAndTheirLists() {
        // Logged in, so the "not interested" tap later reaches the server instead of opening the
        // login screen.
        TestSupport.loginApp();
        host(new NewsTabsFragment());
        RecyclerView list = list(1);
        // text() joins the titles of all tabs, so this is the server's three news channels in
        // order.
        assertEquals("推荐科技体育", text(activity.findViewById(R.id.tl_indicator_channel)));
        // three news and the GDT ad the server's slot asks for, then the load-more row
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(text(list).startsWith("城市公交全面换新能源车热·科技观察"));
        assertEquals("广告×", text(list.findViewById(R.id.express_ad_container)));
        // The tip counts the four loaded rows: three news and the ad.
        assertEquals("YDXW已为您更新4条内容", text(listFragment(1).getView().findViewById(R.id.tip_view)));

        // The first row is news 1; its id is passed as NEWS_ID_KEY.
        list.getChildAt(0).performClick();
        assertEquals("1", next(NewsDetailActivity.class).getStringExtra("NEWS_ID_KEY"));
        // the ad's "×" takes its row out
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.express_ad_container)).getChildAt(0)).getChildAt(1).performClick();
        // Three news and the footer remain once the ad row is gone.
        assertEquals(4, list.getAdapter().getItemCount());
        // a refresh whose ad batch is smaller than the index the first batch left
        NewsListFragment.adLoadCount = 1;
        EventManager.post(105);
        // The refresh restores the full count of five rows: three news, one ad and the load-more
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        NewsListFragment.adLoadCount = 5;

        // "not interested": the server hides the row from this user from now on; 105 refreshes the visible tab
        list.getChildAt(0).findViewById(R.id.iv_not).performClick();
        // The latest popup is the menu the tap just opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) menu.findViewById(R.id.cb_readed)).setChecked(true);
        menu.findViewById(R.id.tv_sure).performClick();
        // The toast shows only once the server has accepted the feedback.
        waitFor(() -> "操作成功".equals(toast()));
        EventManager.post(105);
        waitFor(() -> !text(list).contains("城市公交"));
        assertTrue(text(list).startsWith("马拉松周末开跑"));

        // Each button is paired with the activity it must start; next() checks and consumes each
        // start in turn.
        for (Object[] button : new Object[][]{{R.id.iv_hour_news, HourNewsActivity.class}, {R.id.iv_search, SearchActivity.class},
                {R.id.ll_change_channel, ChannelManagerActivity.class}}) {
            activity.findViewById((int) button[0]).performClick();
            next((Class<?>) button[1]);
        }
    }

    @Test
    public void videoTabListsVideoChannelsWithTheShareMenu() {
        // The server config is fetched and awaited first, so the video tab is built with it
        // already set.
        LoginChecker.loadConfig(0);
        TestSupport.idleUntil(() -> AppConfig.serverConfig != null);
        host(new VideoTabsFragment());
        // Channel 11 is the first video channel.
        RecyclerView list = list(11);
        assertEquals("热门生活", text(activity.findViewById(R.id.tl_indicator_channel)));
        assertTrue(text(list).startsWith("一分钟学会煎蛋03:20生活视频"));

        list.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        assertEquals("1003", next(AuthorActivity.class).getStringExtra("AUTHOR_ID_KEY"));
        activity.findViewById(R.id.iv_search).performClick();
        // "3" is the content type that SearchActivity is given for a video search, as the video
        // search test also passes it.
        assertEquals("3", next(SearchActivity.class).getStringExtra("NEWS_CONTENT_TYPE"));

        // the share menu of a row: copy, system share, a platform (none installed here), complain and dislike (login first)
        share(list, "SHARE_TYPE_COPY");
        // The copied link ends with the article path of video 21.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/article/21.html"));
        share(list, "SHARE_TYPE_SYSTEM");
        // The system share starts a chooser wrapping the send intent, whose text is the title
        // followed by the link.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("一分钟学会煎蛋http"));
        share(list, "SHARE_TYPE_WECHAT");
        // No platform app is installed under Robolectric, so the share reports failure.
        waitFor(() -> "分享失败，请重试".equals(toast()));
        share(list, "SHARE_TYPE_DISLIKE");
        // Logged out, dislike opens LoginActivity instead of its menu.
        next(LoginActivity.class);
        TestSupport.loginApp();
        share(list, "SHARE_TYPE_COMPLAIN");
        // The report page is opened with the row's content id, 21.
        assertTrue(next(WebViewActivity.class).getStringExtra("WEB_URL_KEY").endsWith("/h5/report.html?content_id=21"));
        share(list, "SHARE_TYPE_DISLIKE");
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) menu.findViewById(R.id.cb_video_blur)).setChecked(true);
        menu.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "操作成功".equals(toast()));
        // a share that went through is reported
        listFragment(11).reportShare("21");
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("requestShareReport success")));

        // 106 refreshes the visible tab: the disliked video is gone
        EventManager.post(106);
        waitFor(() -> !text(list).contains("一分钟学会煎蛋"));
    }

    @Test
    public void channelEditsReachTheTabsKeepTheSelectionAndOutliveServerLoads() {
        host(new NewsTabsFragment());
        list(1);
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_indicator_channel);
        // Selects 体育, the third tab; list(3) then waits for its page.
        tabs.setCurrentTab(2);
        list(3);
        NewsListFragment sports = listFragment(3);
        activity.findViewById(R.id.ll_change_channel).performClick();
        // Built from the very intent the click started, so it sees the same extras.
        Activity manager = Robolectric.buildActivity(ChannelManagerActivity.class, next(ChannelManagerActivity.class)).setup().get();
        RecyclerView mine = manager.findViewById(R.id.rv_my_channels), more = manager.findViewById(R.id.rv_more_channels);
        // At first all three channels are the user's own and none are left to add.
        waitFor(() -> text(mine).equals("推荐科技体育") && text(more).isEmpty());
        // Tapping the second channel, 科技, moves it to the list of other channels.
        mine.getChildAt(1).performClick();
        // event 104: the tabs follow at once, 体育 stays selected with its list
        waitFor(() -> text(mine).equals("推荐体育") && text(more).equals("科技"));
        assertEquals("推荐体育", text(tabs));
        // The index drops from 2 to 1 because 科技 left from ahead of 体育.
        assertEquals(1, tabs.getCurrentTab());
        // The page is kept, not rebuilt, when its tab moves.
        assertSame(sports, listFragment(3));
        assertTrue(sports.getUserVisibleHint()); // the page shown under 体育, not the one that was second

        // the edit outlives the next load, which fetches the server's list again
        Activity again = Robolectric.setupActivity(ChannelManagerActivity.class);
        RecyclerView more2 = again.findViewById(R.id.rv_more_channels);
        waitFor(() -> text(again.findViewById(R.id.rv_my_channels)).equals("推荐体育") && text(more2).equals("科技"));
        // Tapping the one remaining channel adds 科技 back at the end.
        more2.getChildAt(0).performClick();
        waitFor(() -> text(tabs).equals("推荐体育科技"));
    }

    @Test
    public void listPagesToTheEndAndShowsEmptyAndErrorStates() {
        TestSupport.loginApp();
        for (String id : new String[]{"7", "8", "9"}) {
            // Feedback "看过了" on these three ids is what empties 体育 for this user below.
            TestSupport.call(cb -> ApiClient.getInstance().submitFeedback(id, "", "", "看过了", cb));
        }
        // 体育 is now empty for this user; a cached channel the server no longer has is refused
        AppApplication.getSPUtils().put("MY_NEWS_CHANNEL_CACHE_KEY", "[{\"id\":1,\"name\":\"推荐\"},{\"id\":3,\"name\":\"体育\"},{\"id\":99,\"name\":\"本地\"}]");
        host(new NewsTabsFragment());
        RecyclerView list = list(1);
        // Row 4 is the load-more row; showing it asks for the next page.
        list.scrollToPosition(4);
        waitFor(() -> text(list).endsWith("没有更多了"));
        // Still five rows: the extra page brought nothing, and the footer now says so.
        assertEquals(5, list.getAdapter().getItemCount());

        SlidingTabLayout tabs = activity.findViewById(R.id.tl_indicator_channel);
        // In the cached order, index 1 is 体育 and index 2 is channel 99.
        tabs.setCurrentTab(1);
        waitFor(() -> text(list(3)).equals("暂无内容，点击刷新"));
        tabs.setCurrentTab(2);
        // The refused channel shows an empty list and the server's message as a toast.
        assertEquals(0, list(99).getAdapter().getItemCount());
        assertEquals("频道不存在", toast());

        // a next page that fails says so in the footer, and a tap there asks again
        host(newsList(1));
        // From here on, requests go to a port where nothing listens, so the next-page request
        // fails.
        TestSupport.offline(true);
        RecyclerView one = list(1);
        one.scrollToPosition(4);
        waitFor(() -> text(one).endsWith("加载失败，点击重试"));
        TestSupport.offline(false);
        // The last child is the footer; the tap retries now that requests reach the server again.
        one.getChildAt(one.getChildCount() - 1).performClick();
        waitFor(() -> text(one).endsWith("没有更多了"));
    }

    @Test
    public void tabsAndListsLeftWhileLoadingLeaveNoPagesOrPendingWorkBehind() {
        // the news tab goes: its pages go with it
        host(new NewsTabsFragment());
        list(1);
        // Removing the tab must take its child pages along, leaving the manager empty.
        activity.getSupportFragmentManager().beginTransaction().remove(hosted).commitNow();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // a list goes before its news arrive
        leave(newsList(1));
        // the video tab goes before it selects its first tab, 200 ms after its (cached) channels
        AppApplication.getSPUtils().put("VIDEOSCHANNEL_CACHE_KEY", "[{\"id\":11,\"name\":\"热门\"}]");
        leave(new VideoTabsFragment());
        // Idles past the 200 ms delay, so any pending step of the removed tab runs now, while the
        // test still runs.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static NewsListFragment newsList(int channelId) {
        Channel channel = new Channel();
        channel.id = channelId;
        // Builds a page for one channel id; the other two arguments are passed through as they
        // stand.
        return NewsListFragment.newInstance(channel, "1,2,3,4", "SHOW_TYPE_FOR_NEWS");
    }

    /** Adds the fragment and removes it at once, then waits for the server to answer (it answers in turn). */
    private void leave(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The server answers in turn, so once this request returns, the removed fragment's earlier
        // requests have been answered and their callbacks run.
        TestSupport.call(cb -> ApiClient.getInstance().requestChannelList(cb));
    }

    @Test
    public void hourNewsListsTheArticles() {
        Activity hour = Robolectric.setupActivity(HourNewsActivity.class);
        RecyclerView list = hour.findViewById(R.id.recyclerView);
        // The first row holds the title followed by its tag and source.
        waitFor(() -> text(list).startsWith("城市公交全面换新能源车热·科技观察"));
        // Showing the last row pages on until the footer reports the end, at ten rows in all.
        list.scrollToPosition(9);
        waitFor(() -> text(list).endsWith("没有更多了"));
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // After scrolling back, the first child must be bound again before it can be tapped.
        waitFor(() -> list.getChildAt(0) != null && text(list.getChildAt(0)).startsWith("城市公交"));
        list.getChildAt(0).performClick();
        assertEquals("1", next(NewsDetailActivity.class).getStringExtra("NEWS_ID_KEY"));
    }

    @Test
    public void searchFindsNewsAndAuthorsFollowsAndKeepsTheHistory() {
        TestSupport.loginApp();
        Activity search = Robolectric.setupActivity(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        search(search, "芯片");
        waitFor(() -> text(list).startsWith("国产手机芯片发布新一代产品科技观察"));
        search(search, "科技");
        // Searching 科技 lists a matching author first, with a follow button, ahead of its news.
        waitFor(() -> text(list).startsWith("科技_相关有点号科技观察每天一条科技新闻关注查看更多"));
        list.getChildAt(1).findViewById(R.id.tv_follow).performClick();
        waitFor(() -> text(list).contains("每天一条科技新闻已关注"));
        list.getChildAt(2).performClick();
        // After the tap on the third row, only the followed author's row is shown.
        waitFor(() -> text(list).equals("科技观察每天一条科技新闻已关注"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_red_dot).getVisibility());
        list.getChildAt(0).performClick();
        // Tapping the author's row opens author 1001.
        assertEquals("1001", next(AuthorActivity.class).getStringExtra("AUTHOR_ID_KEY"));

        // the history, newest first: delete one, then all
        Activity again = Robolectric.setupActivity(SearchActivity.class);
        RecyclerView history = again.findViewById(R.id.recyclerView);
        // Newest first, followed by the clear-all row.
        waitFor(() -> text(history).equals("科技芯片清除全部搜索记录"));
        // Deletes 科技, the newest entry.
        history.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> text(history).equals("芯片清除全部搜索记录"));
        // The second child is now the clear-all row.
        history.getChildAt(1).performClick();
        waitFor(() -> history.getAdapter().getItemCount() == 0);

        // the video search finds videos only
        Activity videos = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("NEWS_CONTENT_TYPE", "3")).setup().get();
        RecyclerView found = videos.findViewById(R.id.recyclerView);
        search(videos, "一");
        waitFor(() -> text(found).startsWith("一分钟学会煎蛋03:20"));
        // The news title containing 一 is left out of a video search.
        assertFalse(text(found).contains("新一代"));
    }

    private void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_content)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
    }

    private void share(RecyclerView list, String type) {
        // Opens row 0's more menu, finds the option by its tag and idles so its action runs.
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(type).performClick();
        ShadowLooper.idleMainLooper();
    }

    // helpers

    private void host(Fragment fragment) {
        hosted = fragment;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // on top of the app's screen stack, as MainActivity (a BaseActivity) is
        ActivityManageUtil.getActivityManager().pushActivity(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The list of the channel, once its first page is shown. */
    RecyclerView list(int channelId) {
        // The page must exist, have a view and have finished refreshing before its list is
        // returned.
        waitFor(() -> listFragment(channelId) != null && listFragment(channelId).getView() != null
                && !((SwipeRefreshLayout) listFragment(channelId).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return listFragment(channelId).getView().findViewById(R.id.recyclerView);
    }

    private NewsListFragment listFragment(int channelId) {
        // Lists hosted directly sit in the activity, tab pages in hosted's child manager; both are
        // searched by the channel id in the arguments, and the result is null if none match.
        List<Fragment> pages = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        pages.addAll(hosted.getChildFragmentManager().getFragments());
        for (Fragment f : pages) {
            if (f instanceof NewsListFragment && ((Channel) f.getArguments().getSerializable("NEWS_CHANNEL_TYPE")).id == channelId) {
                return (NewsListFragment) f;
            }
        }
        return null;
    }

    /** Idles (letting frames and ads run) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        TestSupport.idleUntil(() -> {
            // The extra 20 ms of looper time lets delayed posts, such as frames and ads, run
            // between checks.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The texts the view shows, in order. */
    static String text(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden view adds nothing, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The next activity started, which must be of the class. */
    static Intent next(Class<?> cls) {
        // Idling first lets a pending click start its activity; the intent is consumed, and a null
        // one fails the check.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
