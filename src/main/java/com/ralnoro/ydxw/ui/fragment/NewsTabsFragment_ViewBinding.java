/*
 * Unbinder that ButterKnife.bind returns for NewsTabsFragment. The constructor looks up three
 * views into the fragment's fields. It also attaches debounced click listeners to three more views
 * and keeps those views so unbind can detach them. unbind nulls these fields, the views and the
 * target. A second call to unbind throws IllegalStateException.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;

public class NewsTabsFragment_ViewBinding<T extends NewsTabsFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View hourNewsView;
  private View searchView;
  private View changeChannelView;

  @UiThread
  public NewsTabsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that message.
    target.tlIndicatorChannel = Utils.findRequiredViewAsType(source, R.id.tl_indicator_channel, "field 'tlIndicatorChannel'", SlidingTabLayout.class);
    target.moretabViewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager, "field 'moretabViewPager'", ViewPager.class);
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);

    View view;
    // Both the hour-news and search views call viewClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_hour_news, "method 'viewClick'");
    this.hourNewsView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // passing a click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'viewClick'");
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_channel, "method 'changeChannel'");
    this.changeChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeChannel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise dereference the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlIndicatorChannel = null;
    target.moretabViewPager = null;
    target.tvDot = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    this.hourNewsView.setOnClickListener(null);
    this.hourNewsView = null;
    this.searchView.setOnClickListener(null);
    this.searchView = null;
    this.changeChannelView.setOnClickListener(null);
    this.changeChannelView = null;

    this.target = null;
  }
}
