/*
 * Looks up the fragment's list and pull-to-refresh views in the inflated layout and stores them in
 * the fragment's fields, then clears those fields on unbind. The binding holds the fragment until
 * unbind, and it can be unbound only once.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoro.ydxw.R;

public class AuthorNewsListFragment_ViewBinding<T extends AuthorNewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AuthorNewsListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here with a message naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Dropping the fragment here is what makes a repeated unbind trip the guard above.
    this.target = null;
  }
}
