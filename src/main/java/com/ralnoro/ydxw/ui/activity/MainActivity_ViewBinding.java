/*
 * Binds MainActivity's view fields from its layout and sets two debounced click listeners: the
 * red-package image calls onViewClicked with no argument, and the right-hand text view calls
 * tributaryClick. Both clicked views are kept in private fields so that unbind can remove those
 * listeners. unbind also nulls the six bound fields and then the target, after which a second call
 * throws.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.CustomViewPager;
import com.ralnoro.ydxw.ui.widget.DivergeView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewClickGetRedPackage;
  private View viewTvRightText;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", CustomViewPager.class);
    target.tlNavigation = Utils.findRequiredViewAsType(source, R.id.tl_navigation, "field 'tlNavigation'", CommonTabLayout.class);
    View view;
    // clickGetRedPackage is both a field and a click target, so the view is found once and then
    // cast; castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.click_get_red_package, "field 'clickGetRedPackage' and method 'onViewClicked'");
    target.clickGetRedPackage = Utils.castView(view, R.id.click_get_red_package, "field 'clickGetRedPackage'", ImageView.class);
    viewClickGetRedPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    target.divergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'divergeView'", DivergeView.class);
    target.ivTributary = Utils.findRequiredViewAsType(source, R.id.iv_tributary, "field 'ivTributary'", ImageView.class);
    target.llMainParent = Utils.findRequiredViewAsType(source, R.id.ll_main_parent, "field 'llMainParent'", RelativeLayout.class);
    // tv_right_text gets only a listener; the activity has no field for it, so viewTvRightText is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'tributaryClick'");
    viewTvRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tributaryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeViewpager = null;
    target.tlNavigation = null;
    target.clickGetRedPackage = null;
    target.divergeView = null;
    target.ivTributary = null;
    target.llMainParent = null;

    // Listeners come off the kept views, because the target's fields are already null and
    // tv_right_text never had a field.
    viewClickGetRedPackage.setOnClickListener(null);
    viewClickGetRedPackage = null;
    viewTvRightText.setOnClickListener(null);
    viewTvRightText = null;

    this.target = null;
  }
}
