/*
 * Extends BaseDetailActivity_ViewBinding. The super constructor binds the views that base handles,
 * then this adds the list, refresh layout, video player, comment bar, diverge view and operate
 * row. Clicks on ivTributary go to tributaryClick, and six more views go to onViewClicked. unbind
 * runs the base unbind first, then clears this screen's fields and listeners.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.video.LandLayoutVideo;
import com.ralnoro.ydxw.ui.widget.DivergeView;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> extends BaseDetailActivity_ViewBinding<T> {
  private View viewIvTributary;
  private View viewIvMore;
  private View viewIvShare;
  private View viewIvCollect;
  private View viewTvSend;
  private View viewIvCommentCount;
  private View viewTvCommentCount;

  @UiThread
  public VideoDetailActivity_ViewBinding(final T target, View source) {
    // The base views are bound first. The fields below are set through the constructor's target
    // parameter.
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The cast throws if detail_player is not a LandLayoutVideo.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.llCommentBar = Utils.findRequiredViewAsType(source, R.id.ll_comment_bar, "field 'llCommentBar'", RelativeLayout.class);
    View view;
    // tributaryClick takes no argument, so it receives no view.
    view = Utils.findRequiredView(source, R.id.iv_tributary, "field 'ivTributary' and method 'tributaryClick'");
    target.ivTributary = Utils.castView(view, R.id.iv_tributary, "field 'ivTributary'", ImageView.class);
    viewIvTributary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tributaryClick();
      }
    });
    target.divergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'divergeView'", DivergeView.class);
    target.llCommentOperate = Utils.findRequiredViewAsType(source, R.id.ll_comment_operate, "field 'llCommentOperate'", LinearLayout.class);
    // The six remaining views share onViewClicked, which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "method 'onViewClicked'");
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_count, "method 'onViewClicked'");
    viewIvCommentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "method 'onViewClicked'");
    viewTvCommentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind so this screen's fields can still be cleared even if
    // the base unbind drops its reference.
    T target = this.target;
    super.unbind();

    // These fields are cleared after the base unbind has run.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.detailPlayer = null;
    target.llCommentBar = null;
    target.ivTributary = null;
    target.divergeView = null;
    target.llCommentOperate = null;

    // Each listener is detached before its reference is nulled, so the player screen's views stop
    // calling the activity.
    viewIvTributary.setOnClickListener(null);
    viewIvTributary = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvCommentCount.setOnClickListener(null);
    viewIvCommentCount = null;
    viewTvCommentCount.setOnClickListener(null);
    viewTvCommentCount = null;
  }
}
