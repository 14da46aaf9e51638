/*
 * Shows one news article in a WebView header above a paged comment list, with a bottom bar for
 * commenting, favoriting, sharing and font size. initView reads the news id from the intent,
 * builds the list, adapter and WebView, then loadNewsDetail fetches the article. A successful load
 * fills the bar, loads the article URL into the header and calls loadComments for page
 * commentPage. showComments rebuilds the list on page 1 and appends on later pages, and
 * buildCommentItems adds section titles and hot comments only on page 1. The fields news,
 * hotComments, commentPage, replyTarget and scrollTarget carry state between the network callbacks
 * and the click handlers.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.listener.CommentActionListener;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.ad.AppConstants;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.ralnoro.ydxw.util.DivergeAnimator;
import com.ralnoro.ydxw.utils.GsonUtil;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.CommentGroup;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.VideoDetailAdapter;
import com.ralnoro.ydxw.ui.adapter.item.ContentItem;
import com.ralnoro.ydxw.ui.widget.DivergeView;
import com.ralnoro.ydxw.ui.widget.FontSizeDialog;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.ui.widget.ShareDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two listener interfaces let the swipe layout call onRefresh and the adapter's load-more
 * footer call onLoadMoreRequested.
 */
public class NewsDetailActivity extends BaseDetailActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * onDestroy clears this only while it still points at this instance, so destroying an older
     * screen leaves a newer screen's reference in place.
     */
    public static NewsDetailActivity activeInstance = null;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.divergeView)
    DivergeView divergeView;
    @BindView(R.id.iv_tributary)
    ImageView ivTributary;
    @BindView(R.id.ll_comment_bar)
    RelativeLayout llCommentBar;
    @BindView(R.id.ll_comment_operate)
    LinearLayout llCommentOperate;
    private VideoDetailAdapter detailAdapter;
    private View emptyView;
    private View errorView;
    /**
     * One-based comment page; 1 makes showComments rebuild the list with hot comments and titles,
     * and higher values append.
     */
    private int commentPage = 1;
    private String newsId = "";
    private News news = null;
    /**
     * Replaced only when page 1 arrives, so later pages keep the hot list from page 1; it becomes
     * null if the response has no hot list.
     */
    private List<Comment> hotComments = new ArrayList<>();
    /**
     * buildCommentItems leaves out hot comments while this is true; showComments resets it to
     * false after each page.
     */
    private boolean hotCommentsHidden = false;
    private LinearLayoutManager layoutManager = null;
    /**
     * Adapter position of the scroll target, header count included, read again by the scroll
     * listener to finish a deferred scroll.
     */
    private int scrollTarget = 0;

    /**
     * Set by replyTo and cleared by hideInput; while it is non-null, sendComment posts the text as
     * a reply to this comment.
     */
    private Comment replyTarget = null;
    private WebView webView = null;
    /**
     * Counts the extra reload done in onPageFinished and stops it after one.
     */
    private int pageLoadCount = 0;
    /**
     * Set when the target row was off screen, so the next onScrolled call can align it to the top.
     */
    private boolean scrollToCommentPending =false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        // Set on every initView, so it refers to the most recently created instance until that one
        // is destroyed.
        activeInstance = this;
        setTitle("");
        // The arguments are read first because loadNewsDetail sends newsId, and the views are set
        // up before the load because the callbacks use the adapter and the swipe layout.
        readIntentArgs();
        setupViews();
        loadNewsDetail();
    }

    private void readIntentArgs() {
        // A missing extras bundle makes getString throw on null and lands in the catch; a bundle
        // without the key instead leaves newsId null.
        try {
            Bundle bundle = getIntent().getExtras();
            newsId = bundle.getString("NEWS_ID_KEY");
        } catch (Exception e) {
            ToastUtils.showLong("参数缺失");
            ActivityLauncher.finishActivity(this);
        }
    }

    private void setupViews() {
        llCommentOperate.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // attaches this view as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(v -> onEmptyViewClick(v));

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(v -> onErrorViewClick(v));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter starts empty, and the load-more listener is tied to recyclerView so reaching
        // the end of the list triggers onLoadMoreRequested.
        detailAdapter = new VideoDetailAdapter(new ArrayList<>());
        detailAdapter.setLoadMoreView(new LoadMoreFooterView());
        detailAdapter.setOnLoadMoreListener(this, recyclerView);
        detailAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first ten items are shown without the fade-in animation.
        detailAdapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        detailAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        detailAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onItemChildLongClick(adapter, view, position));

        // Finishes the second step of scrollToPosition: once the row is laid out after a jump, it
        // is pulled up to the top edge.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果需要滑动，则滑动到目标点
                if (scrollToCommentPending){
                    scrollToCommentPending =false;
                    // For example, scrollTarget 12 with first visible 9 gives n = 3, the fourth
                    // attached child.
                    int n = scrollTarget - layoutManager.findFirstVisibleItemPosition();// 目标位置相对第一个可见项的偏移
                    // If the target is still not among the attached children, the pending scroll
                    // is dropped instead of reading a missing child.
                    if (n >= 0 && n < recyclerView.getChildCount()){
                        View childAt = recyclerView.getChildAt(n);
                        //这个就是与顶部的距离
                        recyclerView.scrollBy(0, childAt.getTop());
                    }
                }

            }
        });
        // Runs after the adapter exists because setupWebView adds the WebView as the adapter's
        // header.
        setupWebView();
    }

    final void onErrorViewClick(View v) {
        onRefresh();
    }

    final void onEmptyViewClick(View v) {
        onRefresh();
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContentItem contentInfo = detailAdapter.getItem(position);
    }

    /**
     * Only comment rows react. The praise icon or count likes the comment. Tapping the text opens
     * a reply without a login check, while the comment icon opens one only after LoginChecker
     * passes.
     */
    final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 类型 4 为评论项
        if (detailAdapter.getItem(position).getItemType() == 4) {
            if (view.getId() == R.id.tv_praise_count || view.getId() == R.id.iv_praise) {
                likeComment(detailAdapter.getItem(position).comment);
            } else if (view.getId() == R.id.tv_content) {
                replyTo(detailAdapter.getItem(position).comment);
            } else if (view.getId() == R.id.iv_comment) {
                if (LoginChecker.isLoggedIn()) {
                    replyTo(detailAdapter.getItem(position).comment);
                }
            }
        }
    }


    /**
     * Returning true consumes the long press; a long press on the text opens the comment menu with
     * type 1.
     */
    final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (detailAdapter.getItem(position).getItemType() == 4) {
            if (view.getId() == R.id.tv_content) {
                showCommentMenu(detailAdapter.getItem(position).comment, 1);
            }
        }
        return true;
    }

    private void loadNewsDetail() {
        // The spinner is stopped by the comment request's callbacks or, on failure, by onError
        // here.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance().getNews(newsId, "1", new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cast to a raw List picks the more specific onSuccess(List) overload below,
                // so this call does not recurse into itself.
                onSuccess((List) result);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                swipeRefreshLayout.setRefreshing(false);
                // Passing true also drops the WebView header, so a failed load shows only the
                // empty view.
                showEmptyState(true);
            }

            public void onSuccess(List<News> list) {
                onNewsLoaded(list);
            }
        });
    }

    private void onNewsLoaded(List<News> list) {
        // An empty or null list leaves news at its previous value, so a refresh that returns
        // nothing keeps showing the article already loaded.
        if (list != null && list.size()>0){
            news = list.get(0);
        }
        if (news != null) {
            showNewsInfo();
            loadNewsUrl();
            // Comments are requested only once an article exists; their callbacks turn off the
            // refresh spinner.
            loadComments();

            // Logged on each successful load, refreshes included.
            com.umeng.analytics.MobclickAgent.onEvent(AppApplication.getAppContext(), "Read_News_Count");
        } else {
            showEmptyState(true);
        }
    }

    private void setupWebView() {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page itself navigates to goes to ContentNavigator.route, and returning true
                // keeps the WebView from following it. Calls to loadUrl from this class still load
                // directly.
                ContentNavigator.route(NewsDetailActivity.this, url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 首次加载完成后再加载一次
                if(pageLoadCount<1){
                    pageLoadCount++;
                    // The reload finishes with pageLoadCount at 1, so this branch does not run
                    // again.
                    webView.loadUrl(url);
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(AppConstants.USER_AGENT);
        // Wide viewport together with overview mode fits the page to the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Maps the stored setting to a WebView size: normal to NORMAL, middle to LARGER, large to
        // LARGEST, and any other value, such as small, to SMALLER.
        String size = AppApplication.getSPUtils().getString("SETTING_FONT_SIZE", "normal");
        WebSettings.TextSize fontSize = WebSettings.TextSize.SMALLER;
        if (size.equalsIgnoreCase("normal")) {
            fontSize = WebSettings.TextSize.NORMAL;
        } else if (size.equalsIgnoreCase("middle")) {
            fontSize = WebSettings.TextSize.LARGER;
        } else if (size.equalsIgnoreCase("large")) {
            fontSize = WebSettings.TextSize.LARGEST;
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setTextSize(fontSize);

        // setupWebView runs only from initView, so this is where the WebView becomes the adapter's
        // only header. showEmptyState(true) removes it, and loadNewsUrl puts it back.
        if (detailAdapter.getHeaderLayoutCount()<1){
            detailAdapter.addHeaderView(webView);
            detailAdapter.notifyDataSetChanged();
        }
    }

    private void loadNewsUrl() {
        if (news != null) {
            // Puts the header back if showEmptyState(true) removed it after an earlier failure.
            if (detailAdapter.getHeaderLayoutCount()<1){
                detailAdapter.addHeaderView(webView);
            }
            webView.loadUrl(news.url);
        }
    }

    private void showNewsInfo() {
        try {
            if (news != null) {
               // Picks the filled or outline collect icon from is_favorite; toggleFavorite calls
               // this again after flipping the flag.
               Glide.with(this).load(news.is_favorite ? R.drawable.details_encollect : R.drawable.details_collect).into(ivCollect);

                // A count of zero or less hides the badge instead of showing 0.
                if (news.comment_count > 0) {
                    tvCommentCount.setText(String.valueOf(news.comment_count));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    tvCommentCount.setVisibility(View.GONE);
                }
                llCommentBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Passing true also removes the header WebView, so the article stops showing along with the
     * comments until an article loads again.
     */
    private void showEmptyState(boolean removeHeader) {
        if (detailAdapter != null) {
            if (removeHeader) {
                detailAdapter.removeAllHeaderView();
            }
            // The data is cleared before the empty view is set, so the adapter has no rows and
            // displays it.
            detailAdapter.getData().clear();
            detailAdapter.notifyDataSetChanged();
            detailAdapter.setEmptyView(emptyView);
            llCommentBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The page is reset before the reload, so the comment request that follows fetches page 1
        // and rebuilds the list.
        commentPage = 1;
        loadNewsDetail();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request; if it fails, showComments(null) appends nothing
        // and ends load-more, so the page number stays advanced.
        commentPage++;
        loadComments();
    }

    private void loadComments() {
        ApiClient.getInstance().requestHotList(String.valueOf(newsId), String.valueOf(commentPage), "1", new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                onSuccess((CommentGroup) result);
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d("requestHotList error：" + CommonUtils.handleErrorMsg(e));
                // A failed request is treated as an empty page: on page 1 the list is rebuilt with
                // only the hot comments, and load-more ends.
                showComments(null);

                swipeRefreshLayout.setRefreshing(false);
            }

            public void onSuccess(CommentGroup commentGroup) {
                // A null group leaves the list unchanged; only the spinner is stopped.
                if (commentGroup != null) {
                    //首页才显示热门
                    if (commentPage == 1) {
                        hotComments = commentGroup.hot;
                    }
                    showComments(commentGroup.recent);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showComments(List<Comment> commentList) {
        // The empty view appears only when there is no article, no hot comment and no recent
        // comment together; otherwise comments are shown.
        if (news == null && (hotComments == null || hotComments.size() <= 0) && (commentList == null || commentList.size() <= 0)) {
            detailAdapter.getData().clear();
            detailAdapter.notifyDataSetChanged();
            detailAdapter.setEmptyView(emptyView);
            llCommentBar.setVisibility(View.GONE);
        } else {
            if (commentPage == 1) {
                // Page 1 replaces everything, including rows from earlier pages, so a refresh does
                // not duplicate comments.
                detailAdapter.getData().clear();
                detailAdapter.notifyDataSetChanged();

                detailAdapter.addData(buildCommentItems(commentList));
                //调整分页参数
                if (commentList != null && commentList.size() > 0) {
                    detailAdapter.loadMoreComplete();
                } else {
                    // An empty page ends load-more, so the footer shows its end state and no
                    // further pages are requested.
                    detailAdapter.loadMoreEnd();
                }
            } else {
                // Later pages append recent comments only, since buildCommentItems adds titles and
                // hot rows only when commentPage is 1.
                detailAdapter.addData(buildCommentItems(commentList));
                //调整分页参数
                if (commentList != null && commentList.size() > 0) {
                    detailAdapter.loadMoreComplete();
                } else {
                    detailAdapter.loadMoreEnd();
                }
            }
            hotCommentsHidden = false;
        }
    }

    // 类型 7 为热门评论标题，8 为最新评论标题，4 为评论项
    private List<ContentItem> buildCommentItems(List<Comment> commentList) {
        // For example, page 1 with 2 hot and 3 recent comments gives 7 rows: hot title, 2
        // comments, recent title, 3 comments. Page 2 with 3 recent comments gives just those 3
        // rows.
        List<ContentItem> list = new ArrayList<>();
        if ((commentPage == 1) && !hotCommentsHidden && hotComments != null && hotComments.size() > 0) {
            list.add(new ContentItem(7, "- 热门评论 -"));
            for (int i = 0; i < hotComments.size(); i++) {
                list.add(new ContentItem(4, hotComments.get(i)));
            }
        }

        if (commentList != null && commentList.size() > 0) {
            if (commentPage == 1) {
                // The recent title is added only on page 1 and only when that page has comments,
                // so scrollToComments may find the hot title alone.
                list.add(new ContentItem(8, "- 最新评论 -"));
            }
            for (int i = 0; i < commentList.size(); i++) {
                list.add(new ContentItem(4, commentList.get(i)));
            }
        }
        return list;
    }

    private void likeComment(Comment comment) {
        if (comment == null) {
            return;
        }
        // A has_liked of 1 blocks a second like locally without any request.
        if (comment.has_liked == 1) {
            ToastUtils.showLong("您已经点过赞了");
        } else {
            ApiClient.getInstance().praiseComment(String.valueOf(comment.content_id), String.valueOf(comment.comment_id),"add", new SimpleCallBack() {
                @Override
                public void onSuccess(Object result) {
                    onSuccess((List) result);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                }

                public void onSuccess(List<ResultData> list) {
                    // On success the local comment is updated and the whole adapter is redrawn, so
                    // the new count shows without refetching comments.
                    comment.has_liked = 1;
                    comment.like_num++;
                    detailAdapter.notifyDataSetChanged();
                    ToastUtils.showLong("点赞成功");
                }
            });
        }
    }

    @Override
    @OnClick(value = {R.id.iv_more,R.id.iv_share,R.id.iv_collect,R.id.tv_send,R.id.iv_comment_count,R.id.tv_comment_count})
    public void onViewClicked(View v) {
        // The base class handles the click first; the switch then runs this screen's own action
        // for the same id.
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.iv_more:
                showFontSizeDialog();
                break;
            case R.id.iv_comment_count:
            case R.id.tv_comment_count:
                scrollToComments();
                break;
            case R.id.iv_collect:
                toggleFavorite();
                break;
            case R.id.iv_share:
                shareNews();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            default:
                break;
        }
    }

    @OnClick(value = {R.id.iv_tributary})
    public void tributaryClick(){
        // The income page opens only after the login check passes; its URL comes from the server
        // config.
        if (LoginChecker.isLoggedIn(false)){
            ContentNavigator.openWebPage("我的收入", AppConfig.serverConfig.h5_url.coin_details);
        }
    }

    private void scrollToComments() {
        // Prefers the hot-comment title and falls back to the recent title; if neither exists,
        // nothing scrolls.
        int pos = findItemIndex(7);
        if (pos == -1) {
            pos = findItemIndex(8);
        }
        if (pos != -1) {
            // Data indexes exclude headers, so the header count is added. With the WebView header
            // and the hot title at data index 0, the target is adapter position 1.
            scrollTarget = pos + detailAdapter.getHeaderLayoutCount();
            scrollToPosition(scrollTarget);
        }
    }

    /**
     * Linear search returning the data index of the first row with the given type, or -1 when
     * there is none or the list is empty.
     */
    private int findItemIndex(int viewType) {
        if (detailAdapter != null && detailAdapter.getData() != null && detailAdapter.getData().size() > 0) {
            for (int i = 0; i < detailAdapter.getData().size(); i++) {
                if (detailAdapter.getData().get(i).getItemType() == viewType) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Three cases. At or above the first visible row, scrollToPosition brings the row to the top.
     * Within the visible range, the row's top offset is scrolled away directly. Below the screen,
     * a jump only brings the row into view, so onScrolled finishes the alignment. Example: first
     * 0, last 5, n 8 takes the third path.
     */
    public void scrollToPosition(int n) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstItem ){
            recyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            int movePosition = n - firstItem;
            // getChildAt counts only attached views, so the index is taken relative to the first
            // visible row.
            int top = recyclerView.getChildAt(movePosition).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            recyclerView.scrollToPosition(n);
            scrollToCommentPending = true;
        }
    }

    private void replyTo(Comment comment) {
        // The hint becomes @nickname, or the reply prompt when the nickname is empty; replyTarget
        // is set before the delayed input opens.
        showCommentInput(!TextUtils.isEmpty(comment.nickname) ? MessageFormat.format("@{0}", comment.nickname) : "回复");
        this.replyTarget = comment;
    }

    private void showCommentInput(String hint) {
        // An empty hint leaves whatever hint was set before.
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
        // openInput runs 100 ms after the hint is set.
        new Handler().postDelayed(() -> openInput(), 100);
    }

    final void openInput() {
        showInput();
    }
    @Override
    public void hideInput() {
        super.hideInput();
        // Clearing the target here means the next send after the input closes is a top-level
        // comment.
        replyTarget = null;
    }
    /**
     * The type is passed through to the dialog; each action checks login before it runs.
     */
    public void showCommentMenu(Comment comment, int type) {
        DialogHelper.showOperationDialog(this, type, new CommentActionListener() {
            @Override
            public void onReply() {
                if (LoginChecker.isLoggedIn()) {
                    replyTo(comment);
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
                if (LoginChecker.isLoggedIn()){
                    // The complaint page receives the comment id as a query parameter.
                    ContentNavigator.openWebPage("投诉",AppConstants.COMMENT_RULES_URL + "?comment_id=" +comment.comment_id );
                }
            }
        });
    }

    private void sendComment() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入评论");
        } else {
            // A top-level comment uses newsId with empty reply fields, while a reply takes the
            // content and ids from replyTarget.
            String contentId = newsId;
            String commentId = "";
            String memberId = "";
            String refCommentId = "";
            if (replyTarget != null) {
                contentId = replyTarget.content_id;
                commentId = String.valueOf(replyTarget.comment_id);
                memberId = String.valueOf(replyTarget.member_id);
                refCommentId = String.valueOf(replyTarget.ref_comment_id);
            }

            submitComment(contentId, content, "", commentId, memberId, refCommentId, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        String strResult = result.toString();
                        // On a success response the input is closed, which also clears
                        // replyTarget, and the comment is reported as pending review. Otherwise
                        // the server's message is shown and the typed text stays.
                        if (CommonUtils.checkResponseData(strResult)) {
                            String dataStr = CommonUtils.findValueWithKey(strResult, "data");
                            Comment comment = GsonUtil.GsonToBean(dataStr, Comment.class);
                            hideInput();
                            ToastUtils.showLong("提交成功,待审核");
                        }else{
                            String message = CommonUtils.getResponseMsg(strResult);
                            ToastUtils.showLong(message);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // An empty error message shows no toast.
                    if (!TextUtils.isEmpty(message)){
                        ToastUtils.showLong(message);
                    }
                }
            });
        }

    }

    private void toggleFavorite() {
        if (news != null) {
            // The current favorite state is sent so the request can add or remove; the Handler
            // receives the outcome as message codes.
            requestFavorite(news.is_favorite, String.valueOf(news.id), news.pv_id, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Code 0 is a failure whose message, if any, is shown.
                        case 0:
                            if (msg.obj != null) {
                                ToastUtils.showLong(msg.obj.toString());
                            }
                            break;
                        case 1:
                            // The toast is chosen from the state before the flip: true means the
                            // favorite was just removed.
                            if (news.is_favorite) {
                                ToastUtils.showLong("取消成功");
                            }else{
                                ToastUtils.showLong("收藏成功");
                            }
                            // The local flag is flipped only on success, then showNewsInfo redraws
                            // the icon.
                            news.is_favorite = !news.is_favorite;
                            showNewsInfo();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void shareNews() {
        // The dialog's result string picks the action. Copy, system share, dislike and complain
        // are matched by name, and any other value is passed to shareToPlatform as the target
        // platform.
        ShareDialog.getInstance().show(this, "newsDetail", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && news != null) {
                    if (result.toString().equals("SHARE_TYPE_COPY")) {
                        // An empty share_url is filled in from url and stays on the object for
                        // later shares.
                        if (TextUtils.isEmpty(news.share_url)){
                            news.share_url = news.url;
                        }
                        copyLink(news.share_url);
                    } else if (result.toString().equals("SHARE_TYPE_SYSTEM")) {
                        if (TextUtils.isEmpty(news.share_url)){
                            news.share_url = news.url;
                        }
                        CommonUtils.shareText(NewsDetailActivity.this, news.title + news.share_url);
                    } else if (result.toString().equals("SHARE_TYPE_DISLIKE")) {
                        if (LoginChecker.isLoggedIn()){
                            dislikeNews();
                        }
                    } else if (result.toString().equals("SHARE_TYPE_COMPLAIN")) {
                        if (LoginChecker.isLoggedIn()){
                            ContentNavigator.openWebPage("投诉", AppConfig.serverConfig.h5_url.report + "?content_id=" + news.id);
                        }
                    } else {
                        String imageUrl = "";
                        // The first cover image is used; with no covers the image URL is an empty
                        // string.
                        if (news.cover != null && news.cover.size() > 0) {
                            imageUrl = news.cover.get(0);
                        }

                        if (TextUtils.isEmpty(news.share_url)){
                            news.share_url = news.url;
                        }
                        if (TextUtils.isEmpty(news.description)){
                            news.description = news.title;
                        }

                        shareToPlatform(NewsDetailActivity.this, result.toString(), news.title, news.description, imageUrl, news.share_url, new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.showLong("分享成功");
                                // A successful platform share is also reported to the server.
                                reportShare(String.valueOf(news.id));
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

    public void reportShare(String contentId) {
        // An empty id skips the report; either outcome of the request is only logged.
        if (TextUtils.isEmpty(contentId)){
            return;
        }
        ApiClient.getInstance().requestShareReport(contentId, new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                onSuccess((List) result);
            }

            @Override
            public void onError(ApiException e) {
               LogUtils.d("requestShareReport error");
            }

            public void onSuccess(List<ResultData> list) {
               LogUtils.d("requestShareReport success");
            }
        });
    }

    private void dislikeNews() {
        // The reasons picked in the dialog arrive as one string and are forwarded unchanged.
        showDislikeDialog(this, "news", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    submitDislike(result.toString());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void submitDislike(String reasons) {
        // The loading dialog is stopped on both the success path and the error path.
        LoadingDialog.show();
        ApiClient.getInstance().submitFeedback(String.valueOf(news.id),"", "", reasons, new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The response arrives as a raw string and is checked with the shared response
                // helpers.
                handleResult((String) result);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();
            }

            public void handleResult(String result) {
                if (CommonUtils.checkResponseData(result)) {
                    ToastUtils.showLong("操作成功");
                } else {
                    ToastUtils.showLong(CommonUtils.getResponseMsg(result));
                }
                LoadingDialog.stop();
            }
        });
    }

    private void showFontSizeDialog() {
        // onSuccess only saves the chosen size, which setupWebView applies on the next open.
        // onError carries commands: complaint, dislike, or a size name applied to the WebView at
        // once.
        FontSizeDialog.getInstance().show(this, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    AppApplication.getSPUtils().put("SETTING_FONT_SIZE", result.toString());
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    if (message.equals("complaint")) {
                        if (news != null) {
                            if (LoginChecker.isLoggedIn()) {
                                ContentNavigator.openWebPage("投诉",AppConfig.serverConfig.h5_url.report + "?content_id=" + news.id);
                            }
                        }
                    } else if (message.equals("dislike")) {
                        dislikeNews();
                    } else {
                        // Same size mapping as setupWebView; an unknown name falls back to
                        // SMALLER.
                        WebSettings.TextSize fontSize = WebSettings.TextSize.SMALLER;
                        if (message.equalsIgnoreCase("normal")) {
                            fontSize = WebSettings.TextSize.NORMAL;
                        } else if (message.equalsIgnoreCase("middle")) {
                            fontSize = WebSettings.TextSize.LARGER;
                        } else if (message.equalsIgnoreCase("large")) {
                            fontSize = WebSettings.TextSize.LARGEST;
                        }
                        if (webView != null) {
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setTextSize(fontSize);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while this is still the active instance, so a newer screen stays
        // registered.
        if (activeInstance == this) activeInstance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PostEvent event) {
        switch (event.what) {
            case 110:
                // Code 110 starts the diverge animation with a count read from event.object, which
                // may be a number or a numeric string. A value of 5 becomes "5" and then 5. Other
                // codes are ignored.
                DivergeAnimator.getInstance().prepare(this, divergeView, ivTributary, Integer.parseInt(String.valueOf(event.object))).start();
                break;
        }
    }
}
