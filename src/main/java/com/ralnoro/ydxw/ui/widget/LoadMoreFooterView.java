package com.ralnoro.ydxw.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralnoro.ydxw.R;

/**
 * List footer with the three load-more states: loading, failed (tap to retry) and no more data.
 */
public class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
