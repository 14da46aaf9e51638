/*
 * Hosts MineFragment in a bare FragmentActivity for a freshly logged-in user with the server
 * settings loaded, then checks its header, rows, banner, activity cards popup and the screens its
 * entries open. Setup waits until the 我的收藏 row is laid out, so each test starts with a filled
 * list. row() forces a layout and matches rows that are themselves TextViews; opened() clicks and
 * turns the next started intent into its short class name, web title and right text, so one string
 * compare checks all three. The cards popup counts its showings in USER_ACTIVITY_DISPLAY_NUM, and
 * the tests expect at most two a day.
 */
package com.ralnoro.ydxw.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.activity.MyFavorActivity;
import com.ralnoro.ydxw.ui.activity.MyFollowsActivity;
import com.ralnoro.ydxw.ui.activity.PersonalUpdateInfoActivity;
import com.ralnoro.ydxw.ui.activity.SettingsActivity;
import com.ralnoro.ydxw.ui.activity.WebViewActivity;
import com.ralnoro.ydxw.utils.UserCacheManager;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of a logged-in user against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    /**
     * Found through the host, because the fragment is the host's only content.
     */
    private RecyclerView list;

    /** A registered, logged-in user (as LoginActivity leaves it) with the server settings loaded, on the mine tab. */
    @Before
    public void openMineTab() throws Exception {
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        TestSupport.loginApp();
        LoginChecker.loadConfig(0);
        // Waiting on configLoaded means the fragment is built after the settings have loaded, so
        // the values the tests compare against are filled.
        TestSupport.idleUntil(() -> AppConfig.configLoaded);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views are in the host before the lookups
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        list = host.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> row("我的收藏") != null);
    }

    private View row(String title) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Only a row whose whole view is a TextView can match; rows with nested views, such as
            // the banner, are passed over, and null means the row is not laid out yet.
            if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private String opened(View v) {
        v.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Missing extras print as "null", so the expected strings hold null where a screen gets no
        // title or right text.
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("WEB_TITLE_KEY") + " " + intent.getStringExtra("WEB_RIGHT_TEXT_KEY");
    }

    @Test
    public void showsUserRowsBannerAndActivityCards() {
        // The name reads 点友 followed by the member_id from AppConfig.userInfo; the coins show 0
        // and the balance 0.00.
        assertEquals("点友" + AppConfig.userInfo.member_id, ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0", ((TextView) host.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("0.00", ((TextView) host.findViewById(R.id.tv_balance)).getText().toString());
        // The banner of loop_pic sits after the first five rows.
        assertTrue(list.getChildAt(6) instanceof Banner);

        // The day's first activity cards (their own request): two pages with two dots; a tap opens the card's page and closes them.
        TestSupport.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The popup comes from a separate request, hence the wait above before it is read.
        PopupWindow cards = shadowOf(app).getLatestPopupWindow();
        assertTrue(cards.isShowing());
        // ll_index holds one dot per card page, two here.
        assertEquals(2, ((LinearLayout) cards.getContentView().findViewById(R.id.ll_index)).getChildCount());
        ViewPager pager = cards.getContentView().findViewById(R.id.viewpager_mine_display);
        // The pager needs a 300 by 400 layout before its pages exist as children that can be
        // clicked.
        pager.measure(0, 0);
        pager.layout(0, 0, 300, 400);
        assertEquals(".ui.activity.WebViewActivity 邀请好友赚金币 null", opened(pager.getChildAt(0)));
        assertFalse(cards.isShowing());
        // After one showing, the daily counter in preferences is 1.
        assertEquals(1, AppApplication.getSPUtils().getInt("USER_ACTIVITY_DISPLAY_NUM"));
    }

    @Test
    public void activityCardsShowTwiceADayAtMost() {
        MineFragment mine = (MineFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Each onRefresh makes the fragment fetch its cards again; the second showing of the day
        // raises the counter to 2.
        mine.onRefresh();
        TestSupport.idleUntil(() -> AppApplication.getSPUtils().getInt("USER_ACTIVITY_DISPLAY_NUM") == 2);
        PopupWindow second = shadowOf(app).getLatestPopupWindow();
        assertEquals(2, ((LinearLayout) second.getContentView().findViewById(R.id.ll_index)).getChildCount());
        mine.onRefresh();
        TestSupport.idleUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) host.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // A third refresh on the same day shows nothing new: once refreshing stops, the latest
        // popup is still the second one, the same instance.
        assertSame(second, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void editedProfileReachesTheHeaderByEvent101() {
        host.findViewById(R.id.tv_name).performClick();
        // Tapping the name starts the profile editor, which is built from that intent.
        PersonalUpdateInfoActivity edit = Robolectric.buildActivity(PersonalUpdateInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("新名字");
        ((RadioGroup) edit.findViewById(R.id.rg_sex)).check(R.id.rb_female);
        edit.findViewById(R.id.tv_sure).performClick();
        TextView name = host.findViewById(R.id.tv_name);
        // The header of the fragment that is already open changes to the new name without a
        // reopen, so the edit has been pushed to it.
        TestSupport.idleUntil(() -> "新名字".equals(name.getText().toString()));
        assertTrue(edit.isFinishing());
        // The cache records sex 2 after rb_female is picked.
        assertEquals(2, UserCacheManager.getUserInfo().sex);
    }

    @Test
    public void rowsAndHeaderOpenTheirScreens() {
        // Each entry is matched by the started activity's short class name together with its title
        // and right-text extras.
        assertEquals(".ui.activity.MyFavorActivity null null", opened(row("我的收藏")));
        assertEquals(".ui.activity.MyFollowsActivity null null", opened(row("我的关注")));
        assertEquals(".ui.activity.WebViewActivity 阅读历史 WEBVIEW_RIGHT_TEXT_CLEAN", opened(row("阅读历史")));
        assertEquals(".ui.activity.WebViewActivity 我的评论 WEBVIEW_RIGHT_TEXT_CLEAN", opened(row("我的评论")));
        assertEquals(".ui.activity.WebViewActivity 邀请好友 null", opened(row("邀请好友")));
        assertEquals(".ui.activity.WebViewActivity 任务中心 null", opened(row("任务中心")));
        assertEquals(".ui.activity.WebViewActivity 消息 WEBVIEW_RIGHT_TEXT_CLEAN", opened(host.findViewById(R.id.iv_message)));
        assertEquals(".ui.activity.WebViewActivity 我的收入 null", opened(host.findViewById(R.id.ll_coin)));
        assertEquals(".ui.activity.PersonalUpdateInfoActivity null null", opened(host.findViewById(R.id.iv_avatar)));
        assertEquals(".ui.activity.SettingsActivity null null", opened(host.findViewById(R.id.tv_settings)));

        // The share stand-in has no WeChat app: the sign-in fails and says so.
        row("绑定微信").performClick();
        // The sign-in answers later, so the test waits for any toast to appear before checking for
        // 没有安装应用.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有安装应用", TestSupport.toast());
    }
}
