package com.ralnoro.ydxw.ui.fragment;

import android.view.View;

/**
 * Forwards empty-view clicks to AuthorVideoListFragment.onRefresh, which reloads the first page. Each
 * factory call returns a new instance bound to the given fragment.
 */
final class AuthorVideoEmptyClickListener implements View.OnClickListener {
  private final AuthorVideoListFragment fragment;

  private AuthorVideoEmptyClickListener(AuthorVideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRefresh();
  }

  private static View.OnClickListener createClickListener(AuthorVideoListFragment fragment) {
    return new AuthorVideoEmptyClickListener(fragment);
  }

  public static View.OnClickListener newClickListener(AuthorVideoListFragment fragment) {
    return new AuthorVideoEmptyClickListener(fragment);
  }
}
