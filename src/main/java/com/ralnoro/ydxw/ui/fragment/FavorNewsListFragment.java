package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;

/**
 * The favourites list (rows with the SHOW_TYPE_FOR_FAVOR footer); the empty and error views
 * reload, a row opens its detail page.
 */
public class FavorNewsListFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FILL(J10): list, load, paging, remove (tv_delete)
        return inflater.inflate(R.layout.fragment_author_news_list, container, false);
    }

    void onEmptyClick(View view) {
        // FILL(J10)
    }

    void onErrorClick(View view) {
        // FILL(J10)
    }

    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // FILL(J10)
    }
}
