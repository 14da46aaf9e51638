/*
 * Binds one Follow per row of author search results: avatar, nickname, description, a dot when the
 * author has an article or a video, and a follow button whose text and colours mirror is_follow.
 * The button only registers a child click. Changing the follow state is left to whatever listens
 * on this adapter and rebinds the row.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.util.ImageLoader;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.ui.AppApplication;

import java.util.List;

public class SearchAuthorListAdapter extends BaseQuickAdapter<Follow, BaseViewHolder>
{
    public SearchAuthorListAdapter(@LayoutRes int layoutResId, @Nullable List<Follow> data)
    {
        super(layoutResId, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, Follow item)
    {
        bindFollow(helper, item);
    }

    @SuppressLint("NewApi")
    protected void bindFollow(BaseViewHolder helper, Follow item)
    {
        ImageLoader.load(AppApplication.getAppContext(), item.avatar, (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_avart);
        helper.setText(R.id.tv_title, item.nickname);
        helper.setText(R.id.tv_content, item.description);
        // The dot shows when either flag equals 1. Every other combination, including 0 or any
        // other value, hides it, so a recycled row never keeps a stale dot.
        if (item.has_article == 1 || item.has_video == 1)
            helper.getView(R.id.tv_red_dot).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.tv_red_dot).setVisibility(View.GONE);
        TextView tv = helper.getView(R.id.tv_follow);
        // Only is_follow == 1 counts as followed. The else branch also resets text colour and
        // background, which matters because rows are recycled between authors.
        if (item.is_follow == 1)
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
        helper.addOnClickListener(R.id.tv_follow);
    }
}
