/*
 * Builds one pop-up page per PopActivity for a ViewPager: a background view sized from bg_size,
 * plus an optional click button and an optional close button placed around the background
 * according to close_pos. Sizes are "width,height" strings, and images load through Glide, each
 * applied as a view background once ready. Taps on the background or the click button report the
 * page position to the ResultCallback. Taps on the close button call the CloseClickListener, and
 * both listeners are set after construction and read only when a tap happens.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.callback.CloseClickListener;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.data.bean.PopActivity;

import java.util.List;

public class PopActivityPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ResultCallback itemClickListener;
    private CloseClickListener closeListener;      //关闭点击回调
    private List<PopActivity> activities;


    public PopActivityPagerAdapter(Context mContext, List<PopActivity> activities) {
        this.mContext = mContext;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its key.
        return view == o;
    }

    public void setItemClickListener(ResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCloseListener(CloseClickListener closeListener) {
        this.closeListener = closeListener;
    }


    public List<PopActivity> getData() {
        return activities;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PopActivity pop = activities.get(position);

        final View view = View.inflate(mContext, R.layout.main_page_type, null);
        final RelativeLayout pageLayout = view.findViewById(R.id.ll_main_act_pager);
        final TextView bgView = view.findViewById(R.id.iv_main_bg);
        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        // Sizes are in dp and converted to pixels; for example, bg_size "300,400" makes the
        // background 300dp wide and 400dp tall.
        params.width = SizeUtils.dp2px(parseSize(pop.bg_size, 0));
        params.height = SizeUtils.dp2px(parseSize(pop.bg_size, 1));

        Glide.with(mContext).asDrawable().load(pop.bg_img).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                bgView.setBackground(resource);
            }
        });
        // Without a click_size there is no separate click button, so the whole background takes
        // the tap instead.
        if (TextUtils.isEmpty(pop.click_size)) {
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onSuccess(position);
                }
            });
        }
        // 设置点击按钮
        addClickButton(pop, pageLayout, position);
        // 设置关闭按钮
        addCloseButton(pop, pageLayout);

        container.addView(view);

        return view;
    }

    /**
     * 设置点击按钮
     */
    private void addClickButton(PopActivity pop, final RelativeLayout pageLayout, final int position) {
        if (!TextUtils.isEmpty(pop.click_size)) {
            final TextView clickView = new TextView(mContext);
            final RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            String[] close = pop.close_pos.split("_");
            // Uses the same position code as the close button, with a fixed gap of 50 pixels from
            // the background, since setMargins takes pixels.
            applyPosition(pop.click_size, lParams, close, 50, clickView, "click");
            Glide.with(mContext).asDrawable().load(pop.click_img).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    clickView.setBackground(resource);
                }
            });
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onSuccess(position);
                    }
                }
            });
            pageLayout.addView(clickView);
        }
    }

    /**
     * Anchors buttonView to the background view from a position code and then sizes it. The code
     * is the only part of close, or its second part if there are more: "rt" and "o_rt" both give
     * "rt", which puts the button above the background and aligned to its right edge. A code that
     * matches no case adds no rules and no margins.
     */
    private void applyPosition(String size, RelativeLayout.LayoutParams lParams, String[] close, int margin, TextView buttonView, String button) {
        String closePos;
        if (close.length == 1) {
            closePos = close[0];
        } else {
            closePos = close[1];
        }
        switch (closePos) {
            case "lt":
                addRuleAndMargin(lParams, RelativeLayout.ALIGN_LEFT, RelativeLayout.ABOVE, 0, 0, 0, margin);
                break;
            case "lb":
                addRuleAndMargin(lParams, RelativeLayout.ALIGN_LEFT, RelativeLayout.BELOW, 0, margin, 0, 0);
                break;
            case "rt":
                addRuleAndMargin(lParams, RelativeLayout.ABOVE, RelativeLayout.ALIGN_RIGHT, 0, 0, 0, margin);
                break;
            case "rb":
                addRuleAndMargin(lParams, RelativeLayout.ALIGN_RIGHT, RelativeLayout.BELOW, 0, margin, 0, 0);
                break;
            case "lc":
                addRuleAndMargin(lParams, RelativeLayout.LEFT_OF, RelativeLayout.CENTER_VERTICAL, 0, 0, margin, 0);
                break;
            case "rc":
                addRuleAndMargin(lParams, RelativeLayout.RIGHT_OF, RelativeLayout.CENTER_VERTICAL, margin, 0, 0, 0);
                break;
            case "tc":
                addRuleAndMargin(lParams, RelativeLayout.ABOVE, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, margin);
                break;
            case "bc":
                // At bottom centre, the close button sits below the background, while the click
                // button stays inside it, aligned to the background's bottom edge and lifted by
                // the margin.
                if (button.equals("close")) {
                    addRuleAndMargin(lParams, RelativeLayout.BELOW, RelativeLayout.CENTER_HORIZONTAL, 0, margin, 0, 0);
                } else {
                    addRuleAndMargin(lParams, RelativeLayout.ALIGN_BOTTOM, RelativeLayout.CENTER_HORIZONTAL, 0, 0, 0, margin);
                }
                break;
            case "cc":
                addRuleAndMargin(lParams, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL, 0, 0, 0, 0);
                break;
        }
        // A freshly created TextView has no layout params yet. They are attached first so that
        // getLayoutParams below returns this same object, whose WRAP_CONTENT size is then
        // replaced.
        buttonView.setLayoutParams(lParams); //使layout更改起作用
        // 设置宽高
        float width = parseSize(size, 0);
        float height = parseSize(size, 1);
        ViewGroup.LayoutParams params = buttonView.getLayoutParams();
        // For example, size "40,40" becomes 40dp by 40dp, converted to pixels.
        params.width = SizeUtils.dp2px(width);
        params.height = SizeUtils.dp2px(height);
        buttonView.setLayoutParams(params);
    }

    /**
     * 设置关闭按钮
     */
    private void addCloseButton(PopActivity pop, final RelativeLayout pageLayout) {
        // Only pages with a close_size get a close button. It is added after any click button, so
        // it draws on top where the two overlap.
        if (!TextUtils.isEmpty(pop.close_size)) {
            final TextView closeView = new TextView(mContext);
            // 设置size
            closeView.setWidth(parseSize(pop.close_size, 0));
            closeView.setHeight(parseSize(pop.close_size, 1));
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            String[] close = pop.close_pos.split("_");
            int margin = 0;
            // A first part of "o", as in "o_rt", places the button 10dp outside the background;
            // any other first part, including a one-part code such as "rt", gives no gap.
            if (close[0].equals("o")) {
                margin = SizeUtils.dp2px(10);
            }
            applyPosition(pop.close_size, lParams, close, margin, closeView, "close");
            Glide.with(mContext).asDrawable().load(pop.close_img).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    closeView.setBackground(resource);
                }
            });

            //设置关闭按钮点击事件
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeListener.onClose(true);
                }
            });
            pageLayout.addView(closeView);
        }
    }


    private void addRuleAndMargin(RelativeLayout.LayoutParams lParams, int firstRule, int secondRule, int left, int top, int right, int bottom) {
        // Both rules name the background view as anchor. For centring rules such as
        // CENTER_VERTICAL, the id only acts as a non-zero true flag, so the view is centred in its
        // parent. Margins are in pixels.
        lParams.addRule(firstRule, R.id.iv_main_bg);
        lParams.addRule(secondRule, R.id.iv_main_bg);
        lParams.setMargins(left, top, right, bottom);
    }


    private int parseSize(String str, int ind) {
        // Splits a "width,height" string on commas and parses part ind, so "300,400" gives 300 for
        // 0 and 400 for 1. A missing part throws ArrayIndexOutOfBoundsException, and a part that
        // is not an integer throws NumberFormatException.
        return Integer.parseInt(str.split(",")[ind]);
    }
}
