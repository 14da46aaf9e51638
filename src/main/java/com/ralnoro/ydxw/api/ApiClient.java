/*
 * Sends every server request of the app through one lazily created singleton. Each public method
 * gives a path, the type that the answer's data parses to, and its form fields as key/value pairs.
 * call turns those pairs into HttpParams through params and sends them with post. post first runs
 * getInstance, so EasyHttp is set up with the base url and the token interceptor before any
 * request is built. Types for array answers come from list, and RESULTS is the shared
 * List<ResultData> type for answers that only signal success.
 */
package com.ralnoro.ydxw.api;

import com.google.gson.reflect.TypeToken;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.AD;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.CheckPhone;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.CommentGroup;
import com.ralnoro.ydxw.data.bean.Config;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.PopActivityGroup;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.data.bean.UserActivity;
import com.ralnoro.ydxw.data.bean.Video;
import com.ralnoro.ydxw.network.TokenInterceptor;
import com.ralnoro.ydxw.ui.AppApplication;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The client of the app's server. Each method posts its form fields to one path under the base url
 * (R.string.api_base_url) and hands the answer's data to the callback as the type it names, also when
 * the callback is raw.
 */
public class ApiClient {
    /**
     * Built once and shared by every method whose answer only matters as success or failure, such
     * as logout, follow, like and favourite.
     */
    private static final Type RESULTS = list(ResultData.class);
    /**
     * Set by the first getInstance call and never cleared, so EasyHttp.init runs once per loaded
     * class.
     */
    private static ApiClient instance;

    /**
     * Synchronized so that two threads calling it first at the same time cannot both run
     * EasyHttp.init. It reads AppApplication's context, which is set in that application's
     * onCreate, so it must not run earlier.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            // Every relative path below is posted under this base url; for example,
            // index/member/login is sent to the base url followed by that path.
            EasyHttp.init(AppApplication.getAppContext().getString(R.string.api_base_url), new TokenInterceptor());
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Returns the request unsent, so a caller can add headers or other options before execute, as
     * getSmsCode does.
     */
    public static PostRequest post(String path) {
        // Called only for its side effect, so EasyHttp is initialised before EasyHttp.post builds
        // the request.
        getInstance();
        return EasyHttp.post(path);
    }

    /**
     * Builds Gson's parameterized type for a List of element; for example, list(Channel.class) is
     * List<Channel>, so execute can parse a JSON array into Channel objects.
     */
    private static Type list(Class<?> element) {
        return TypeToken.getParameterized(List.class, element).getType();
    }

    /**
     * Reads keysAndValues as pairs: ("page", "2", "uid", "7") gives page=2 and uid=7. The length
     * must be even; with an odd length the last key reads index i + 1 past the end and throws
     * ArrayIndexOutOfBoundsException. No arguments, as in requestConfig, give empty params.
     */
    private static HttpParams params(String... keysAndValues) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The shared route of every method except getSmsCode: it posts the pairs to path and lets
     * execute parse the answer's data as type before handing it to callBack.
     */
    private void call(String path, Type type, SimpleCallBack<?> callBack, String... keysAndValues) {
        post(path).params(params(keysAndValues)).execute(type, callBack);
    }

    // 账号

    /** An image captcha. */
    public void requestCaptcha(SimpleCallBack<?> callBack) {
        // Sends no fields; the answer parses to a Captcha.
        call("index/captcha/getImgCaptcha", Captcha.class, callBack);
    }

    public void checkPhone(String phone, SimpleCallBack<?> callBack) {
        // The answer parses to a CheckPhone.
        call("index/member/checkPhone", CheckPhone.class, callBack, "telephone", phone);
    }

    /** Sends an SMS code once the image captcha is right; the session is the one the captcha was made in. */
    public void getSmsCode(String phone, String captcha, String captchaId, String useWay, String sessionId, SimpleCallBack<?> callBack) {
        // Built by hand instead of through call, because call sends no headers. For example,
        // sessionId abc becomes the cookie PHPSESSID=abc.
        post("index/captcha/getSmsCaptcha").headers("Cookie", "PHPSESSID=" + sessionId)
                .params(params("telephone", phone, "img_captcha", captcha, "img_captcha_id", captchaId, "use_way", useWay))
                .execute(RESULTS, callBack);
    }

    public void verifySmsCode(String code, String phone, String useWay, SimpleCallBack<?> callBack) {
        // The answer parses to RESULTS, so only success or failure reaches the callback.
        call("index/captcha/checkSmsCaptcha", RESULTS, callBack, "sms_captcha", code, "telephone", phone, "use_way", useWay);
    }

    public void registerUser(String phone, String password, String code, SimpleCallBack<?> callBack) {
        // Like login, the answer parses to a User.
        call("index/member/register", User.class, callBack, "telephone", phone, "password", password, "sms_captcha", code);
    }

    public void login(String phone, String password, SimpleCallBack<?> callBack) {
        call("index/member/login", User.class, callBack, "telephone", phone, "password", password);
    }

    public void logout(SimpleCallBack<?> callBack) {
        // Sends no fields; only the outcome matters.
        call("index/member/logout", RESULTS, callBack);
    }

    /** The logged-in user with the menu rows and pictures of the mine page. */
    public void requestUserInfo(SimpleCallBack<?> callBack) {
        call("index/member/info", User.class, callBack);
    }

    public void updateUserInfo(String nickname, String sex, SimpleCallBack<?> callBack) {
        // nickname and sex are sent as given; the answer is the updated User.
        call("index/member/update", User.class, callBack, "nickname", nickname, "sex", sex);
    }

    public void updatePassword(String oldPassword, String password, SimpleCallBack<?> callBack) {
        call("index/member/password", RESULTS, callBack, "old_password", oldPassword, "password", password);
    }

    public void bindWechat(String openid, SimpleCallBack<?> callBack) {
        call("index/member/bindWx", RESULTS, callBack, "openid", openid);
    }

    public void requestConfig(SimpleCallBack<?> callBack) {
        // Sends no fields; the answer parses to a Config.
        call("index/config/index", Config.class, callBack);
    }

    // 内容

    public void requestChannelList(SimpleCallBack<?> callBack) {
        // Uses the same element type as requestVideoChannelList; only the path differs.
        call("index/channel/news", list(Channel.class), callBack);
    }

    public void requestVideoChannelList(SimpleCallBack<?> callBack) {
        call("index/channel/video", list(Channel.class), callBack);
    }

    public void requestNewsList(String channelId, String contentType, String queryType, String page, String ssid, String uid, SimpleCallBack<?> callBack) {
        // All six fields are strings; page, for example, is sent as text such as "1".
        call("index/content/list", NewsGroup.class, callBack, "channel_id", channelId, "content_type", contentType,
                "query_type", queryType, "page", page, "ssid", ssid, "uid", uid);
    }

    /** A list holding the one news item. */
    public void getNews(String contentId, String contentType, SimpleCallBack<?> callBack) {
        // Parsed with list(News.class), so the callback receives a List<News>.
        call("index/content/detail", list(News.class), callBack, "content_id", contentId, "content_type", contentType);
    }

    public void requestVideoDetail(String contentId, SimpleCallBack<?> callBack) {
        // The answer parses to a Video, with its nested member, addresses and share_config.
        call("index/content/video", Video.class, callBack, "content_id", contentId);
    }

    public void requestHourNews(String page, SimpleCallBack<?> callBack) {
        call("index/content/hour", NewsGroup.class, callBack, "page", page);
    }

    public void searchNews(String keyword, String contentType, String page, SimpleCallBack<?> callBack) {
        call("index/content/search", NewsGroup.class, callBack, "keyword", keyword, "content_type", contentType, "page", page);
    }

    public void searchAuthors(String keyword, String page, SimpleCallBack<?> callBack) {
        call("index/follow/search", list(Follow.class), callBack, "keyword", keyword, "page", page);
    }

    public void getAuthorNews(String authorId, String page, SimpleCallBack<?> callBack) {
        // Shares its path with getAuthorVideos; the two differ only in the fixed content_type, "1"
        // here and "3" there.
        call("index/content/author", NewsGroup.class, callBack, "author_id", authorId, "content_type", "1", "page", page);
    }

    public void getAuthorVideos(String authorId, String page, SimpleCallBack<?> callBack) {
        call("index/content/author", NewsGroup.class, callBack, "author_id", authorId, "content_type", "3", "page", page);
    }

    public void requestContentRecommend(String contentType, SimpleCallBack<?> callBack) {
        call("index/content/recommend", NewsGroup.class, callBack, "content_type", contentType);
    }

    /** action "add" or "cancel". */
    public void requestFavorite(String contentId, String pvId, String action, SimpleCallBack<?> callBack) {
        // action is sent as given. BaseDetailActivity passes "cancel" for content already in the
        // favourites and "add" otherwise.
        call("index/content/favorite", RESULTS, callBack, "content_id", contentId, "pv_id", pvId, "action", action);
    }

    public void getFavorites(String page, SimpleCallBack<?> callBack) {
        call("index/content/favorites", NewsGroup.class, callBack, "page", page);
    }

    public void requestShareReport(String contentId, SimpleCallBack<?> callBack) {
        call("index/content/share", RESULTS, callBack, "content_id", contentId);
    }

    /** "Not interested": the answer is the raw JSON text. */
    public void submitFeedback(String contentId, String contentType, String reasonId, String reason, SimpleCallBack<?> callBack) {
        // String.class leaves the answer unparsed, so the callback receives text rather than an
        // object.
        call("index/content/dislike", String.class, callBack, "content_id", contentId, "content_type", contentType,
                "reason_id", reasonId, "reason", reason);
    }

    /** The read reward: ResultData.amount is the coins earned. */
    public void requestContentRead(String cid, String key, String memberId, String sign, SimpleCallBack<?> callBack) {
        // Sends the same four fields as requestContentView; only the path differs. sign is
        // forwarded untouched, so the caller must compute it.
        call("index/content/read", ResultData.class, callBack, "cid", cid, "key", key, "member_id", memberId, "sign", sign);
    }

    public void requestContentView(String cid, String key, String memberId, String sign, SimpleCallBack<?> callBack) {
        call("index/content/view", ResultData.class, callBack, "cid", cid, "key", key, "member_id", memberId, "sign", sign);
    }

    // 评论

    /** Hot (page 1 only) and recent comments of a content. */
    public void requestHotList(String contentId, String page, String type, SimpleCallBack<?> callBack) {
        // page and type are forwarded as strings; the answer splits into the hot and recent lists
        // of CommentGroup.
        call("index/comment/list", CommentGroup.class, callBack, "content_id", contentId, "page", page, "type", type);
    }

    /** The replies not yet shown under a comment (unfold_type 1), or unfold_type 2 to open the reply screen. */
    public void getReplies(String contentId, int commentId, SimpleCallBack<?> callBack) {
        // commentId arrives as an int and becomes text through String.valueOf, so 42 is sent as
        // "42", because params only takes Strings.
        call("index/comment/replies", Comment.class, callBack, "content_id", contentId, "comment_id", String.valueOf(commentId));
    }

    /** A comment with one page of its replies in reply_list. */
    public void getComments(String contentId, String commentId, String page, SimpleCallBack<?> callBack) {
        call("index/comment/detail", Comment.class, callBack, "content_id", contentId, "comment_id", commentId, "page", page);
    }

    /** A comment, or with commentId a reply; a String callback gets the raw JSON text. */
    public void postComment(String contentId, String content, String pics, String commentId, String replyMemberId, String refCommentId, SimpleCallBack<?> callBack) {
        // All six fields go out on every call, including for a top-level comment, whose reply
        // fields carry whatever the caller passed.
        call("index/comment/add", Comment.class, callBack, "content_id", contentId, "comment", content, "pics", pics,
                "comment_id", commentId, "reply_member_id", replyMemberId, "ref_comment_id", refCommentId);
    }

    public void praiseComment(String contentId, String commentId, String action, SimpleCallBack<?> callBack) {
        // action is forwarded as is, as in requestFavorite.
        call("index/comment/like", RESULTS, callBack, "content_id", contentId, "comment_id", commentId, "action", action);
    }

    // 关注、活动、广告

    public void addFollow(String memberId, SimpleCallBack<?> callBack) {
        call("index/follow/add", RESULTS, callBack, "member_id", memberId);
    }

    public void cancelFollow(String memberId, SimpleCallBack<?> callBack) {
        call("index/follow/cancel", RESULTS, callBack, "member_id", memberId);
    }

    public void getFollows(String page, SimpleCallBack<?> callBack) {
        // The answer is a bare array of authors, hence list(Follow.class), the same type that
        // searchAuthors uses.
        call("index/follow/list", list(Follow.class), callBack, "page", page);
    }

    public void requestActivityCardList(SimpleCallBack<?> callBack) {
        // Sends no fields; the answer's all list holds the popup cards.
        call("index/activity/cards", PopActivityGroup.class, callBack);
    }

    public void getUserActivities(String position, String type, SimpleCallBack<?> callBack) {
        // position and type are forwarded unchanged; the answer is a list of UserActivity.
        call("index/activity/user", list(UserActivity.class), callBack, "position", position, "type", type);
    }

    public void loadAd(String slotId, SimpleCallBack<?> callBack) {
        // The answer parses to a single AD.
        call("index/ad/get", AD.class, callBack, "slot_id", slotId);
    }
}
