/*
 * Forwards clicks on the empty view to FavorNewsListFragment.onEmptyClick and passes the clicked
 * view along. Each newClickListener call returns a new instance bound to the given fragment.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

final class FavorNewsEmptyClickListener implements View.OnClickListener {
  private final FavorNewsListFragment fragment;

  private FavorNewsEmptyClickListener(FavorNewsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onEmptyClick(view);
  }

  private static View.OnClickListener createClickListener(FavorNewsListFragment fragment) {
    return new FavorNewsEmptyClickListener(fragment);
  }

  public static View.OnClickListener newClickListener(FavorNewsListFragment fragment) {
    return new FavorNewsEmptyClickListener(fragment);
  }
}
