/*
 * Binds btnStart as both a field and a click target, and binds divergeView as a field. A click
 * calls target.btnStart() through a debouncing listener. unbind clears the fields and the
 * listener, and it throws if called twice.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.DivergeView;

public class Test2Activity_ViewBinding<T extends Test2Activity> implements Unbinder {
  protected T target;

  private View btnStartView;

  @UiThread
  public Test2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field cast and the listener, and the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'btnStart'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    // The view is kept so unbind can detach its listener after the target's fields are cleared.
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnStart();
      }
    });
    target.divergeView = Utils.findRequiredViewAsType(source, R.id.divergeView, "field 'divergeView'", DivergeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind hit the check above.
    this.target = null;

    target.btnStart = null;
    target.divergeView = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
