/*
 * Lays out a video detail screen as one multi-type list: a header with follow button, section
 * titles, recommended news rows, a banner ad row and comment rows. Each comment row owns a nested
 * VideoDetailReplyAdapter built from its reply_list. Tapping that list's more row sets the child's
 * loading flag, and loadReplies then either appends the next batch in place or opens
 * ReplyActivity, depending on unfold_type in the response. Both outcomes of the request clear the
 * child's loading flag again.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.BannerAdHelper;
import com.ralnoro.ydxw.util.ImageLoader;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.ui.activity.BaseDetailActivity;
import com.ralnoro.ydxw.ui.activity.ReplyActivity;
import com.ralnoro.ydxw.ui.activity.VideoDetailActivity;
import com.ralnoro.ydxw.ui.adapter.item.CommentItem;
import com.ralnoro.ydxw.ui.adapter.item.ContentItem;
import com.ralnoro.ydxw.ui.widget.FullyLinearLayoutManager;
import com.qq.e.ads.banner.BannerView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseMultiItemQuickAdapter<ContentItem, BaseViewHolder>
{
    /**
     * Holds the banner created by the most recent bindAd call that found an empty container.
     */
    private BannerView bannerView;

    /**
     * Type 5 is not registered here because it occurs only inside the nested reply lists.
     */
    public VideoDetailAdapter(List<ContentItem> data)
    {
        super(data);
        addItemType(1, R.layout.video_detail_header_item);
        addItemType(2, R.layout.video_detail_title_item);
        addItemType(7, R.layout.video_detail_title_item);
        addItemType(8, R.layout.video_detail_title_item);
        addItemType(3, R.layout.video_detail_recommend_item);
        addItemType(6, R.layout.video_detail_recommend_ad_item);
        addItemType(4, R.layout.video_detail_comment_item);
    }


    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, ContentItem item)
    {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ContentItem item)
    {
        // Dispatch uses the holder's view type, which the base class takes from the item's
        // getItemType. A type without a case leaves the row unbound.
        switch (helper.getItemViewType())
        {
            case 1:
                bindHeader(helper, item);
                break;
            case 2:
            case 7:
            case 8:
                bindTitle(helper, item);
                break;
            case 3:
                bindVideo(helper, item);
                break;
            case 6:
                bindAd(helper, item);
                break;
            case 4:
                bindComment(helper, item);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void bindHeader(BaseViewHolder helper, ContentItem item)
    {
        // Header rows need item.video. The author name and avatar are read from its member.
        if (item == null || item.video == null)
            return;

        helper.setText(R.id.tv_title, item.video.title);
        helper.setText(R.id.tv_author, item.video.member.nickname);
        helper.setText(R.id.tv_time, item.video.create_at);
        ImageLoader.load(mContext, item.video.member.avatar, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avart);

        TextView tv = helper.getView(R.id.tv_follow);
        // has_follow == 1 selects the followed look. Otherwise the unfollowed text, colour and
        // background are all set, so a recycled header never keeps the other state.
        if (item.video.has_follow == 1)
        {
            tv.setText("已关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99383838));
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.small_gray_corner_white_bg));
        }
        else
        {
            tv.setText("关注");
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_008CEC));
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.small_blue_border_bg));
        }
        // Registering tv_follow makes its taps reach the OnItemChildClickListener set on this
        // adapter, which decides what following does.
        helper.addOnClickListener(R.id.tv_follow);
    }

    private void bindTitle(BaseViewHolder helper, ContentItem item)
    {
        if (item == null)
            return;
        helper.setText(R.id.tv_title, item.title);
    }

    private void bindVideo(BaseViewHolder helper, ContentItem item)
    {
        if (item == null || item.news == null)
            return;

        helper.setText(R.id.tv_title, item.news.title);
        helper.setText(R.id.tv_author, item.news.source);
        helper.setText(R.id.tv_comment_count, MessageFormat.format("{0}评论", item.news.comment_count));

        // Only the first cover URL is used. A null or empty cover list skips the image load.
        if (item.news.cover != null && item.news.cover.size() > 0)
            ImageLoader.load(mContext, item.news.cover.get(0), (ImageView) helper.getView(R.id.iv_img));
    }

    private void bindAd(BaseViewHolder helper, ContentItem item)
    {
        FrameLayout container = helper.getView(R.id.fl_videoDetail_item_container);
        // A container that already has children is taken to hold a banner from an earlier bind. A
        // recycled ad row therefore gets no second banner and no reload.
        if(container.getChildCount() <= 0)
        {
            // The cast requires this adapter's context to be a VideoDetailActivity. Any other host
            // throws ClassCastException here.
            bannerView = BannerAdHelper.createBanner((VideoDetailActivity) mContext, container);
            bannerView.loadAD();
        }
    }

    private void bindComment(BaseViewHolder helper, ContentItem item)
    {
        if (item == null || item.comment == null)
            return;

        ImageLoader.load(mContext, item.comment.avatar, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avart);
        helper.setText(R.id.tv_author, item.comment.nickname);
        // A null or empty province becomes an empty string, so the line reads as a leading space
        // and update_time rather than showing null.
        final String pro = TextUtils.isEmpty(item.comment.prov) ? "" : item.comment.prov;
        helper.setText(R.id.tv_time, MessageFormat.format("{0} {1}", pro, item.comment.update_time));
        helper.setText(R.id.tv_praise_count, String.valueOf(item.comment.like_num));
        helper.setText(R.id.tv_comment_count, String.valueOf(item.comment.reply_number));
        helper.setText(R.id.tv_content, String.valueOf(item.comment.comment));
        // The like icon is picked from has_liked == 1 and set every bind, so a recycled row never
        // shows the previous comment's state.
        Glide
                .with(mContext)
                .load(item.comment.has_liked == 1 ? R.drawable.comment_list_enlike : R.drawable.comment_list_like)
                .into((ImageView) helper.getView(R.id.iv_praise));

        // These ids send taps on praise, content and reply icon, plus a long press on the content,
        // to this adapter's child click listeners.
        helper.addOnClickListener(R.id.iv_praise);
        helper.addOnClickListener(R.id.tv_praise_count);
        helper.addOnClickListener(R.id.tv_content);
        helper.addOnLongClickListener(R.id.tv_content);
        helper.addOnClickListener(R.id.iv_comment);

        RecyclerView rvChild = helper.getView(R.id.recyclerChild);
        // The nested list is shown only for a non-empty reply_list. Otherwise it is hidden and no
        // child adapter is built.
        if (item.comment.reply_list != null && item.comment.reply_list.size() > 0)
        {
            rvChild.setLayoutManager(new FullyLinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
            rvChild.setHasFixedSize(true);
            // A fresh child adapter is made on every bind, so expanded replies and the loading
            // flag last only until the row is bound again. Its own load-more is off, and its first
            // 10 items are not animated.
            final VideoDetailReplyAdapter childAdapter = new VideoDetailReplyAdapter(new ArrayList<CommentItem>());
            childAdapter.setEnableLoadMore(false);
            childAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            childAdapter.setNotDoAnimationCount(10);
            rvChild.setAdapter(childAdapter);
            // The handlers receive childAdapter itself so they can read its typed items and toggle
            // its loading flag.
            childAdapter.setOnItemClickListener((adapter, view, position) -> onReplyItemClick(adapter, view, position));
            childAdapter.setOnItemChildClickListener((adapter, view, position) -> onReplyChildClick(childAdapter, adapter, view, position));
            childAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onReplyChildLongClick(childAdapter, adapter, view, position));

            List<CommentItem> childItems = childAdapter.getData();
            childItems.clear();
            childAdapter.addData(buildReplyItems(item.comment));
            rvChild.setVisibility(View.VISIBLE);
        }
        else
        {
            rvChild.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each reply in a type 4 item, then adds a trailing type 5 item wrapping the parent
     * comment when more_reply is set. Three replies with more_reply true give four items, the last
     * of type 5. A null or empty reply_list returns an empty list even if more_reply is set.
     */
    private List<CommentItem> buildReplyItems(Comment comment)
    {
        final List<CommentItem> childItems = new ArrayList<>();
        if (comment.reply_list != null && comment.reply_list.size() > 0)
        {
            int count = comment.reply_list.size();
            for (int i = 0; i < count; i++)
            {
                childItems.add(new CommentItem(4, comment.reply_list.get(i)));
            }

            if (comment.more_reply)
            {
                childItems.add(new CommentItem(5, comment));
            }
        }
        return childItems;
    }

    private void loadReplies(final Comment comment, final VideoDetailReplyAdapter adapter)
    {
        // Requests further replies by the comment's content_id and comment_id. Both success and
        // error clear the child's loading flag and redraw it, so the more row leaves its loading
        // layout either way.
        ApiClient.getInstance().getReplies(comment.content_id, comment.comment_id, new SimpleCallBack()
        {
            @Override
            public void onSuccess(Object o)
            {
                // The result is cast to Comment, and its unfold_type chooses between expanding in
                // place and opening the reply screen.
                onUnfold((Comment) o);
            }

            @Override
            public void onError(ApiException e)
            {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }

            public void onUnfold(Comment result)
            {
                adapter.setLoading(false);
                adapter.notifyDataSetChanged();
                if (result == null)
                    return;

                if (result.unfold_type == 1)
                {
                    //直接展开
                    if (adapter != null)
                    {
                        List<CommentItem> childItems = adapter.getData();
                        // The trailing type 5 row is removed before appending. The new batch ends
                        // with its own more row when result.more_reply is set, so the list never
                        // shows two.
                        if (childItems.size() > 0 && childItems.get(childItems.size() - 1).getItemType() == 5)
                        {
                            childItems.remove(childItems.size() - 1);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.addData(buildReplyItems(result));
                    }
                }
                else if (result.unfold_type == 2)
                {
                    //跳转
                    Bundle bundle = new Bundle();
                    // The parent comment, not result, is passed on under "COMMENT_BEAN". Any
                    // unfold_type other than 1 or 2 only ends the loading state.
                    bundle.putSerializable("COMMENT_BEAN", comment);
                    // The reply screen is started from whichever activity is current when the
                    // response arrives, with request code 0.
                    ActivityLauncher.start(ActivityManageUtil.getActivityManager().currentActivity(), ReplyActivity.class, bundle, 0);
                }
            }
        });
    }

    /**
     * Taps on a reply row itself do nothing.
     */
    static void onReplyItemClick(BaseQuickAdapter adapter, View view, int position)
    {
    }

    final void onReplyChildClick(VideoDetailReplyAdapter childAdapter, BaseQuickAdapter adapter, View view, int position)
    {
        // Only the more link starts loading. Setting the flag and redrawing first swaps the more
        // row to its loading layout. The tapped item is the type 5 row, whose comment is the
        // parent comment, so the request fetches the parent's replies.
        if (view.getId() == R.id.tv_more)
        {
            childAdapter.setLoading(true);
            childAdapter.notifyDataSetChanged();
            CommentItem item = childAdapter.getItem(position);
            loadReplies(item.comment, childAdapter);
        }
    }

    /**
     * Opens the comment menu, passing the reply and 2, only for a long press on the text of a type
     * 4 row. It returns true for every position, so the long press counts as handled.
     */
    static boolean onReplyChildLongClick(VideoDetailReplyAdapter childAdapter, BaseQuickAdapter adapter, View view, int position)
    {
        final CommentItem item = childAdapter.getItem(position);
        if (item.getItemType() == 4 && view.getId() == R.id.tv_content_reply)
        {
            ((BaseDetailActivity) ActivityManageUtil.getActivityManager().currentActivity()).showCommentMenu(item.comment, 2);
        }
        return true;
    }
}
