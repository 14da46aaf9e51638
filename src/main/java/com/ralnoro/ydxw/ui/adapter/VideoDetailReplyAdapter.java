/*
 * Renders the replies nested under one comment. Type 4 rows show a single coloured line saying who
 * replied to whom and what. A type 5 row offers to show all replies. A shared loading flag, set by
 * the owning adapter through setLoading before a redraw, switches the type 5 row between its link
 * and its loading layout.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.ui.adapter.item.CommentItem;

import java.text.MessageFormat;
import java.util.List;

public class VideoDetailReplyAdapter extends BaseMultiItemQuickAdapter<CommentItem, BaseViewHolder>
{
    /**
     * Applies to every type 5 row of this adapter at once and changes only through setLoading.
     */
    private boolean loading = false;

    public VideoDetailReplyAdapter(List<CommentItem> data)
    {
        super(data);
        addItemType(4, R.layout.video_detail_reply_view_item);
        addItemType(5, R.layout.comment_more_view);

    }
    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentItem item)
    {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CommentItem item)
    {
        switch (helper.getItemViewType())
        {
            case 4:
                bindReply(helper, item);
                break;
            case 5:
                bindMore(helper, item);
                break;
        }
    }

    private void bindReply(BaseViewHolder helper, CommentItem item)
    {
        if (item == null || item.comment == null)
            return;
        Comment comment = item.comment;
        // Builds the nickname, then 回复 and ref_nickname when present, then a colon and the text,
        // colouring each part. For A, B and hi the line is A回复B:hi, with blue on 0–1, gray on 1–3,
        // blue on 3–4 and gray on 4–7, the last start being 7 − 2 − 1.
        SpannableStringBuilder span = new SpannableStringBuilder();
        int blue = ContextCompat.getColor(mContext, R.color.blue_0872BA);
        int gray = ContextCompat.getColor(mContext, R.color.gray_383838);
        if (!TextUtils.isEmpty(comment.nickname))
        {
            span.append(comment.nickname);
            span.setSpan(new ForegroundColorSpan(blue), 0, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(comment.ref_nickname))
        {
            span.append("回复");
            // Starting at length minus 2 covers exactly the two characters just appended.
            span.setSpan(new ForegroundColorSpan(gray), span.length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.append(comment.ref_nickname);
            span.setSpan(new ForegroundColorSpan(blue), span.length() - comment.ref_nickname.length(), span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        span.append(":" + item.comment.comment);
        span.setSpan(new ForegroundColorSpan(gray), span.length() - item.comment.comment.length() - 1, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_content_reply, span);

        helper.addOnClickListener(R.id.tv_content_reply);
        helper.addOnLongClickListener(R.id.tv_content_reply);
    }

    private void bindMore(BaseViewHolder helper, CommentItem item)
    {
        if (item == null || item.comment == null)
            return;

        // While loading, the link text is not rewritten, and the two layouts below swap so only
        // the loading view shows.
        if (!loading)
        {
            // A positive reply_number is put into the label, and MessageFormat groups large
            // numbers, so 1234 shows as 1,234. Zero or less falls back to the label without a
            // count.
            if (item.comment.reply_number > 0)
                helper.setText(R.id.tv_more, MessageFormat.format("查看全部{0}条回复", item.comment.reply_number));
            else
                helper.setText(R.id.tv_more, "查看全部回复");
        }
        helper.getView(R.id.ll_comment_more).setVisibility(loading ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_comment_load_more).setVisibility(loading ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.tv_more);
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }
}
