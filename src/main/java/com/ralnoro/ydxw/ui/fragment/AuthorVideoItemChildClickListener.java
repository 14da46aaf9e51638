/*
 * Routes item-child clicks from a BaseQuickAdapter to the static
 * AuthorVideoListFragment.ignoreItemChildClick. It holds no state, so the one instance from
 * getInstance can be shared by every adapter.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class AuthorVideoItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  /**
   * Created eagerly when the class loads; the private constructor keeps it the only instance.
   */
  private static final AuthorVideoItemChildClickListener INSTANCE = new AuthorVideoItemChildClickListener();

  private AuthorVideoItemChildClickListener() {
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    AuthorVideoListFragment.ignoreItemChildClick(adapter, view, position);
  }

  public static BaseQuickAdapter.OnItemChildClickListener getInstance() {
    return INSTANCE;
  }
}
