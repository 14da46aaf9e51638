/*
 * Sets the title and adds a new FavorNewsListFragment into the fl_container frame, where the list
 * itself lives.
 */
package com.ralnoro.ydxw.ui.activity;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.fragment.FavorNewsListFragment;

/**
 * The user's favourites, in a FavorNewsListFragment.
 */
public class MyFavorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favor;
    }

    @Override
    protected void initView() {
        initTitleBar("我的收藏");
        // commit schedules the transaction, so the fragment attaches after initView returns, not
        // within it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new FavorNewsListFragment()).commit();
    }
}
