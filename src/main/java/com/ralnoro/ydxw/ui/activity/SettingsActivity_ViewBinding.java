/*
 * Binds SettingsActivity through ButterKnife. The sbTribute SwitchButton is stored on the target.
 * Nine setting rows (password, info, font size, cache, mark, advice, paper, about and quit) all
 * send clicks to target.onViewClicked, which has to branch on view id. The rows are not stored on
 * the target. This object keeps them only so unbind can remove their listeners, and unbind then
 * nulls the target so a second call throws.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.SwitchButton;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * The activity being bound. Null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * These nine fields exist only so unbind can find the views whose listeners it must remove.
   */
  private View viewLlChangePwd;
  private View viewLlEditInfo;
  private View viewLlFontSize;
  private View viewLlCleanCache;
  private View viewLlMark;
  private View viewLlAdvice;
  private View viewLlPaper;
  private View viewLlAbout;
  private View viewLlQuit;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the switch id is missing or the view is not a SwitchButton.
    target.sbTribute = Utils.findRequiredViewAsType(source, R.id.sb_tribute, "field 'sbTribute'", SwitchButton.class);
    View view;
    // None of the nine rows has a target field. Each is looked up only to attach the shared click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onViewClicked'");
    viewLlChangePwd = view;
    // Debouncing keeps a quick double tap, on quit for example, from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_info, "method 'onViewClicked'");
    viewLlEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_size, "method 'onViewClicked'");
    viewLlFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "method 'onViewClicked'");
    viewLlCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mark, "method 'onViewClicked'");
    viewLlMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onViewClicked'");
    viewLlAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paper, "method 'onViewClicked'");
    viewLlPaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quit row uses the same onViewClicked handler as the rest, so logout is handled inside
    // that method by id.
    view = Utils.findRequiredView(source, R.id.ll_quit, "method 'onViewClicked'");
    viewLlQuit = view;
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
    // A repeated unbind fails here before it can touch the already-null row fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbTribute = null;

    // Each listener is detached before its reference is dropped, so a row that is still alive
    // stops calling the activity.
    viewLlChangePwd.setOnClickListener(null);
    viewLlChangePwd = null;
    viewLlEditInfo.setOnClickListener(null);
    viewLlEditInfo = null;
    viewLlFontSize.setOnClickListener(null);
    viewLlFontSize = null;
    viewLlCleanCache.setOnClickListener(null);
    viewLlCleanCache = null;
    viewLlMark.setOnClickListener(null);
    viewLlMark = null;
    viewLlAdvice.setOnClickListener(null);
    viewLlAdvice = null;
    viewLlPaper.setOnClickListener(null);
    viewLlPaper = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewLlQuit.setOnClickListener(null);
    viewLlQuit = null;

    this.target = null;
  }
}
