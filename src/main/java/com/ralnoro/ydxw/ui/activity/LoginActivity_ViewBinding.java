/*
 * Binds the login screen's views into a LoginActivity and routes taps on six of them to its single
 * onViewClicked(View) handler, which tells them apart by the view it receives. The constructor
 * looks up each id in the source view and stores five of the views in the target's fields. It also
 * keeps its own reference to every view that has a click listener. unbind() later clears those
 * target fields and detaches the listeners, so it may run only once after construction.
 */
package com.ralnoro.ydxw.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.ralnoro.ydxw.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind(), which sets it to null; that null is what makes a second unbind() call
   * throw.
   */
  protected T target;

  /**
   * Kept apart from target.ivClear so that unbind() can still reach this view to remove its
   * listener.
   */
  private View viewIvClear;

  private View viewIvHideword;

  private View viewBtnSubmit;

  private View viewBtnRegist;

  private View viewTvFindPwd;

  private View viewTvContactService;

  @android.support.annotation.UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.bgaTitleBar = Utils.findRequiredViewAsType(source, R.id.bga_titlebar, "field 'bgaTitleBar'", BGATitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; the description string names them
    // in the failure raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, and every
    // listener here forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hideword, "field 'ivHideword' and method 'onViewClicked'");
    target.ivHideword = Utils.castView(view, R.id.iv_hideword, "field 'ivHideword'", ImageView.class);
    viewIvHideword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit, register, find-password and contact views get only a listener and no target field,
    // so only the references kept here need clearing in unbind().
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onViewClicked'");
    viewBtnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onViewClicked'");
    viewTvFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "method 'onViewClicked'");
    viewTvContactService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind() one-shot: after the first call target is null and any later call throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgaTitleBar = null;
    target.etPhone = null;
    target.ivClear = null;
    target.etPassword = null;
    target.ivHideword = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which captures target.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvHideword.setOnClickListener(null);
    viewIvHideword = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnRegist.setOnClickListener(null);
    viewBtnRegist = null;
    viewTvFindPwd.setOnClickListener(null);
    viewTvFindPwd = null;
    viewTvContactService.setOnClickListener(null);
    viewTvContactService = null;

    this.target = null;
  }
}
