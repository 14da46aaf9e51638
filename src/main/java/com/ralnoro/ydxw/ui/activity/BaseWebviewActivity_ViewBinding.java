/*
 * Fills the three view fields of a BaseWebviewActivity from its layout and clears them on unbind.
 * No listeners are set here, so unbind only nulls fields. A missing id or a view of the wrong type
 * fails at bind time, and a second unbind throws.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.titlebar.BGATitleBar;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.CustomBridgeWebView;

public class BaseWebviewActivity_ViewBinding<T extends BaseWebviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWebviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bgaTitlebar = Utils.findRequiredViewAsType(source, R.id.bga_titlebar, "field 'bgaTitlebar'", BGATitleBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // The class given here must match the layout's view, or findRequiredViewAsType fails when the
    // activity binds.
    target.Web = Utils.findRequiredViewAsType(source, R.id.Web, "field 'Web'", CustomBridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgaTitlebar = null;
    target.swipeLayout = null;
    target.Web = null;

    this.target = null;
  }
}
