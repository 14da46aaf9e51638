/*
 * Binds the video tabs fragment's tab strip and pager into its fields, and routes clicks on the
 * search icon to the fragment's onViewClicked. The icon view is kept so that unbind can remove its
 * click listener and release both the view and the fragment; unbind works only once.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;

public class VideoTabsFragment_ViewBinding<T extends VideoTabsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the search icon and remove its click listener.
   */
  private View viewIvSearch;

  @UiThread
  public VideoTabsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tlIndicatorChannel = Utils.findRequiredViewAsType(source, R.id.tl_indicator_channel, "field 'tlIndicatorChannel'", SlidingTabLayout.class);
    // The pager's view id is moretab_viewPager_video, while the field is named moretabViewPager.
    target.moretabViewPager = Utils.findRequiredViewAsType(source, R.id.moretab_viewPager_video, "field 'moretabViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    // The debouncing listener drops quick repeat taps, so onViewClicked runs once for a burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlIndicatorChannel = null;
    target.moretabViewPager = null;

    // Removing the listener stops it from calling into the fragment after unbind.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    this.target = null;
  }
}
