/*
 * Binds the views of a BaseDetailActivity: the constructor finds four required views in the source
 * view, stores them in the target's fields and sets a debounced click on the comment-input row
 * that calls the target's onViewClicked. unbind reverses this by nulling those fields, removing
 * the click listener and clearing target. A second unbind throws. NewsDetailActivity_ViewBinding
 * builds on this by calling super first in its constructor.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;

public class BaseDetailActivity_ViewBinding<T extends BaseDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take the click listener off the same view; the target has no field for
   * this row.
   */
  private View viewLlInputComment;

  @UiThread
  public BaseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.llInputBox = Utils.findRequiredViewAsType(source, R.id.ll_input_box, "field 'llInputBox'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    // The description string goes into the error that findRequiredView raises when the id is
    // absent, so the layout must contain ll_input_comment.
    view = Utils.findRequiredView(source, R.id.ll_input_comment, "method 'onViewClicked'");
    viewLlInputComment = view;
    // The debounced listener turns a quick double tap into one onViewClicked call.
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
    // After the first unbind, target is null, so any later call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCollect = null;
    target.tvCommentCount = null;
    target.llInputBox = null;
    target.etContent = null;

    viewLlInputComment.setOnClickListener(null);
    viewLlInputComment = null;

    this.target = null;
  }
}
