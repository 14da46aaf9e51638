/*
 * Detail screen for one comment and its replies, opened with a serialized Comment under
 * "COMMENT_BEAN". Pull-to-refresh loads page 1, which replaces the held comment with the server
 * copy and rebuilds the list: two items built from that root comment, followed by the replies.
 * Load-more appends further replies page by page, with page shared between the request and the
 * list-building code. Replies, likes and complaints start from item clicks, long-click menus or
 * the bottom input bar. replyTarget decides whether a sent comment answers the root comment or a
 * specific reply, until the input box is hidden.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.listener.CommentActionListener;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.ad.AppConstants;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.ReplyAdapter;
import com.ralnoro.ydxw.ui.adapter.item.CommentTitleItem;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_input_box)
    LinearLayout llInputBox;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Both views are inflated once and handed to the adapter as its empty view: emptyView when
     * page 1 returns nothing, errorView when page 1 fails. Tapping either one reloads page 1.
     */
    private View emptyView;
    private View errorView;
    private ReplyAdapter adapter;
    private int page = 1;   //  页码
    private Comment comment = null; // 评论
    private Comment replyTarget = null; // 回复对象
    /**
     * Every reply loaded so far, across all pages; buildItems uses its size to tell which entries
     * are new.
     */
    private List<Comment> replyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void initView() {
        loadIntentComment();  //  加载传递的评论信息
        setupViews();
        updateTitle();
        // If the intent carried no usable comment, the screen is already finishing and nothing is
        // loaded, because every request needs comment's ids.
        if (comment != null) {
            onRefresh();
        }
    }

    /**
     * 加载传递的评论信息
     */
    private void loadIntentComment() {
        // Any failure here is caught the same way and leaves comment null: no extras, no value
        // under "COMMENT_BEAN", or a value that is not a Comment.
        try {
            comment = (Comment) Objects.requireNonNull(getIntent().getExtras().getSerializable("COMMENT_BEAN"));
        } catch (Exception e) {
            ToastUtils.showLong("参数缺失");
            ActivityLauncher.finishActivity(this);
        }
    }

    private void setupViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Inflated against the RecyclerView's parent without attaching, so the views are shown
        // only once handed to the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(this::onEmptyViewClicked);  //  设置点击监听
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(this::onErrorViewClicked);  //  设置点击监听
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true); //  不变化时 优化
        adapter = new ReplyAdapter(new ArrayList<CommentTitleItem>());
        // Load-more requests come back to this activity's onLoadMoreRequested; the first 10 items
        // skip the ALPHAIN animation.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
    }

    /**
     * Empty view 点击
     */
    final void onEmptyViewClicked(View view) {
        onRefresh();
    }

    /**
     * Error view 点击
     */
    final void onErrorViewClicked(View view) {
        onRefresh();
    }

    /**
     * Item click
     */
    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentTitleItem commentTitleItem = (CommentTitleItem) this.adapter.getItem(position);
        // Only type 2 items react to a plain click; they open the news detail for the root
        // comment's content_id.
        if (commentTitleItem.getItemType() == 2) {
            ContentNavigator.openNewsDetail(comment.content_id, "", "");
        }
    }

    /**
     * Item child click
     */
    final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentTitleItem commentTitleItem = (CommentTitleItem) this.adapter.getItem(position);
        // Only the root comment item (type 1) can be liked from the list, while tapping the text
        // of either the root item or a reply item (type 3) starts a reply.
        if (commentTitleItem.getItemType() == 1) {
            if (view.getId() == R.id.tv_praise_count || view.getId() == R.id.iv_praise) {   //  点赞
                likeComment(((CommentTitleItem) this.adapter.getItem(position)).comment);
            } else if (view.getId() == R.id.tv_content) {    //  回复
                replyTo(((CommentTitleItem) this.adapter.getItem(position)).comment);
            }
        } else if (commentTitleItem.getItemType() == 3) {
            if (view.getId() == R.id.tv_content) {    //  回复
                replyTo(((CommentTitleItem) this.adapter.getItem(position)).comment);
            }
        }
    }

    /**
     * Item child long click
     */
    final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        final CommentTitleItem commentTitleItem = (CommentTitleItem) this.adapter.getItem(position);
        // The menu type differs by item: 1 for the root comment, 2 for a reply. Returning true
        // consumes every long click, including those that open no menu.
        if (commentTitleItem.getItemType() == 1) {
            if (view.getId() == R.id.tv_content) {
                showCommentMenu(((CommentTitleItem) this.adapter.getItem(position)).comment, 1);
            }
        } else if (commentTitleItem.getItemType() == 3) {
            if (view.getId() == R.id.tv_content) {
                showCommentMenu(((CommentTitleItem) this.adapter.getItem(position)).comment, 2);
            }
        }
        return true;
    }

    @OnClick({R.id.ll_input_comment, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_input_comment: //  输入评论
                // When not logged in, nothing happens here. A logged-in user whose account is not
                // bound to WeChat gets the bind tip instead; if userInfo is null, the box opens.
                // Clearing the hint removes any "@nickname" left over from an earlier reply.
                if (LoginChecker.isLoggedIn()) {    //  已经登录
                    if (null != AppConfig.userInfo && AppConfig.userInfo.is_bind_wx != 1) {
                        DialogHelper.showBindWechatTip(this);
                    } else {
                        etContent.setHint("");
                        showInputBox();
                    }
                }
                break;
            case R.id.tv_send:  //  提交评论
                sendComment();
                break;
        }
    }

    /**
     * 提交评论
     */
    protected void sendComment() {
        final String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入评论");
        } else {
            // Without a reply target, the comment goes to the root: its content_id and its id
            // field are used. With a target, that target's content_id, comment_id, member_id and
            // ref_comment_id are used instead; otherwise the last two are sent as empty strings.
            String contentId = comment.content_id;  //  内容id
            String commentId = String.valueOf(comment.id);
            String replyMemberId = "";  //  被回复用户member_id
            String refCommentId = ""; // 父级ID
            if (replyTarget != null) {
                contentId = replyTarget.content_id;
                commentId = String.valueOf(replyTarget.comment_id);
                replyMemberId = String.valueOf(replyTarget.member_id);
                refCommentId = String.valueOf(replyTarget.ref_comment_id);
            }
            LoadingDialog.show();
            ApiClient.getInstance().postComment(contentId, content, "", commentId, replyMemberId, refCommentId, new SimpleCallBack<Comment>() {
                @Override
                public void onSuccess(Comment result) {
                    handleCommentSent(result);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                    LoadingDialog.stop();
                }

                public void handleCommentSent(Comment result) {
                    // hideInputBox also clears replyTarget, so the next send goes to the root
                    // comment again. The list is not reloaded after sending.
                    hideInputBox();
                    LoadingDialog.stop();
                    ToastUtils.showLong("提交成功,待审核");
                    com.umeng.analytics.MobclickAgent.onEvent(AppApplication.getAppContext(), "Comment_Video_Count");
                }
            });
        }
    }

    /**
     * Like comment
     */
    private void likeComment(final Comment target) {
        if (target != null) {
            // has_liked is checked locally, so a second like is refused without a request. On
            // success the Comment inside the adapter's item is updated in place, for example
            // like_num 4 becomes 5, and the whole list is redrawn.
            if (target.has_liked == 1) {
                ToastUtils.showLong("您已经点过赞了");
            } else {
                ApiClient.getInstance().praiseComment(String.valueOf(target.content_id), String.valueOf(target.comment_id), "add", new SimpleCallBack<List<ResultData>>() {
                    @Override
                    public void onSuccess(List<ResultData> data) {
                        target.has_liked = 1;
                        target.like_num += 1;
                        adapter.notifyDataSetChanged();
                        ToastUtils.showLong("点赞成功");
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                    }
                });
            }
        }
    }

    /**
     * Show comment menu
     */
    public void showCommentMenu(final Comment target, int type) {
        // Each menu action re-checks login before acting; the complaint page receives the target's
        // comment_id as a query parameter.
        DialogHelper.showOperationDialog(this, type, new CommentActionListener() {
            @Override
            public void onReply() {
                if (LoginChecker.isLoggedIn()) {
                    replyTo(target);
                }
            }


            @Override
            public void onPraise() {
                if (LoginChecker.isLoggedIn()) {
                    likeComment(target);
                }
            }

            @Override
            public void onComplain() {
                if (LoginChecker.isLoggedIn()) {
                    ContentNavigator.openWebPage("投诉", AppConstants.COMMENT_RULES_URL + "?comment_id=" + target.comment_id);

                }
            }
        });

    }

    /**
     * Reply to.
     */
    private void replyTo(Comment target) {
        // The hint becomes "@" plus the nickname when there is one (nickname "abc" gives "@abc"),
        // otherwise "回复". replyTarget is set at once, while the box itself appears after the delay
        // in showInputBox.
        showInputBox(!TextUtils.isEmpty(target.nickname) ? MessageFormat.format("@{0}", target.nickname) : "回复");
        replyTarget = target;
    }

    /**
     * SwipeRefresh listener
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadComments show the spinner and makes the result replace the
        // list instead of being appended.
        page = 1;
        loadComments();
    }

    /**
     * BaseQuickAdapter RequestLoadMore listener
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and loadComments' error path steps it back. A
        // failed page 3 therefore leaves page at 2, and the next load-more asks for page 3 again.
        page++;
        loadComments();
    }

    /**
     * 加载评论数据
     */
    private void loadComments() {
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Both ids come from comment, which a page-1 result replaces, so later pages use the
        // server copy's ids.
        ApiClient.getInstance().getComments(String.valueOf(comment.content_id), String.valueOf(comment.comment_id), String.valueOf(page), new SimpleCallBack<Comment>() {
            @Override
            public void onSuccess(Comment result) {
                handleComments(result);
            }

            @Override
            public void onError(ApiException e) {
                // A failed later page only marks load-more as failed; a failed first page sets
                // errorView as the adapter's empty view.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    adapter.setEmptyView(errorView);
                }
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                swipeRefreshLayout.setRefreshing(false);
            }

            public void handleComments(Comment result) {
                // Only a non-null first-page result replaces comment and refreshes the reply count
                // in the title.
                if (page == 1 && null != result) {
                    comment = result;
                    updateTitle();
                }
                showComments(result);
                swipeRefreshLayout.setRefreshing(false);
            }


        });
    }

    private void updateTitle() {
        if (comment != null) {
            setTitle(MessageFormat.format("{0}条回复", comment.reply_number));
        }
    }

    /**
     * On page 1 the adapter's data is cleared before anything is added, and a result with no
     * replies still shows the two root items. An empty reply list on any page ends load-more, and
     * a null page-1 result shows emptyView.
     */
    private void showComments(Comment rootComment) {
        if (page == 1) {    //  下拉刷新重置数据
            if (rootComment == null) {  //  数据为空
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                adapter.getData().clear();
                adapter.addData(buildItems(rootComment));
                if (rootComment.reply_list != null && rootComment.reply_list.size() > 0) {
                    adapter.loadMoreComplete(); // 加载完成
                } else {
                    adapter.loadMoreEnd();  //  没有更多数据
                }
            }
        } else {
            if (rootComment != null && rootComment.reply_list != null && rootComment.reply_list.size() > 0) { //  追加数据
                adapter.addData(buildItems(rootComment));
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Page 1 starts with two items built from the root comment, types 1 and 2, followed by one
     * type 3 item per reply. replyList is reset on page 1 and otherwise keeps growing. For
     * example, 10 replies on page 1 and 5 on page 2 produce items for indices 0–9 and then 10–14.
     */
    private List<CommentTitleItem> buildItems(Comment data) {
        List<CommentTitleItem> list = new ArrayList<>();
        if (page == 1) {
            list.add(new CommentTitleItem(1, data));
            list.add(new CommentTitleItem(2, data));
        }
        if (data.reply_list != null && data.reply_list.size() > 0) {
            // 记录回复对象
            if (page == 1) {
                replyList.clear();
            }
            // 只为本页新增的回复生成条目，已有条目保留在适配器中
            int start = replyList.size();
            replyList.addAll(data.reply_list);
            for (int i = start; i < replyList.size(); i++) {
                list.add(new CommentTitleItem(3, replyList.get(i)));
            }
        }
        return list;
    }


    /**
     * On post event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PostEvent event) {

    }

    /**
     * Show input box.
     */
    private void showInputBox(String placeholder) {
        // A blank placeholder keeps the current hint. The box is shown 100 ms later, through a
        // Handler on the calling thread's looper.
        if (!TextUtils.isEmpty(placeholder))
            etContent.setHint(placeholder);
        new Handler().postDelayed(this::showInput, 100);
    }

    final void showInput() {
        showInputBox();
    }

    protected void showInputBox() {
        llInputBox.setVisibility(View.VISIBLE);
        etContent.requestFocus();
        KeyboardUtils.showSoftInput(etContent);
    }

    /**
     * Undoes everything a reply set up (text, hint and replyTarget) and hides the keyboard.
     */
    protected void hideInputBox() {
        llInputBox.setVisibility(View.GONE);
        etContent.setText("");
        etContent.setHint("");
        KeyboardUtils.hideSoftInput(this);
        replyTarget = null;
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes an open input box, discarding its text and reply target; only a second
        // back leaves the screen.
        if (llInputBox.getVisibility() == View.VISIBLE) {
            hideInputBox();
        } else {
            super.onBackPressedSupport();
        }
    }

}
