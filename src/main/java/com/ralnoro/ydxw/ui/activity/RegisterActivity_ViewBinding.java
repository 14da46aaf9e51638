/*
 * Binds RegisterActivity's views through ButterKnife. The constructor finds each required view in
 * source and stores typed references in the target's fields. Clicks on five views all go to the
 * single target.onViewClicked, which has to tell them apart by view id. Those five views are also
 * kept in this object's own fields so unbind can detach their listeners. unbind nulls the target's
 * fields, removes the listeners and drops the target, so a second unbind throws.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The clickable views are held here only so unbind can remove the listeners set in the
   * constructor.
   */
  private View viewIvClear;
  private View viewTvCode;
  private View viewIvHideword;
  private View viewBtnSubmit;
  private View viewTvAgreen;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. Its message names the field and
    // method that needed the view, so a layout change fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // DebouncingOnClickListener ignores further clicks on bound views until its re-enable step has
    // run on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hideword, "field 'ivHideword' and method 'onViewClicked'");
    target.ivHideword = Utils.castView(view, R.id.iv_hideword, "field 'ivHideword'", ImageView.class);
    viewIvHideword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The submit button and the agreement link have no target field. They are looked up only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreen, "method 'onViewClicked'");
    viewTvAgreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here rather than on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClear = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.ivHideword = null;
    target.etPassword = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewIvHideword.setOnClickListener(null);
    viewIvHideword = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvAgreen.setOnClickListener(null);
    viewTvAgreen = null;

    this.target = null;
  }
}
