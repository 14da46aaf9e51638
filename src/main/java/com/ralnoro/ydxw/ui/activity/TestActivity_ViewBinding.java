/*
 * Binds TestActivity through ButterKnife. It stores the title bar, list, two buttons, code field,
 * captcha image and text view. Unlike the other bindings, each clickable view calls its own
 * handler with no arguments: btn_test calls testOneClick, btn_test1 onClick, tv_show
 * testThreeClick, btn_test2 testTwoClick and btn_insert insertTest. The five clickable views are
 * kept here so unbind can detach them, and unbind then nulls the target so a second call throws.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.titlebar.BGATitleBar;
import com.ralnoro.ydxw.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  private View viewBtnTest;
  private View viewBtnTest1;
  private View viewTvShow;
  private View viewBtnTest2;
  private View viewBtnInsert;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bgaTitlebar = Utils.findRequiredViewAsType(source, R.id.bga_titlebar, "field 'bgaTitlebar'", BGATitleBar.class);
    // The id here is the lowercase recyclerview, unlike the recyclerView used by other screens, so
    // the layout has to define it under this spelling.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The handlers take no View, so the clicked view is never passed on.
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'testOneClick'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    viewBtnTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test1, "field 'btnTest1' and method 'onClick'");
    target.btnTest1 = Utils.castView(view, R.id.btn_test1, "field 'btnTest1'", Button.class);
    viewBtnTest1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.ivCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'testThreeClick'");
    target.tvShow = Utils.castView(view, R.id.tv_show, "field 'tvShow'", TextView.class);
    viewTvShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testThreeClick();
      }
    });
    // btn_test2 and btn_insert have no target field. They are found only to attach their handlers.
    view = Utils.findRequiredView(source, R.id.btn_test2, "method 'testTwoClick'");
    viewBtnTest2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insert, "method 'insertTest'");
    viewBtnInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before it reaches the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgaTitlebar = null;
    target.recyclerView = null;
    target.btnTest = null;
    target.btnTest1 = null;
    target.etCode = null;
    target.ivCaptcha = null;
    target.tvShow = null;

    // Listeners are removed before references are dropped, so the views stop calling into the
    // activity.
    viewBtnTest.setOnClickListener(null);
    viewBtnTest = null;
    viewBtnTest1.setOnClickListener(null);
    viewBtnTest1 = null;
    viewTvShow.setOnClickListener(null);
    viewTvShow = null;
    viewBtnTest2.setOnClickListener(null);
    viewBtnTest2 = null;
    viewBtnInsert.setOnClickListener(null);
    viewBtnInsert = null;

    this.target = null;
  }
}
