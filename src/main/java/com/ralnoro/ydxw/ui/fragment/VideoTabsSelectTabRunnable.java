/*
 * Runnable that calls VideoTabsFragment.selectFirstTab when it runs. buildFragments posts one to
 * the fragment's handler with a 200 ms delay, and onDestroyView removes it if still pending.
 */
package com.ralnoro.ydxw.ui.fragment;

final class VideoTabsSelectTabRunnable implements Runnable {
  private final VideoTabsFragment fragment;

  private VideoTabsSelectTabRunnable(VideoTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.selectFirstTab();
  }

  private static Runnable createRunnable(VideoTabsFragment fragment) {
    return new VideoTabsSelectTabRunnable(fragment);
  }

  public static Runnable newRunnable(VideoTabsFragment fragment) {
    return new VideoTabsSelectTabRunnable(fragment);
  }
}
