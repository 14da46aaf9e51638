package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

/**
 * Forwards empty-view clicks to AuthorNewsListFragment.onRefresh, which reloads the first page. Each
 * factory call returns a new instance bound to the given fragment.
 */
final class AuthorNewsEmptyClickListener implements View.OnClickListener {
  private final AuthorNewsListFragment fragment;

  private AuthorNewsEmptyClickListener(AuthorNewsListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRefresh();
  }

  private static View.OnClickListener createClickListener(AuthorNewsListFragment fragment) {
    return new AuthorNewsEmptyClickListener(fragment);
  }

  public static View.OnClickListener newClickListener(AuthorNewsListFragment fragment) {
    return new AuthorNewsEmptyClickListener(fragment);
  }
}
