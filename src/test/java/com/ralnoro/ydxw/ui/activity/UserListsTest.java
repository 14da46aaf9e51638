/*
 * Checks the logged-in user's lists against the server's answers: a favourite added in an article,
 * a followed author with the author page's two tabs, author lists removed before their first page
 * arrives, and the feedback form's picture grid. Each test logs in afresh. Rows are read through
 * rows(), which forces a layout so the RecyclerView has child views, and next() builds the
 * activity from the last started intent. Server state is checked directly with ApiClient calls
 * through TestSupport.call, alongside what the screens show.
 */
package com.ralnoro.ydxw.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.fragment.AuthorNewsListFragment;
import com.ralnoro.ydxw.ui.fragment.AuthorVideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The user's lists (favourites, follows and the author page) and the feedback form's picture grid. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        TestSupport.server();
        AppApplication.getSPUtils().clear();
        TestSupport.loginApp();
    }

    /** The texts of the list's rows, laid out. */
    static List<String> rows(RecyclerView list, int id) {
        // Without a measure and layout pass the RecyclerView binds no rows and has no children, so
        // the list would read as empty.
        list.measure(0, 0);
        // The 4000 px height lets every row of a short list be laid out in one pass; rows beyond
        // that height would be missing.
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            // A row without the given id adds null instead of being skipped, so indices stay
            // aligned with the children, as rows(list, R.id.tv_follow).get(0) relies on.
            texts.add(tv == null ? null : tv.getText().toString());
        }
        return texts;
    }

    private <T extends Activity> T next(Class<T> cls) {
        // Uses up the next started intent; if none was started, buildActivity gets null.
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void favouriteAddedInTheArticleShowsInTheListAndIsRemovedThere() {
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("NEWS_ID_KEY", "4").putExtra("NEWS_KEY_KEY", "c4").putExtra("NEWS_CID_KEY", "4")).setup().get();
        // Waiting for the refresh to stop makes sure the article has loaded before the favourite
        // icon is tapped.
        TestSupport.idleUntil(() -> !((SwipeRefreshLayout) article.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        article.findViewById(R.id.iv_collect).performClick();
        // Polls page "1" of the server's favourites until it holds one item, so the list screen
        // opens only after the add is stored.
        TestSupport.idleUntil(() -> ((NewsGroup) TestSupport.call(cb -> ApiClient.getInstance().getFavorites("1", cb))).list.size() == 1);

        MyFavorActivity favourites = Robolectric.buildActivity(MyFavorActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows(list, R.id.tv_title).contains("国产手机芯片发布新一代产品"));
        list.getChildAt(0).performClick();
        assertEquals("4", shadowOf(app).getNextStartedActivity().getStringExtra("NEWS_ID_KEY"));

        // tv_delete in the first row removes the favourite; the test then checks both the shown
        // rows and the server's list.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> !rows(list, R.id.tv_title).contains("国产手机芯片发布新一代产品"));
        assertTrue(((NewsGroup) TestSupport.call(cb -> ApiClient.getInstance().getFavorites("1", cb))).list.isEmpty());
    }

    @Test
    public void followedAuthorListedOpensTheAuthorPage() {
        // The follow is made through the API, not the UI, so the follows screen opens with one
        // entry.
        TestSupport.call(cb -> ApiClient.getInstance().addFollow("1002", cb));
        MyFollowsActivity follows = Robolectric.buildActivity(MyFollowsActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows(list, R.id.tv_title).contains("体育快报"));
        assertEquals("已关注", rows(list, R.id.tv_follow).get(0));

        list.getChildAt(0).performClick();
        AuthorActivity author = next(AuthorActivity.class);
        RecyclerView articles = author.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows(articles, R.id.tv_title).contains("马拉松周末开跑，三万人参赛"));
        ((ViewPager) author.findViewById(R.id.vp_author)).setCurrentItem(1);
        // After the pager moves to index 1, the second fragment in the activity's manager holds
        // the videos list; it uses the same recyclerView id as the articles list, so it is looked
        // up inside that fragment's view.
        RecyclerView videos = author.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> rows(videos, R.id.tv_title).contains("精彩进球集锦"));

        // Unfollowing keeps the row, ready to follow again.
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        // Unfollowing keeps the row and flips its text, while the server's follow list becomes
        // empty.
        TestSupport.idleUntil(() -> "关注".equals(rows(list, R.id.tv_follow).get(0)));
        assertTrue(((List<?>) TestSupport.call(cb -> ApiClient.getInstance().getFollows("1", cb))).isEmpty());
    }

    @Test
    public void authorListsLeftBeforeTheirFirstPageArrives() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment list : new Fragment[]{AuthorNewsListFragment.newNewsInstance("1001"), AuthorVideoListFragment.newVideoInstance("1003")}) {
            // commitNow adds and removes each fragment synchronously, so its view is gone before
            // the answer to its first page comes back.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        }
        // the server answers in turn: the lists' pages come back before this
        TestSupport.call(cb -> ApiClient.getInstance().getFollows("1", cb));
    }

    @Test
    public void feedbackFormPicksAndRemovesPictures() {
        // The camera permission is granted before the form opens, so the add tile's click leads
        // straight to a pick intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        RecyclerView grid = advice.findViewById(R.id.recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        Intent picked = new Intent();
        // The picked result carries two image URIs as ClipData items.
        ClipData clip = ClipData.newRawUri("", Uri.parse("file:///sdcard/DCIM/1.png"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/DCIM/2.png")));
        picked.setClipData(clip);
        shadowOf(advice).receiveResult(pick, Activity.RESULT_OK, picked);
        // The grid is measured and laid out again after each change, so its children match the
        // adapter.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // 3 = two pictures plus the trailing add tile.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.ll_del).performClick();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());
        // Deleting the first picture leaves one picture and the add tile, which now sits at index
        // 1.
        View add = grid.getChildAt(1).findViewById(R.id.iv_add);
        assertNotNull(add);
    }
}
