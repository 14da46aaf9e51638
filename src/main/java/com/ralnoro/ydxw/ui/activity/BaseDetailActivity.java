package com.ralnoro.ydxw.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.widget.MoreDialog;
import com.ralnoro.ydxw.util.ShareHelper;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Arrays;
import java.util.List;

/**
 * Shared by the article and video pages: the comment input box under the list, and the comment,
 * favourite, share, copy and dislike requests.
 */
public abstract class BaseDetailActivity extends BaseActivity {
    private static final List<String> PLATFORMS = Arrays.asList("SHARE_TYPE_FRIEND", "SHARE_TYPE_QQ", "SHARE_TYPE_WEIBO", "SHARE_TYPE_ZONE");
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE};
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.ll_input_box)
    LinearLayout llInputBox;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * The reply / like / complain menu of a comment (type 1) or of a reply (type 2).
     */
    public abstract void showCommentMenu(Comment comment, int type);

    /**
     * The "write a comment" bar opens the input box for a logged-in user.
     */
    @OnClick(R.id.ll_input_comment)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_input_comment && LoginChecker.isLoggedIn()) {
            showInput();
        }
    }

    protected void showInput() {
        llInputBox.setVisibility(View.VISIBLE);
        etContent.requestFocus();
        KeyboardUtils.showSoftInput(etContent);
    }

    /**
     * Closes the input box and clears it, so the next comment starts empty.
     */
    protected void hideInput() {
        KeyboardUtils.hideSoftInput(this);
        llInputBox.setVisibility(View.GONE);
        etContent.setText("");
        etContent.setHint("写评论...");
    }

    /**
     * Back closes an open input box first.
     */
    @Override
    public void onBackPressedSupport() {
        if (llInputBox.getVisibility() == View.VISIBLE) {
            hideInput();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Sends a comment, or with commentId a reply. The callback gets the raw JSON answer or the
     * error text.
     */
    public void submitComment(String contentId, String content, String pics, String commentId, String memberId, String refCommentId, ResultCallback callback) {
        ApiClient.getInstance().postComment(contentId, content, pics, commentId, memberId, refCommentId, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(CommonUtils.handleErrorMsg(e));
            }
        });
    }

    /**
     * Adds the content to the favourites, or removes it when isFavorite. The handler gets what 1
     * on success, what 0 with the error text in obj on failure.
     */
    public void requestFavorite(boolean isFavorite, String contentId, String pvId, Handler handler) {
        ApiClient.getInstance().requestFavorite(contentId, pvId, isFavorite ? "cancel" : "add", new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> data) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(ApiException e) {
                handler.obtainMessage(0, CommonUtils.handleErrorMsg(e)).sendToTarget();
            }
        });
    }

    /**
     * platform is a share dialog key; SHARE_TYPE_WECHAT and any unknown key share to WeChat.
     */
    public void shareToPlatform(Activity activity, String platform, String title, String description, String imageUrl, String url, ResultCallback callback) {
        int i = PLATFORMS.indexOf(platform);
        ShareHelper.share(activity, title, description, imageUrl, url, i < 0 ? SHARE_MEDIA.WEIXIN : MEDIA[i], callback);
    }

    public void copyLink(String url) {
        ClipboardUtils.copyText(url);
        ToastUtils.showLong("复制成功");
    }

    /**
     * The callback gets the chosen reasons, or null when the menu is closed.
     */
    public void showDislikeDialog(Activity activity, String type, ResultCallback callback) {
        MoreDialog.getInstance().show(activity, type, callback);
    }
}
