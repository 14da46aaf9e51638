/*
 * Shows one author's page as two swipeable tabs, both fed by the same author id from the intent.
 * initView builds the articles and videos list fragments, hands them with their titles to a pager
 * adapter, and then links the tab strip to that pager.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.adapter.FragmentTitleAdapter;
import com.ralnoro.ydxw.ui.fragment.AuthorNewsListFragment;
import com.ralnoro.ydxw.ui.fragment.AuthorVideoListFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An author's page: the articles and the videos of the author of extra AUTHOR_ID_KEY, in two tabs.
 */
public class AuthorActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_author;
    }

    @Override
    protected void initView() {
        initTitleBar("作者主页");
        // A missing extra gives null, which is passed on to both fragments as is.
        String authorId = getIntent().getStringExtra("AUTHOR_ID_KEY");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AuthorNewsListFragment.newNewsInstance(authorId));
        fragments.add(AuthorVideoListFragment.newVideoInstance(authorId));
        ViewPager pager = findViewById(R.id.vp_author);
        // Titles and fragments are matched by position, so the order of the two lists must agree.
        pager.setAdapter(new FragmentTitleAdapter(getSupportFragmentManager(), fragments, new ArrayList<>(Arrays.asList("文章", "视频"))));
        ((SlidingTabLayout) findViewById(R.id.tl_author)).setViewPager(pager);
    }
}
