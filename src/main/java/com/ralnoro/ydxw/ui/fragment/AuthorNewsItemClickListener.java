/*
 * Forwards item clicks from a BaseQuickAdapter to the bound AuthorNewsListFragment's onItemClick,
 * with adapter, view and position unchanged. Each newItemClickListener call returns a new instance
 * tied to the given fragment.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class AuthorNewsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  /**
   * Held strongly, so the fragment stays reachable for as long as the adapter keeps this listener.
   */
  private final AuthorNewsListFragment fragment;

  private AuthorNewsItemClickListener(AuthorNewsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    fragment.onItemClick(adapter, view, position);
  }

  private static BaseQuickAdapter.OnItemClickListener createItemClickListener(AuthorNewsListFragment fragment) {
    return new AuthorNewsItemClickListener(fragment);
  }

  public static BaseQuickAdapter.OnItemClickListener newItemClickListener(AuthorNewsListFragment fragment) {
    return new AuthorNewsItemClickListener(fragment);
  }
}
