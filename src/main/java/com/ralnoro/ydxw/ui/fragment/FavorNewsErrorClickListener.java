/*
 * Forwards clicks on the error view to FavorNewsListFragment.onErrorClick and passes the clicked
 * view along. Each newClickListener call returns a new instance bound to the given fragment.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

final class FavorNewsErrorClickListener implements View.OnClickListener {
  private final FavorNewsListFragment fragment;

  private FavorNewsErrorClickListener(FavorNewsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onErrorClick(view);
  }

  private static View.OnClickListener createClickListener(FavorNewsListFragment fragment) {
    return new FavorNewsErrorClickListener(fragment);
  }

  public static View.OnClickListener newClickListener(FavorNewsListFragment fragment) {
    return new FavorNewsErrorClickListener(fragment);
  }
}
