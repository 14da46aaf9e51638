/*
 * Forwards item clicks from a BaseQuickAdapter to the bound AuthorVideoListFragment's onItemClick,
 * with adapter, view and position unchanged. Each newItemClickListener call returns a new instance
 * tied to the given fragment.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class AuthorVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  /**
   * Held strongly, so the fragment stays reachable for as long as the adapter keeps this listener.
   */
  private final AuthorVideoListFragment fragment;

  private AuthorVideoItemClickListener(AuthorVideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    fragment.onItemClick(adapter, view, position);
  }

  private static BaseQuickAdapter.OnItemClickListener createItemClickListener(
      AuthorVideoListFragment fragment) {
    return new AuthorVideoItemClickListener(fragment);
  }

  public static BaseQuickAdapter.OnItemClickListener newItemClickListener(AuthorVideoListFragment fragment) {
    return new AuthorVideoItemClickListener(fragment);
  }
}
