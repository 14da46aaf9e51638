/*
 * Exercises the news detail, video detail and reply screens end to end against the local Server,
 * opening each one the way a list row does, through ContentNavigator. Direct ApiClient requests
 * made through TestSupport.call seed comments and read back server state, so the checks cover both
 * what a screen shows and what the server stored. Screens load asynchronously, so helpers wait on
 * the refresh spinner, toasts and the main looper, and lay each RecyclerView out at a tall fixed
 * size before reading its rows. The test object also subscribes to EventManager to collect
 * PostEvent codes in the video test.
 */
package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.call;
import static com.ralnoro.ydxw.TestSupport.find;
import static com.ralnoro.ydxw.TestSupport.idleUntil;
import static com.ralnoro.ydxw.TestSupport.toast;
import static com.ralnoro.ydxw.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.CommentGroup;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.EventManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

// News and video detail and the reply screen, opened from a list row and used against the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiClient api = ApiClient.getInstance();
    /**
     * Holds the PostEvent.what values received while this object is registered with EventManager.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Called by EventBus for each PostEvent while this object is registered; only the code is
     * kept.
     */
    @Subscribe
    public void onEvent(PostEvent e) {
        events.add(e.what);
    }

    /**
     * Each test starts logged out: preferences are cleared and AppConfig.userInfo is nulled, then
     * the server config is reloaded and awaited.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        AppConfig.userInfo = null;
        LoginChecker.refreshConfig(3);
        idleUntil(() -> AppConfig.serverConfig != null);
    }

    /** The row of a channel's list with the id, opened as the list does it; returns the started screen. */
    private <T extends Activity> T open(Class<T> screen, String channel, String type, int id) {
        // Fetches the channel list from the server so the opened News carries the fields a real
        // row has; get() fails the test if the id is not on that page.
        NewsGroup list = (NewsGroup) call(cb -> api.requestNewsList(channel, type, "2", "1", "", "", cb));
        ContentNavigator.openNewsDetail(list.data.stream().filter(n -> n.id == id).findFirst().get());
        // openNewsDetail leaves its intent on the application's shadow, and that intent is built
        // into the requested screen class.
        T a = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
        loaded(a);
        return a;
    }

    /**
     * A screen counts as loaded once its SwipeRefreshLayout stops refreshing; each screen opened
     * here has one.
     */
    private static void loaded(Activity a) {
        idleUntil(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    /** Waits for a toast with the text, then forgets the toasts shown so far. */
    private static void toastIs(String text) {
        idleUntil(() -> text.equals(toast()));
        // Resetting lets a later toastIs with the same text wait for a new toast instead of
        // matching this one.
        ShadowToast.reset();
    }

    private static void click(View v) {
        v.performClick();
        // Runs what the click posted to the main looper before the test checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses v, taps the menu entry, and lets the 100 ms input delay pass. */
    private static void menu(View v, int entry) {
        v.performLongClick();
        ShadowLooper.idleMainLooper();
        // The long-press menu is the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(entry));
        // Idling 200 ms, twice the delay, lets the delayed input step run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static void send(Activity a, String text) {
        ((TextView) a.findViewById(R.id.et_content)).setText(text);
        click(a.findViewById(R.id.tv_send));
    }

    /** The list's row at position, laid out on a tall screen. */
    private static View row(RecyclerView list, int position) {
        // A 9000 px height makes the list bind enough rows for findViewHolderForAdapterPosition to
        // find deep positions; a row that is not bound gives null and a NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts the list shows, one per line. */
    private static String screen(RecyclerView list) {
        // Lays the list out first so every bound row exists before TestSupport.views collects its
        // views.
        row(list, 0);
        return views(list, new ArrayList<>()).stream().filter(v -> v instanceof TextView)
                .map(v -> ((TextView) v).getText() + "\n").collect(Collectors.joining());
    }

    /**
     * Seeds ten comments, opens article 7 with the large font setting, then checks the page URL,
     * link handling, sending a comment and paging of comments.
     */
    @Test
    public void newsShowsTheArticleAndSendsACommentTheServerLists() {
        TestSupport.loginApp();
        for (int i = 1; i <= 10; i++) {
            String text = "早先的评论" + i;
            call(cb -> api.postComment("7", text, "", "", "", "", cb));
        }
        // The saved value large is expected to show as WebSettings LARGEST on the article WebView.
        AppApplication.getSPUtils().put("SETTING_FONT_SIZE", "large");
        NewsDetailActivity a = open(NewsDetailActivity.class, "3", "1", 7);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        WebView page = find(row(list, 0), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/article/7.html"));
        assertEquals(WebSettings.TextSize.LARGEST, page.getSettings().getTextSize());
        // Calling the client's URL hook directly acts as a tap on a link in the page; the screen
        // passes the URL on as WEB_URL_KEY.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18790/h5/about.html");
        assertEquals("http://127.0.0.1:18790/h5/about.html", shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL_KEY"));

        click(a.findViewById(R.id.ll_input_comment));
        send(a, "好文章");
        toastIs("提交成功,待审核");
        // After a send, the input box is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.ll_input_box).getVisibility());
        // The new comment is not listed until a refresh; the send itself only gets the review
        // toast.
        a.onRefresh();
        loaded(a);
        assertTrue(screen(list).contains("- 最新评论 -\n点友"));
        assertTrue(screen(list).contains("好文章"));
        idleUntil(() -> screen(list).contains("早先的评论1\n")); // the 11th comment comes with page 2
        // Ten seeded comments plus the one sent make 11.
        assertEquals("11", ((TextView) a.findViewById(R.id.ll_comment_bar).findViewById(R.id.tv_comment_count)).getText().toString());
    }

    /**
     * Covers liking and replying to a comment, toggling the favourite, copy and QQ share, dislike
     * with a reason, and the font size and complaint entries of the more menu, checking server
     * state where it can.
     */
    @Test
    public void newsLikeReplyFavouriteShareDislikeAndFontSize() {
        TestSupport.loginApp();
        NewsDetailActivity a = open(NewsDetailActivity.class, "3", "1", 8);
        String id = "8";
        // The comment is posted after the screen has opened, so a refresh is needed to show it.
        Comment mine = (Comment) call(cb -> api.postComment(id, "第一", "", "", "", "", cb));
        a.onRefresh();
        loaded(a);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Row 2 holds the posted comment.
        click(row(list, 2).findViewById(R.id.iv_praise));
        toastIs("点赞成功");
        // A second like on the same comment is refused.
        click(row(list, 2).findViewById(R.id.iv_praise));
        toastIs("您已经点过赞了");
        // Tapping a comment's text opens the input as a reply to it, with @nickname as the hint
        // once the delay has passed.
        click(row(list, 2).findViewById(R.id.tv_content));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("@" + mine.nickname, ((TextView) a.findViewById(R.id.et_content)).getHint().toString());
        send(a, "同意");
        toastIs("提交成功,待审核");
        // The hot list now holds the liked comment, and the recent list has the reply under that
        // comment.
        CommentGroup group = (CommentGroup) call(cb -> api.requestHotList(id, "1", "1", cb));
        assertEquals(1, group.hot.get(0).has_liked);
        assertEquals("同意", group.recent.get(0).reply_list.get(0).comment);
        a.onRefresh();
        loaded(a);
        assertTrue(screen(list).contains("- 热门评论 -"));
        assertTrue(screen(list).contains(":同意"));

        click(a.findViewById(R.id.iv_collect));
        toastIs("收藏成功");
        assertEquals(8, ((NewsGroup) call(cb -> api.getFavorites("1", cb))).list.get(0).id);
        // The collect button toggles, so a second tap removes the favourite and the list is empty
        // again.
        click(a.findViewById(R.id.iv_collect));
        toastIs("取消成功");
        assertTrue(((NewsGroup) call(cb -> api.getFavorites("1", cb))).list.isEmpty());

        click(a.findViewById(R.id.iv_share));
        // Share entries are found by tag in the latest popup; copy puts the article URL on the
        // clipboard.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("SHARE_TYPE_COPY"));
        assertEquals("http://127.0.0.1:18790/article/8.html", ClipboardUtils.getText().toString());
        click(a.findViewById(R.id.iv_share));
        // The QQ entry ends in the failure toast here.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("SHARE_TYPE_QQ"));
        toastIs("分享失败，请重试");
        click(a.findViewById(R.id.iv_share));
        // Dislike opens a second popup of reasons; one reason is checked before confirming.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("SHARE_TYPE_DISLIKE"));
        View reasons = shadowOf(app).getLatestPopupWindow().getContentView();
        ((CheckBox) reasons.findViewById(R.id.cb_readed)).setChecked(true);
        click(reasons.findViewById(R.id.tv_sure));
        toastIs("操作成功");
        NewsGroup channel = (NewsGroup) call(cb -> api.requestNewsList("3", "1", "2", "1", "", "", cb));
        // The disliked article no longer comes back in its channel list.
        assertTrue(channel.data.stream().noneMatch(n -> n.id == 8));

        click(a.findViewById(R.id.iv_more));
        View more = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ViewGroup) ((ViewGroup) more.findViewById(R.id.tl_change_font)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(WebSettings.TextSize.LARGEST, find(row(list, 0), WebView.class).getSettings().getTextSize());
        click(more.findViewById(R.id.tv_sure));
        assertEquals("large", AppApplication.getSPUtils().getString("SETTING_FONT_SIZE"));
        click(a.findViewById(R.id.iv_more));
        // The complaint entry opens the report page with the article id as content_id.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("complaint"));
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL_KEY").endsWith("/h5/report.html?content_id=8"));
    }

    /**
     * Opens video 24, checks the header and related texts, follows and favourites, ends playback
     * for the reward, and opens a related video.
     */
    @Test
    public void videoPlaysFollowsAndGetsTheReadReward() {
        TestSupport.loginApp();
        // Registered only around the follow, so events holds what the follow posted.
        EventManager.register(this);
        VideoDetailActivity a = open(VideoDetailActivity.class, "12", "3", 24);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        String shown = screen(list);
        assertTrue(shown.startsWith("阳台种菜入门\n生活视频\n"));
        assertTrue(shown.contains("- 相关视频 -\n一分钟学会煎蛋\n生活视频\n0评论\n精彩进球集锦"));
        // Following relabels the button, posts event code 107, and puts id 1003 first in the
        // server's follow list.
        click(row(list, 0).findViewById(R.id.tv_follow));
        toastIs("关注成功");
        assertEquals("已关注", ((TextView) row(list, 0).findViewById(R.id.tv_follow)).getText().toString());
        assertTrue(events.contains(107));
        assertEquals(1003, ((Follow) ((List<?>) call(cb -> api.getFollows("1", cb))).get(0)).id);
        EventManager.unregister(this);
        click(a.findViewById(R.id.iv_collect));
        toastIs("收藏成功");

        // The completion listener is called directly to end playback; the reward shows as a custom
        // toast view.
        shadowOf(find(a.findViewById(R.id.detail_player), VideoView.class)).getOnCompletionListener().onCompletion(null);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("+10", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_reward_count)).getText().toString());

        // Row 3 is a related video; tapping it starts another VideoDetailActivity with the id as a
        // NEWS_ID_KEY string.
        click(row(list, 3));
        Intent related = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("21", related.getStringExtra("NEWS_ID_KEY"));
    }

    /**
     * Seeds article 5 with one comment that has three replies and one that has eleven, then checks
     * unfolding in the article and the reply screen's paging, like, reply and complaint.
     */
    @Test
    public void replyScreenListsTheRepliesOfOneCommentAndSendsOne() {
        TestSupport.loginApp();
        Comment few = (Comment) call(cb -> api.postComment("5", "三条回复", "", "", "", "", cb));
        for (int i = 1; i <= 3; i++) {
            String text = "短回复" + i;
            call(cb -> api.postComment("5", text, "", String.valueOf(few.comment_id), String.valueOf(few.member_id), "0", cb));
        }
        Comment root = (Comment) call(cb -> api.postComment("5", "好看", "", "", "", "", cb));
        for (int i = 1; i <= 11; i++) {
            String text = "回复" + i;
            call(cb -> api.postComment("5", text, "", String.valueOf(root.comment_id), String.valueOf(root.member_id), "0", cb));
        }
        NewsDetailActivity news = open(NewsDetailActivity.class, "2", "1", 5);
        // Row 2 is the comment posted last, the one with 11 replies, and row 3 is the earlier one,
        // so newer comments come first; each row's replies sit in a nested RecyclerView.
        RecyclerView nested = row(news.findViewById(R.id.recyclerView), 2).findViewById(R.id.recyclerChild);
        // Long-pressing a reply and picking the reply entry opens the input box.
        menu(row(nested, 0).findViewById(R.id.tv_content_reply), R.id.tv_reply);
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_input_box).getVisibility());
        // Back closes the open input box first and leaves the screen running.
        news.onBackPressed();
        assertEquals(View.GONE, news.findViewById(R.id.ll_input_box).getVisibility());
        assertFalse(news.isFinishing());
        // For the comment with 11 replies, the more link opens ReplyActivity; peek leaves the
        // intent in place for the get below.
        click(row(nested, 2).findViewById(R.id.tv_more));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        ReplyActivity a = Robolectric.buildActivity(ReplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        loaded(a);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The header shows the comment, then the article title, then the list.
        assertTrue(screen(list).contains("好看\n家用机器人走进普通家庭\n点友"));
        // With 11 replies, reply 10 is listed and reply 11 is not; the trailing newline stops a
        // text such as :回复1 from matching :回复10.
        assertTrue(screen(list).contains(":回复10\n"));
        assertFalse(screen(list).contains(":回复11\n"));
        click(row(list, 0).findViewById(R.id.iv_praise));
        toastIs("点赞成功");
        click(row(list, 3).findViewById(R.id.tv_content));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        send(a, "我也觉得");
        toastIs("提交成功,待审核");
        // Index 1 of page 2 is the new reply, so it follows the eleven seeded ones.
        Comment all = (Comment) call(cb -> api.getComments("5", String.valueOf(root.comment_id), "2", cb));
        assertEquals("我也觉得", all.reply_list.get(1).comment);
        // Page 1 also carries has_liked for the root comment, set by the like above.
        assertEquals(1, ((Comment) call(cb -> api.getComments("5", String.valueOf(root.comment_id), "1", cb))).has_liked);
        // The complaint entry opens the comment rules page with this comment's id.
        menu(row(list, 0).findViewById(R.id.tv_content), R.id.tv_complain);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("WEB_URL_KEY").endsWith("comment_rules.html?comment_id=" + root.comment_id));

        // Up to 10 replies unfold in place in the article (the third comes in).
        RecyclerView three = row(news.findViewById(R.id.recyclerView), 3).findViewById(R.id.recyclerChild);
        // Reply 3 of the short comment is hidden before unfolding.
        assertFalse(screen(three).contains("短回复3"));
        // On this comment tv_more unfolds the hidden reply in the article instead of opening
        // ReplyActivity.
        click(row(three, 2).findViewById(R.id.tv_more));
        idleUntil(() -> screen(three).contains("短回复3"));
    }

    /**
     * Covers a missing intent extra, an id the server does not know, and a first load with no
     * network.
     */
    @Test
    public void missingOrFailedContent() {
        // The reply screen without its comment closes.
        assertTrue(Robolectric.buildActivity(ReplyActivity.class).setup().get().isFinishing());
        assertEquals("参数缺失", toast());

        // A video the server does not know: the more menu's dislike asks for no reason.
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("NEWS_ID_KEY", "999")).setup().get();
        // 999 is an id the server has no content for.
        toastIs("内容不存在");
        click(video.findViewById(R.id.iv_more));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("dislike"));
        // cb_readed is the reason checkbox from the news test; its absence shows no reasons popup
        // opened.
        assertNull(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cb_readed));

        // An article whose first load finds no network shows once a refresh loads it.
        TestSupport.offline(true);
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("NEWS_ID_KEY", "7")).setup().get();
        // loaded still ends after the failed request, so the refresh below can run.
        loaded(news);
        TestSupport.offline(false);
        news.onRefresh();
        loaded(news);
        WebView page = find(row(news.findViewById(R.id.recyclerView), 0), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/article/7.html"));
    }

    /**
     * With a comment seeded on article 6, uses the screen logged out, then logged in with an empty
     * comment.
     */
    @Test
    public void loggedOutAndEmptyCommentsAreRefused() throws Exception {
        TestSupport.loginApp();
        call(cb -> api.postComment("6", "有人吗", "", "", "", "", cb));
        // TestSupport.server() runs again and preferences are cleared so the screen opens logged
        // out; the seeded comment is still there, as the last check reads it.
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        NewsDetailActivity a = open(NewsDetailActivity.class, "2", "1", 6);
        click(a.findViewById(R.id.ll_input_comment));
        // Logged out, the comment bar starts LoginActivity and leaves the input box hidden.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.ll_input_box).getVisibility());
        // Tapping a comment still opens the reply input; the refusal comes only on send.
        click(row(a.findViewById(R.id.recyclerView), 2).findViewById(R.id.tv_content));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        send(a, "匿名回复");
        toastIs("请登录");
        click(a.findViewById(R.id.iv_collect));
        toastIs("请登录");

        TestSupport.loginApp();
        send(a, "");
        toastIs("请输入评论");
        // Neither the logged-out reply nor the empty one reached the seeded comment, whose reply
        // count is still 0.
        assertEquals(0, ((CommentGroup) call(cb -> api.requestHotList("6", "1", "1", cb))).recent.get(0).reply_number);
    }
}
