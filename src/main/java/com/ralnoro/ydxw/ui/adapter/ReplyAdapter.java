/*
 * Binds a comment-thread list of CommentTitleItem rows through BaseMultiItemQuickAdapter. The
 * constructor maps five item types to layouts, and convert sends each row to a binder by view
 * type. Types 3 and 4 share one reply binder but use different layouts. Rows show either the main
 * comment with its like state, the commented content's cover and title, a reply rendered as one
 * colored string, or a view-all label. Taps and long taps are registered with the base adapter, so
 * the screen's child listeners handle them.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Comment;
import com.ralnoro.ydxw.ui.adapter.item.CommentTitleItem;
import com.ralnoro.ydxw.util.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

public class ReplyAdapter extends BaseMultiItemQuickAdapter<CommentTitleItem,BaseViewHolder> {
    public ReplyAdapter(List<CommentTitleItem> data) {
        super(data);
        addItemType(1,R.layout.reply_header_item);
        addItemType(2,R.layout.reply_news_item);
        addItemType(3,R.layout.reply_view_item);
        addItemType(4,R.layout.detail_reply_view_item);
        addItemType(5,R.layout.comment_more_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTitleItem item) {
        bindByType(helper,item);
    }

    protected void bindByType(BaseViewHolder holder, CommentTitleItem item) {
        // A type with no case is left unbound.
        switch (holder.getItemViewType()){
            case 1:
                bindCommentItem(holder,item);
                break;
            case 2:
                bindNewsItem(holder,item);
                break;
            case 3:
            case 4:
                bindReplyItem(holder,item);
                break;
            case 5:
                bindMoreItem(holder,item);
                break;


        }
    }
    private void bindCommentItem(BaseViewHolder holder, CommentTitleItem item) {
        ImageLoader.load(mContext,item.comment.avatar,holder.getView(R.id.iv_avatar),R.drawable.default_avart);

        // has_liked == 1 selects the liked icon, and any other value shows the plain one.
        Glide.with(mContext)
                .load(item.comment.has_liked==1?R.drawable.comment_list_enlike:R.drawable.comment_list_like)
                .into((ImageView) holder.getView(R.id.iv_praise));

        holder.setText(R.id.tv_author,item.comment.nickname);
        // Province and update time are joined by a space: "A" and "T" give "A T".
        holder.setText(R.id.tv_time,MessageFormat.format("{0} {1}",String.valueOf(item.comment.prov),item.comment.update_time));
        holder.setText(R.id.tv_praise_count,String.valueOf(item.comment.like_num));
        holder.setText(R.id.tv_content,item.comment.comment);
        holder.addOnClickListener(R.id.iv_praise);
        holder.addOnClickListener(R.id.tv_praise_count);
        holder.addOnClickListener(R.id.tv_content);
        // tv_content takes both a tap and a long tap, and both reach the adapter's child
        // listeners.
        holder.addOnLongClickListener(R.id.tv_content);
    }

    private void bindNewsItem(BaseViewHolder holder, CommentTitleItem item) {

        // With an empty cover the image is GONE, so it takes no space and the title keeps the full
        // row. Setting VISIBLE again restores a recycled row.
        if(!TextUtils.isEmpty(item.comment.content_cover)){
            ImageLoader.load(mContext,item.comment.content_cover,holder.getView(R.id.iv_cover),R.drawable.default_avart);
            holder.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_cover).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_title,item.comment.content_title);

    }

    private void bindReplyItem(BaseViewHolder holder, CommentTitleItem item) {
        Comment comment = item.comment;
        // nickname "Ann", ref_nickname "Bob" and comment "hi" give "Ann回复Bob:hi". Both names get
        // the name color, and the connector and text get the text color.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        int nameColor = ContextCompat.getColor(mContext, R.color.blue_0872BA);
        int textColor = ContextCompat.getColor(mContext,R.color.gray_383838);
        if (!TextUtils.isEmpty(comment.nickname)) {
            sp.append(comment.nickname);
            // 对评论人信息进行样式标注
            sp.setSpan(new ForegroundColorSpan(nameColor), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Without ref_nickname the reply reads as a plain "Ann:hi".
        if (!TextUtils.isEmpty(comment.ref_nickname)) {
            sp.append("回复");
            // 2 is the length of the connector appended just before.
            sp.setSpan(new ForegroundColorSpan(textColor), sp.length() - 2, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.append(comment.ref_nickname);
            sp.setSpan(new ForegroundColorSpan(nameColor), sp.length() - comment.ref_nickname.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        sp.append(":" + item.comment.comment);
        // The span covers the colon plus the comment. For "Ann回复Bob:hi", 11 - 2 - 1 = 8 starts the
        // span at ':'. comment must be non-null, since its length is read.
        sp.setSpan(new ForegroundColorSpan(textColor), sp.length() - item.comment.comment.length()-1, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.setText(R.id.tv_content,sp);
        holder.addOnClickListener(R.id.tv_content);
        holder.addOnLongClickListener(R.id.tv_content);
    }

    private void bindMoreItem(BaseViewHolder holder, CommentTitleItem item) {
        // With 12 replies the label reads "查看全部12条回复". Zero or a negative count shows the label
        // without a number.
        if(item.comment.reply_number>0) {
            holder.setText(R.id.tv_more,MessageFormat.format("查看全部{0}条回复",item.comment.reply_number));
        }else {
            holder.setText(R.id.tv_more,"查看全部回复");
        }
        holder.addOnClickListener(R.id.tv_more);
    }


}
