/*
 * Shows one video's detail screen: it reads a content id plus an optional key and cid from the
 * intent, fetches the video, starts the embedded player, and fills one RecyclerView with the
 * video, recommendations and paged comments. Loading runs as a chain: onRefresh sets pageIndex to
 * 1 and calls requestVideo, whose success calls requestRecommend, and either outcome of that calls
 * requestComments, which passes recent comments to showComments and buildItems. Load-more raises
 * pageIndex and calls only requestComments, so page-1 hot comments and recommendations are kept in
 * fields. The video field is shared by the player, action bar, follow, collect and share handlers.
 * A playback that finishes without a user seek requests a read reward.
 */
package com.ralnoro.ydxw.ui.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.listener.CommentActionListener;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.callback.VideoPlayCallback;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.CommentGroup;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.data.bean.Video;
import com.ralnoro.ydxw.data.ad.AppConstants;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.VideoDetailAdapter;
import com.ralnoro.ydxw.ui.adapter.item.ContentItem;
import com.ralnoro.ydxw.ui.video.LandLayoutVideo;
import com.ralnoro.ydxw.ui.widget.DivergeView;
import com.ralnoro.ydxw.ui.widget.FontSizeDialog;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.ui.widget.ShareDialog;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.ralnoro.ydxw.util.DivergeAnimator;
import com.ralnoro.ydxw.utils.EventManager;
import com.ralnoro.ydxw.util.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the swipe-refresh listener and the adapter's load-more listener, so
 * pull-to-refresh and end-of-list paging both come back into this class.
 */
public class VideoDetailActivity extends BaseDetailActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static VideoDetailActivity instance;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.ll_comment_bar)
    RelativeLayout llCommentBar;
    @BindView(R.id.iv_tributary)
    ImageView ivTributary;
    @BindView(R.id.divergeView)
    DivergeView divergeView;
    @BindView(R.id.ll_comment_operate)
    LinearLayout llCommentOperate;
    /**
     * Both views are inflated without being attached, and both call onRefresh on click; emptyView
     * is handed to the adapter when showComments finds nothing to display.
     */
    private View emptyView, errorView;


    private VideoDetailAdapter adapter;
    private OrientationUtils orientationUtils;

    /**
     * Comment page to request; it starts at 1, onRefresh resets it to 1, and onLoadMoreRequested
     * raises it before requestComments. Page 1 gets special handling in requestComments,
     * showComments and buildItems.
     */
    private int pageIndex = 1;
    /**
     * Content id from the intent; it is used for the video, comment list and new top-level
     * comments.
     */
    private String newsId = "";
    /**
     * newsKey and newsCid default to empty strings and are only forwarded to the view and read
     * reports.
     */
    private String newsKey = "";
    private String newsCid = "";
    /**
     * Null until requestVideo succeeds, and replaced on every successful refresh.
     */
    private Video video = null;
    /**
     * Set only by a successful recommendation request; a failed one leaves the previous value in
     * place.
     */
    private NewsGroup newsGroup = null;
    /**
     * Replaced only on page-1 comment responses and may become null, which buildItems and
     * showComments both check for.
     */
    private List<Comment> hotComments = new ArrayList<>();
    /**
     * buildItems checks it before adding the page-1 header items, and showComments sets it back to
     * false after every non-empty display.
     */
    private boolean headerAdded = false;
    private LinearLayoutManager layoutManager = null;
    /**
     * Adapter position that the deferred scroll in onScrolled moves to the top of the list;
     * scrollToComments sets it before scrolling.
     */
    private int scrollTarget = 0;
    /**
     * Comment being replied to. When it is non-null, sendComment sends this comment's ids instead
     * of a top-level comment on newsId; hideInput clears it.
     */
    private Comment replyTarget = null;

    /**
     * Becomes true in onPrepared. It decides whether a refresh rebuilds the player, whether
     * configuration changes reach the player, and whether onDestroy releases it.
     */
    private boolean isPlay = false;
    /**
     * Tracks the pause state between onPause and onResume so configuration changes are not
     * forwarded to a paused player.
     */
    private boolean isPause = false;
    /**
     * Set when the user seeks with the seekbar or a touch gesture; once true, requestReadReward
     * sends nothing.
     */
    private boolean seekedByUser = false;
    /**
     * Set by scrollToPosition when the target lies past the visible range; onScrolled consumes it
     * once.
     */
    private boolean scrollPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    /**
     * readArguments must run before onRefresh because every request in the load chain uses newsId.
     */
    @Override
    protected void initView() {
        instance = this;
        readArguments();
        setupViews();
        onRefresh();
    }

    /**
     * If reading NEWS_ID_KEY throws, for example when the intent has no extras, a toast is shown
     * and the activity is finished. The key and cid are read separately, and both fall back to
     * empty strings if their keys are missing or reading them throws.
     */
    private void readArguments() {
        try {
            newsId = getIntent().getExtras().getString("NEWS_ID_KEY");
        } catch (Exception e) {
            ToastUtils.showLong("参数缺失");
            ActivityLauncher.finishActivity(this);
        }
        try {
            newsKey = getIntent().getExtras().getString("NEWS_KEY_KEY", "");
            newsCid = getIntent().getExtras().getString("NEWS_CID_KEY", "");
        } catch (Exception e) {
            newsKey = "";
            newsCid = "";
        }
    }

    /**
     * Wires the refresh listener, the empty and error views, the adapter with its load-more
     * footer, the click listeners, and the scroll listener that completes deferred scrolls.
     */
    private void setupViews() {
        llCommentOperate.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Inflating with the parent but attachToRoot false gives the view its layout params from
        // that parent without adding it; the adapter places it later.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(this::onEmptyClick);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(this::onErrorClick);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new VideoDetailAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first ten items are exempt from the alpha-in animation, so the initial page of
        // header items and comments appears without fading.
        adapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // finish a pending scroll so the target item ends up at the top
                if (scrollPending) {
                    scrollPending = false;
                    // The pending scroll is finished on the first onScrolled after
                    // scrollToPosition, which is why scrollTarget must already hold the target. n is the
                    // target's child index counted from the value layoutManager.findFirstVisibleItemPosition() gives now.
                    // The scrollBy only runs when that child exists, and it moves the child's top
                    // edge to the top of the list.
                    int n = scrollTarget - layoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(n).getTop());
                    }
                }
            }
        });
    }

    final void onEmptyClick(View v) {
        onRefresh();
    }

    final void onErrorClick(View v) {
        onRefresh();
    }

    /**
     * Item type 1 opens the author page for video.member.id, and type 3 opens the News stored in
     * that item; clicks on other types do nothing.
     */
    final void onItemClick(BaseQuickAdapter ba, View view, int position) {
        final ContentItem item = (ContentItem) adapter.getItem(position);
        if (item.getItemType() == 1) {
            ContentNavigator.openAuthorPage(String.valueOf(video.member.id));
        } else if (item.getItemType() == 3) {
            final News n = ((ContentItem) adapter.getData().get(position)).news;
            ContentNavigator.openNewsDetail(n);
        }
    }

    /**
     * A follow-button click on an item of type 1 calls toggleFollow only after a login check. On
     * an item of type 4, the praise icon or count likes the comment, and its text sets it as the
     * reply target; both paths skip the login check that the long-press menu applies.
     */
    final void onItemChildClick(BaseQuickAdapter ba, View view, int position) {
        ContentItem item = (ContentItem) adapter.getItem(position);
        if (item.getItemType() == 1) {
            //关注
            if (view.getId() == R.id.tv_follow) {
                if (LoginChecker.isLoggedIn()) toggleFollow();
            }
        } else if (item.getItemType() == 4) {
            if (view.getId() == R.id.tv_praise_count || view.getId() == R.id.iv_praise) {
                //点赞
                likeComment(((ContentItem) adapter.getItem(position)).comment);
            } else if (view.getId() == R.id.tv_content) {
                //回复
                setReplyTarget(((ContentItem) adapter.getItem(position)).comment);
            }
        }
    }

    /**
     * Only the content text of an item of type 4 opens the comment menu; the method returns true
     * in every case, so each long click is consumed.
     */
    final boolean onItemChildLongClick(BaseQuickAdapter ba, View view, int position) {
        if (((ContentItem) adapter.getItem(position)).getItemType() == 4
                && view.getId() == R.id.tv_content) {
            showCommentMenu(((ContentItem) adapter.getItem(position)).comment, 1);
        }
        return true;
    }

    /**
     * Shows the collected or uncollected icon according to has_like, and shows the comment count
     * only when it is above zero. It does nothing before a video is loaded, and any exception
     * leaves the bar as it was.
     */
    private void updateActionBar() {
        try {
            if (video != null) {
                //收藏
                Glide.with(this).load(video.has_like == 1 ? R.drawable.details_encollect : R.drawable.details_collect).into(ivCollect);
                //评论数
                if (video.comment_num > 0) {
                    tvCommentCount.setText(String.valueOf(video.comment_num));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }
                llCommentBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a cover image, replaces the OrientationUtils, configures the GSY player with the
     * video's hd url and title, then starts playback. Rotation stays disabled until onPrepared
     * enables it, and the video's addresses.hd must be present.
     */
    private void initPlayer() {
        if (video != null) {
            ImageView coverImage = new ImageView(this);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(this, video.cover, coverImage);

            detailPlayer.getTitleTextView().setVisibility(View.GONE);
            //设置返回键
            detailPlayer.getBackButton().setOnClickListener(this::onBackClick);
            //设置旋转
            if (orientationUtils != null) orientationUtils.releaseListener();
            orientationUtils = new OrientationUtils(this, detailPlayer);

            //设置旋转
            orientationUtils.setEnable(false);

            // Touch gestures are on, auto-rotation and the full-screen animation are off, a lock
            // button is shown in full screen, seeking uses a ratio of 1.0, and the stream is not
            // cached while it plays.
            new GSYVideoOptionBuilder().setThumbImageView(coverImage)
                    .setIsTouchWiget(true).setRotateViewAuto(false)
                    .setLockLand(false).setShowFullAnimation(false)
                    .setNeedLockFull(true).setSeekRatio(1.0f)
                    .setUrl(video.addresses.hd.url).setCacheWithPlay(false)
                    .setVideoTitle(video.title)
                    .setStandardVideoAllCallBack(new VideoPlayCallback() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Turning rotation on only here keeps a device rotation from switching
                            // orientation before the video is ready; isPlay then marks the player
                            // as live for the lifecycle methods.
                            orientationUtils.setEnable(true);
                            isPlay = true;
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                        }

                        @Override
                        public void onClickSeekbar(String url, Object... objects) {
                            super.onClickSeekbar(url, objects);
                            seekedByUser = true;
                        }

                        @Override
                        public void onTouchScreenSeekPosition(String url, Object... objects) {
                            super.onTouchScreenSeekPosition(url, objects);
                            seekedByUser = true;
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            // Reaching the end of the video is the only trigger for the read
                            // reward, and requestReadReward itself skips the request if the user
                            // has seeked.
                            requestReadReward();
                        }

                        @Override
                        public void onClickStartError(String url, Object... objects) {
                            super.onClickStartError(url, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            if (orientationUtils != null) {
                                // Leaving full screen through the player also returns the screen
                                // to portrait.
                                orientationUtils.backToProtVideo();
                            }
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    if (orientationUtils != null) {
                        // While the screen lock is on, rotation handling is disabled, and
                        // unlocking turns it back on.
                        orientationUtils.setEnable(!lock);
                    }
                }
            }).build(detailPlayer);

            detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();

                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    detailPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
                }
            });
            detailPlayer.startPlayLogic();
        }
    }

    final void onBackClick(View v) {
        ActivityLauncher.finishActivity(this);
    }

    /**
     * 阅读奖励
     */
    private void requestReadReward() {
        // memberId is empty when no user info is loaded. memberIdCopy exists because memberId is
        // reassigned and so cannot be captured by the anonymous callback, which needs it for the
        // analytics event.
        if (!seekedByUser) {
            String memberId = "";
            if (AppConfig.userInfo != null && !TextUtils.isEmpty(AppConfig.userInfo.member_id)) {
                memberId = AppConfig.userInfo.member_id;
            }
            final String memberIdCopy = memberId;

            ApiClient.getInstance().requestContentRead(newsCid, newsKey, memberId, "", new SimpleCallBack() {
                @Override
                public void onError(ApiException error) {
                    LogUtils.d("requestContentRead error:" + CommonUtils.handleErrorMsg(error));
                }

                @Override
                public void onSuccess(Object data) {
                    try {
                        ResultData amt = (ResultData) data;
                        // The amount is parsed as an integer: "5" shows the reward toast and logs
                        // the event, while "0" or an empty string does nothing. A value like "1.5"
                        // throws NumberFormatException, which is caught, so no toast appears.
                        if (!TextUtils.isEmpty(amt.amount) && Integer.parseInt(amt.amount) > 0) {
                            DialogHelper.showRewardToast(VideoDetailActivity.this, "阅读奖励", amt.amount);

                            HashMap<String, String> map = new HashMap();
                            map.put("memberId", memberIdCopy);
                            MobclickAgent.onEvent(AppApplication.getAppContext(), "Read_Video_Reward_Count", map);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            });
        }
    }

    /**
     * The base class handles the click first; after that, the comment icon and the comment count
     * both scroll to the comment section.
     */
    @OnClick(value = {R.id.iv_more, R.id.iv_comment_count, R.id.tv_comment_count, R.id.iv_share, R.id.iv_collect, R.id.tv_send})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_more:
                showMoreMenu();
                break;
            case R.id.iv_comment_count:
            case R.id.tv_comment_count:
                scrollToComments();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_collect:
                toggleCollect();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    @OnClick(value = R.id.iv_tributary)
    public void tributaryClick() {
        // The income page opens only when LoginChecker passes, and its url comes from the server
        // configuration.
        if (LoginChecker.isLoggedIn(false)) {
            ContentNavigator.openWebPage("我的收入", AppConfig.serverConfig.h5_url.coin_details);
        }
    }

    /**
     * 评论操作
     */
    public void showCommentMenu(Comment comment, int type) {
        // Each menu action, whether reply, praise or complaint, first requires a logged-in user; a
        // complaint opens the rules page with the comment id as a query parameter.
        DialogHelper.showOperationDialog(this, type, new CommentActionListener() {
            @Override
            public void onReply() {
                if (LoginChecker.isLoggedIn()) {
                    setReplyTarget(comment);
                }
            }

            @Override
            public void onPraise() {
                if (LoginChecker.isLoggedIn()) {
                    likeComment(comment);
                }
            }

            @Override
            public void onComplain() {
                if (LoginChecker.isLoggedIn()) {
                    ContentNavigator.openWebPage("投诉", AppConstants.COMMENT_RULES_URL + "?comment_id=" + comment.comment_id);
                }
            }
        });
    }

    private void setReplyTarget(Comment comment) {
        showInputHint(!TextUtils.isEmpty(comment.nickname) ? MessageFormat.format("@{0}", comment.nickname) : "回复");
        replyTarget = comment;
    }

    /**
     * An empty hint leaves the current hint unchanged, and the input box still opens.
     */
    private void showInputHint(String hint) {
        if (!TextUtils.isEmpty(hint)) etContent.setHint(hint);
        // The Handler is bound to the calling thread's looper. openInput runs 100 ms after the
        // hint is set.
        new Handler().postDelayed(this::openInput, 100);
    }

    final void openInput() {
        showInput();
    }

    /**
     * Scrolls to the first item of type 7, which buildItems places before hot comments. If none
     * exists it falls back to type 8, placed before recent comments, and if neither exists it does
     * nothing.
     */
    private void scrollToComments() {
        int index = findItemPosition(7);
        if (index == -1) index = findItemPosition(8);
        if (index != -1) {
            // scrollTarget is stored before scrolling because the scroll listener reads it once
            // scrollPending is set.
            scrollTarget = index;
            scrollToPosition(index);
        }
    }

    /**
     * Three cases depend on where n falls against fp and lp. At or before fp, scrollToPosition(n) alone is used.
     * Between fp and lp, the child at n - fp is brought to the top with scrollBy. Past lp, scrollToPosition(n)
     * runs and scrollPending is set so onScrolled can finish the move.
     */
    public void scrollToPosition(int n) {
        // Example with fp = 3 and lp = 7: n = 5 scrolls by the top of child 2, and n = 10 calls
        // scrollToPosition and leaves onScrolled to align child 10 minus the new first position.
        // When n is at or before fp, scrollToPosition alone already places the item at the top.
        int fp = layoutManager.findFirstVisibleItemPosition(), lp = layoutManager.findLastVisibleItemPosition();
        if (n <= fp) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lp) {
            int top = recyclerView.getChildAt(n - fp).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
            scrollPending = true;
        }
    }

    /**
     * Sends the current collected state, has_like == 1, so the base request can add or remove the
     * favourite. The Handler is created on the calling thread, here the UI thread of the click, so
     * handleMessage runs there.
     */
    private void toggleCollect() {
        if (video != null) {
            requestFavorite(video.has_like == 1, String.valueOf(video.id), "", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // A what value of 0 is a failure, and its obj is shown as the message when
                        // present.
                        case 0:
                            if (msg.obj != null) ToastUtils.showLong(msg.obj.toString());
                            break;
                        // On success the toast follows the old state, then has_like flips and
                        // collect_num moves with it. For example, has_like 1 with collect_num 0
                        // becomes has_like 0 with collect_num -1, which is clamped to 0 before
                        // updateActionBar redraws.
                        case 1:
                            if (video.has_like == 1) {
                                ToastUtils.showLong("取消成功");
                            } else {
                                ToastUtils.showLong("收藏成功");
                            }

                            if (video.has_like == 1) {
                                video.has_like = 0;
                            } else {
                                video.has_like = 1;
                            }

                            if (video.has_like == 1) {
                                video.collect_num++;
                            } else {
                                video.collect_num--;
                                if (video.collect_num < 0) video.collect_num = 0;
                            }

                            updateActionBar();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise it posts a top-level comment on
     * newsId, or a reply that uses the reply target's content, comment, member and referenced
     * comment ids.
     */
    private void sendComment() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入评论");
        } else {
            String contentId = newsId, commentId = "", memberId = "", refId = "";
            if (replyTarget != null) {
                contentId = replyTarget.content_id;
                commentId = String.valueOf(replyTarget.comment_id);
                memberId = String.valueOf(replyTarget.member_id);
                refId = String.valueOf(replyTarget.ref_comment_id);
            }
            submitComment(contentId, content, "", commentId, memberId, refId, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        String jsonString = result.toString();
                        // Only a body that passes checkResponseData closes the input, which also
                        // clears replyTarget; on any other body the server message is shown and
                        // the input stays open with its text.
                        if (CommonUtils.checkResponseData(jsonString)) {
                            hideInput();
                            ToastUtils.showLong("提交成功,待审核");
                        } else {
                            ToastUtils.showLong(CommonUtils.getResponseMsg(jsonString));
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (!TextUtils.isEmpty(message)) ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * Follows or unfollows the video's author depending on has_follow. The loading dialog stays up
     * until either callback, and on success the flag flips, the whole list is refreshed so the
     * author item redraws, and event 107 is posted. It assumes video and video.member are loaded.
     */
    private void toggleFollow() {
        if (video.has_follow == 1) {
            LoadingDialog.show();
            ApiClient.getInstance().cancelFollow(String.valueOf(video.member.id), new SimpleCallBack<List<ResultData>>() {
                @Override
                public void onError(ApiException error) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                    LoadingDialog.stop();
                }

                @Override
                public void onSuccess(List<ResultData> data) {
                    video.has_follow = 0;
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLong("取消成功");
                    LoadingDialog.stop();
                    EventManager.post(107);
                }
            });
        } else {
            LoadingDialog.show();
            ApiClient.getInstance().addFollow(String.valueOf(video.member.id), new SimpleCallBack<List<ResultData>>() {
                @Override
                public void onError(ApiException error) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                    LoadingDialog.stop();
                }

                @Override
                public void onSuccess(List<ResultData> data) {
                    video.has_follow = 1;
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLong("关注成功");
                    LoadingDialog.stop();
                    EventManager.post(107);
                }
            });
        }
    }

    /**
     * A null comment is ignored, and an already liked comment only shows a toast. Otherwise the
     * like is sent, and on success the comment is marked liked and its count is raised locally
     * without reloading the list.
     */
    private void likeComment(Comment comment) {
        if (comment != null) {
            if (comment.has_liked == 1) {
                ToastUtils.showLong("您已经点过赞了");
            } else {
                ApiClient.getInstance().praiseComment(String.valueOf(comment.content_id), String.valueOf(comment.comment_id), "add", new SimpleCallBack<List<ResultData>>() {
                    @Override
                    public void onError(ApiException error) {
                        ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                    }

                    @Override
                    public void onSuccess(List<ResultData> data) {
                        comment.has_liked = 1;
                        comment.like_num++;
                        adapter.notifyDataSetChanged();
                        ToastUtils.showLong("点赞成功");
                    }
                });
            }
        }
    }

    /**
     * Resets paging and restarts the whole chain from the video request, so a refresh also reloads
     * recommendations and the hot list.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestVideo();
    }

    /**
     * Only comments are fetched for later pages; the video, recommendations and hot comments keep
     * their page-1 values.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        requestComments();
    }

    private void requestVideo() {
        // On success the spinner is not stopped here, because requestRecommend sets it again and
        // requestComments stops it at the end of the chain.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance().requestVideoDetail(String.valueOf(newsId), new SimpleCallBack<Video>() {
            @Override
            public void onError(ApiException error) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Video data) {
                video = data;

                updateActionBar();

                // Once the player has reached onPrepared, a pull-to-refresh keeps the current
                // playback instead of rebuilding the player.
                if (!isPlay) {
                    initPlayer();
                }

                //推荐视频
                requestRecommend();

                //上报播放
                if (LoginChecker.isLoggedIn(false)) {
                    recordView();
                }

                //统计阅读量
                MobclickAgent.onEvent(AppApplication.getAppContext(), "Read_Video_Count");
            }
        });
    }

    /**
     * 视频播放上报
     */
    private void recordView() {
        // Reports a view only when a video is loaded; memberId falls back to empty, and both
        // outcomes are only logged.
        if (video != null) {
            String memberId = "";
            if (AppConfig.userInfo != null && !TextUtils.isEmpty(AppConfig.userInfo.member_id)) {
                memberId = AppConfig.userInfo.member_id;
            }
            ApiClient.getInstance().requestContentView(newsCid, newsKey, memberId, "", new SimpleCallBack<ResultData>() {
                @Override
                public void onError(ApiException error) {
                    LogUtils.d("requestContentView error:" + CommonUtils.handleErrorMsg(error));
                }

                @Override
                public void onSuccess(ResultData data) {
                    LogUtils.d("requestContentView success");
                }
            });
        }
    }

    /**
     * 推荐视频
     */
    private void requestRecommend() {
        // Both outcomes continue with requestComments, so a failed recommendation request never
        // blocks the comment list and simply leaves newsGroup unchanged.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance().requestContentRecommend("3", new SimpleCallBack<NewsGroup>() {
            @Override
            public void onError(ApiException error) {
                LogUtils.d("requestContentReCommend error：" + CommonUtils.handleErrorMsg(error));
                requestComments();
            }

            @Override
            public void onSuccess(NewsGroup data) {
                newsGroup = data;
                requestComments();
            }
        });
    }

    /**
     * 热评及最新评论
     */
    private void requestComments() {
        // On error it still calls showComments with null, so page 1 either builds its header items
        // or shows the empty view, and a later page ends load-more. A null body on success
        // displays nothing but still stops the spinner.
        ApiClient.getInstance().requestHotList(String.valueOf(newsId), String.valueOf(pageIndex), "1", new SimpleCallBack<CommentGroup>() {
            @Override
            public void onError(ApiException error) {
                LogUtils.d("requestHotList error：" + CommonUtils.handleErrorMsg(error));
                showComments(null);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(CommentGroup data) {
                if (data != null) {
                    // The hot list is only replaced on page 1, so later pages append recent
                    // comments under the same hot section.
                    if (pageIndex == 1) hotComments = data.hot;
                    showComments(data.recent);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Page 1 replaces all adapter data, while later pages append to it. A non-empty recent list
     * lets load-more continue, and an empty or null one ends it. For example, if page 2 returns no
     * comments, loadMoreEnd stops further paging.
     */
    private void showComments(List<Comment> comments) {
        // The empty view shows only on page 1 when there is no recommendation group, no hot
        // comments and no recent comments. A non-null newsGroup whose data is empty still counts as
        // content here.
        if (pageIndex == 1 && newsGroup == null && (hotComments == null || hotComments.size() <= 0) && (comments == null || comments.size() <= 0)) {
            // Clearing the data before setting the empty view leaves only that view, and the
            // comment bar is hidden because there is nothing to act on.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
            llCommentBar.setVisibility(View.GONE);
        } else {
            if (pageIndex == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.addData(buildItems(comments));
                if (comments != null && comments.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.addData(buildItems(comments));
                if (comments != null && comments.size() > 0) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
            headerAdded = false;
        }
    }

    /**
     * On page 1 the order is: the video item (type 1) if loaded, a type-6 item, a type-2 header
     * with one type-3 item per recommendation, then a type-7 header with one type-4 item per hot
     * comment. Recent comments follow as type-4 items, preceded by a type-8 header only on page 1.
     * Example: page 1 with a video, 2 recommendations, 1 hot and 3 recent comments gives 11 items.
     */
    private List<ContentItem> buildItems(List<Comment> comments) {
        List<ContentItem> items = new ArrayList<>();
        if (pageIndex == 1 && !headerAdded) {
            if (video != null)
                items.add(new ContentItem(1, video));
            items.add(new ContentItem(6));
            if (newsGroup != null && newsGroup.data != null && newsGroup.data.size() > 0) {
                items.add(new ContentItem(2, "- 相关视频 -"));
                for (int t = 0; t < newsGroup.data.size(); t++) {
                    items.add(new ContentItem(3, newsGroup.data.get(t)));
                }
            }
            if (hotComments != null && hotComments.size() > 0) {
                items.add(new ContentItem(7, "- 热门评论 -"));
                for (int t = 0; t < hotComments.size(); t++) {
                    items.add(new ContentItem(4, hotComments.get(t)));
                }
            }
        }
        if (comments != null && comments.size() > 0) {
            if (pageIndex == 1) {
                items.add(new ContentItem(8, "- 最新评论 -"));
            }
            for (int t = 0; t < comments.size(); t++) {
                items.add(new ContentItem(4, comments.get(t)));
            }
        }
        return items;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostEvent msg) {
        switch (msg.what) {
            case 110:
                int count = Integer.parseInt(String.valueOf(msg.object));
                // This plays the diverge animation from ivTributary with that count.
                DivergeAnimator.getInstance().prepare(this, divergeView, ivTributary, count).start();
                break;
        }
    }

    /**
     * Returns the adapter index of the first item with the given type, or -1 when the adapter or
     * its data is missing, the list is empty, or no item matches.
     */
    private int findItemPosition(int itemType) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= 0) {
            return -1;
        } else {
            for (int t = 0; t < adapter.getData().size(); t++) {
                if (((ContentItem) adapter.getData().get(t)).getItemType() == itemType) {
                    return t;
                } else {
                    continue;
                }
            }
            return -1;
        }
    }

    /**
     * Portrait is restored first. If backFromWindowFull reports that it closed the full-window
     * player, nothing more happens; otherwise an open input box is closed, and only when none is
     * open is the activity finished.
     */
    @Override
    public void onBackPressedSupport() {
        if (orientationUtils != null) orientationUtils.backToProtVideo();
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            if (llInputBox.getVisibility() == View.VISIBLE) {
                hideInput();
            } else {
                ActivityLauncher.finishActivity(this);
            }
        }
    }

    /**
     * Clearing replyTarget makes the next send a top-level comment again.
     */
    @Override
    protected void hideInput() {
        super.hideInput();
        replyTarget = null;
    }


    /**
     * Pauses whichever player is active, full-window or inline, and ignores any error from it;
     * isPause then blocks configuration changes from reaching the player.
     */
    @Override
    protected void onPause() {
        try {
            getVideoPlayer().onVideoPause();
        } catch (Exception ignored) {
        }
        super.onPause();
        isPause = true;
    }

    /**
     * Resumes the active player the same way before clearing isPause.
     */
    @Override
    protected void onResume() {
        try {
            getVideoPlayer().onVideoResume();
        } catch (Exception ignored) {
        }
        super.onResume();
        isPause = false;
    }

    /**
     * The player is released only if it was ever prepared. Orientation listening and the preview
     * player are released as well, and errors are ignored so the static instance is still cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (isPlay) getVideoPlayer().release();
            if (orientationUtils != null) orientationUtils.releaseListener();
            GSYPreViewManager.instance().releaseMediaPlayer();
        } catch (Exception ignored) {
        }
        if (instance == this) instance = null;
    }

    /**
     * Configuration changes reach the player only while it is playing and not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    /**
     * Returns the full-window player while one exists, otherwise the inline player, so the
     * lifecycle calls act on the visible one.
     */
    private GSYVideoPlayer getVideoPlayer() {
        return detailPlayer.getFullWindowPlayer() != null ? detailPlayer.getFullWindowPlayer() : detailPlayer;
    }

    //region 菜单
    private void showShareDialog() {
        // Does nothing when the dialog returns null or no video is loaded; every branch reads the
        // share link data from video.share_config.wb.
        ShareDialog.getInstance().show(this, "video", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && video != null) {
                    // These four result strings are commands. Any other result is passed to
                    // shareToPlatform as the share target.
                    if (result.toString().equals("SHARE_TYPE_COPY")) {
                        copyLink(video.share_config.wb.share_url);
                    } else if (result.toString().equals("SHARE_TYPE_SYSTEM")) {
                        CommonUtils.shareText(VideoDetailActivity.this, video.share_config.wb.share_title + video.share_config.wb.share_url);
                    } else if (result.toString().equals("SHARE_TYPE_DISLIKE")) {
                        if (LoginChecker.isLoggedIn())
                            dislikeVideo();
                    } else if (result.toString().equals("SHARE_TYPE_COMPLAIN")) {
                        if (LoginChecker.isLoggedIn())
                            ContentNavigator.openWebPage("投诉", AppConfig.serverConfig.h5_url.report + "?content_id=" + video.id);
                    } else {
                        String shareCover = video.share_config.wb.cover != null ? video.share_config.wb.cover : "";
                        // String.valueOf turns a null title or description into the text "null"
                        // rather than throwing.
                        shareToPlatform(VideoDetailActivity.this, result.toString(), String.valueOf(video.share_config.wb.share_title),
                                String.valueOf(video.share_config.wb.share_desc), shareCover, video.share_config.wb.share_url, new ResultCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        ToastUtils.showLong("分享成功");
                                        // A share is only reported after shareToPlatform reports success.
                                        reportShare(String.valueOf(video.id));
                                    }

                                    @Override
                                    public void onError(String message) {
                                        LogUtils.d("OperationShare Failed:" + message);
                                        ToastUtils.showLong("分享失败，请重试");
                                    }
                                });
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Skips an empty id; the report's outcome is only logged and does not change the screen.
     */
    public void reportShare(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            ApiClient.getInstance().requestShareReport(contentId, new SimpleCallBack<List<ResultData>>() {
                @Override
                public void onError(ApiException error) {
                    LogUtils.d("requestShareReport error");
                }

                @Override
                public void onSuccess(List<ResultData> data) {
                    LogUtils.d("requestShareReport success");
                }
            });
        }
    }

    /**
     * 不感兴趣
     */
    private void dislikeVideo() {
        // The dislike dialog returns the chosen reason as its result, and a non-null reason is
        // sent through reportDislike.
        showDislikeDialog(this, "video", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) reportDislike(result.toString());
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Sends the reason as feedback on the video with the loading dialog shown until either
     * callback. A body that fails checkResponseData shows the server's message instead of the
     * success toast.
     */
    private void reportDislike(String reason) {
        LoadingDialog.show();
        ApiClient.getInstance().submitFeedback(String.valueOf(video.id), "3", "", reason, new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException error) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                LoadingDialog.stop();
            }

            @Override
            public void onSuccess(String data) {
                if (CommonUtils.checkResponseData(data)) {
                    ToastUtils.showLong("操作成功");
                } else {
                    ToastUtils.showLong(CommonUtils.getResponseMsg(data));
                }
                LoadingDialog.stop();
            }
        });
    }

    private void showMoreMenu() {
        // A font size picked in the dialog arrives through onSuccess and is saved under
        // SETTING_FONT_SIZE.
        FontSizeDialog.getInstance().show(this, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null)
                    AppApplication.getSPUtils().put("SETTING_FONT_SIZE", result.toString());
            }

            @Override
            public void onError(String message) {
                // onError carries menu commands: "complaint" opens the report page for a loaded
                // video after a login check, "dislike" starts the dislike flow, and any other
                // non-empty string is saved as the font size.
                if (!TextUtils.isEmpty(message)) {
                    if (message.equals("complaint")) {
                        if (video != null && LoginChecker.isLoggedIn()) {
                            ContentNavigator.openWebPage("投诉", AppConfig.serverConfig.h5_url.report + "?content_id=" + video.id);
                        }
                    } else if (message.equals("dislike")) {
                        // Unlike the share menu, this path calls dislikeVideo without a login
                        // check; like the complaint, it needs a loaded video.
                        if (video != null) dislikeVideo();
                    } else {
                        AppApplication.getSPUtils().put("SETTING_FONT_SIZE", message);
                    }
                }
            }
        });
    }
    //endregion
}
