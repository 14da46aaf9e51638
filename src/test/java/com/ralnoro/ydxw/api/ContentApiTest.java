package com.ralnoro.ydxw.api;

import static com.ralnoro.ydxw.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.CommentGroup;
import com.ralnoro.ydxw.data.bean.Config;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.PopActivityGroup;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.data.bean.Video;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Issue 5: channels, lists with paging, details and search; favourites, follows, dislikes, rewards; comments.
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ContentApiTest {
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        api = ApiClient.getInstance();
    }

    private NewsGroup list(List<Channel> channels, int index, String page) {
        return (NewsGroup) call(cb -> api.requestNewsList(String.valueOf(channels.get(index).id), "1", "2", page, "", "", cb));
    }

    @Test
    public void listsPageFilterAndOpen() {
        assertTrue(((Config) call(api::requestConfig)).h5_url.report.endsWith("/h5/report.html"));
        List<Channel> channels = (List<Channel>) call(api::requestChannelList);
        NewsGroup tech = list(channels, 1, "1");
        assertEquals(4, tech.data.size()); // three news and an ad slot
        assertTrue(list(channels, 1, "2").data.isEmpty());
        News first = tech.data.get(0);
        assertEquals(first.title, ((List<News>) call(cb -> api.getNews(String.valueOf(first.id), "1", cb))).get(0).title);
        assertEquals("内容不存在", ((ApiException) call(cb -> api.getNews("999", "1", cb))).getMessage());
        NewsGroup byAuthor = (NewsGroup) call(cb -> api.getAuthorNews(String.valueOf(first.author_id), "1", cb));
        assertEquals(1, byAuthor.total_page);
        assertTrue(byAuthor.list.stream().allMatch(n -> n.author_id == first.author_id && "1".equals(n.content_type)));
        assertEquals(1, ((NewsGroup) call(cb -> api.searchNews("芯片", "", "1", cb))).data.size());
        assertTrue(((NewsGroup) call(cb -> api.requestHourNews("1", cb))).data.stream().allMatch(n -> "1".equals(n.content_type)));
        assertFalse(((PopActivityGroup) call(api::requestActivityCardList)).all.isEmpty());
    }

    @Test
    public void favouriteFollowDislikeAndRewardAreKeptPerUser() {
        List<Channel> channels = (List<Channel>) call(api::requestVideoChannelList);
        News item = list(channels, 0, "1").data.get(0);
        String id = String.valueOf(item.id);
        assertEquals(10003, ((ApiException) call(cb -> api.requestFavorite(id, "", "add", cb))).getCode());
        TestSupport.login(TestSupport.newPhone());
        call(cb -> api.requestFavorite(id, "", "add", cb));
        Video video = (Video) call(cb -> api.requestVideoDetail(id, cb));
        assertEquals(1, video.has_like);
        call(cb -> api.addFollow(String.valueOf(video.member.id), cb));
        assertEquals(1, ((Video) call(cb -> api.requestVideoDetail(id, cb))).has_follow);
        assertEquals(video.member.id, ((List<Follow>) call(cb -> api.getFollows("1", cb))).get(0).id);
        assertEquals(1, ((List<Follow>) call(cb -> api.searchAuthors(video.member.nickname, "1", cb))).get(0).is_follow);
        call(cb -> api.cancelFollow(String.valueOf(video.member.id), cb));
        assertTrue(((List<Follow>) call(cb -> api.getFollows("1", cb))).isEmpty());
        assertEquals(item.id, ((NewsGroup) call(cb -> api.getFavorites("1", cb))).list.get(0).id);
        assertEquals("10", ((ResultData) call(cb -> api.requestContentRead(item.cid, item.key, "", "", cb))).amount);
        assertEquals("0", ((ResultData) call(cb -> api.requestContentRead(item.cid, item.key, "", "", cb))).amount);
        assertTrue(((String) call(cb -> api.submitFeedback(id, "3", "", "不感兴趣", cb))).contains("\"code\":0"));
        assertTrue(list(channels, 0, "1").data.stream().noneMatch(n -> n.id == item.id));
    }

    @Test
    public void commentsRepliesAndLikes() {
        TestSupport.login(TestSupport.newPhone());
        Comment c = (Comment) call(cb -> api.postComment("1", "第一条评论", "", "", "", "", cb));
        for (int i = 0; i < 3; i++) {
            call(cb -> api.postComment("1", "回复", "", String.valueOf(c.comment_id), String.valueOf(c.member_id), String.valueOf(c.ref_comment_id), cb));
        }
        call(cb -> api.praiseComment("1", String.valueOf(c.comment_id), "add", cb));
        assertEquals("您已经点过赞了", ((ApiException) call(cb -> api.praiseComment("1", String.valueOf(c.comment_id), "add", cb))).getMessage());
        CommentGroup group = (CommentGroup) call(cb -> api.requestHotList("1", "1", "1", cb));
        assertEquals(1, group.hot.get(0).has_liked);
        Comment shown = group.recent.get(0);
        assertEquals(3, shown.reply_number);
        assertEquals(2, shown.reply_list.size());
        assertTrue(shown.more_reply);
        Comment rest = (Comment) call(cb -> api.getReplies("1", c.comment_id, cb));
        assertEquals(1, rest.unfold_type);
        assertEquals(1, rest.reply_list.size());
        assertEquals(3, ((Comment) call(cb -> api.getComments("1", String.valueOf(c.comment_id), "1", cb))).reply_list.size());
    }
}
