/*
 * Binds the font-size screen's tab layout and confirm button on top of the base web activity's
 * bindings, and releases both in unbind. The confirm button calls viewClick through a debouncing
 * listener, so rapid repeat taps are dropped.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralnoro.ydxw.R;

public class SettingFontSizeActivity_ViewBinding<T extends SettingFontSizeActivity> extends BaseWebviewActivity_ViewBinding<T> {
  private View sureView;

  @UiThread
  public SettingFontSizeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a
    // SegmentTabLayout.
    target.tlChangeFont = Utils.findRequiredViewAsType(source, R.id.tl_change_font, "field 'tlChangeFont'", SegmentTabLayout.class);
    sureView = Utils.findRequiredView(source, R.id.tv_sure, "method 'viewClick'");
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.tlChangeFont = null;

    // Detaching the listener stops a retained view from calling back into the finished activity.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
