/*
 * Shows the user's favourites page by page from ApiClient.getFavorites, with pull-to-refresh,
 * load-more and removal of single rows. The page counter is shared state: onRefresh sets it to 1,
 * onLoadMoreRequested raises it, and loadFavors' callbacks read it when the response arrives to
 * choose between replacing and appending, and to decide whether paging ends. When the first page
 * ends, the adapter's empty view becomes either the empty view or the error view.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.activity.HourNewsActivity;
import com.ralnoro.ydxw.ui.adapter.NewsListAdapter;
import com.ralnoro.ydxw.ui.adapter.item.HomeItem;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites list (rows with the SHOW_TYPE_FOR_FAVOR footer); the empty and error views
 * reload, a row opens its detail page, its "删除" takes it out of the favourites.
 */
public class FavorNewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView, errorView;
    private NewsListAdapter adapter;
    /**
     * Page numbers start at 1; a failed later page lowers the counter again so the next load-more
     * asks for the same page.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author_news_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // shows it when it has no rows.
        emptyView = inflater.inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(FavorNewsEmptyClickListener.newClickListener(this));
        errorView = inflater.inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(FavorNewsErrorClickListener.newClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsListAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Reaching the end of the list calls onLoadMoreRequested through this listener.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(FavorNewsItemClickListener.newItemClickListener(this));
        // Only the delete button among a row's children does anything.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            if (v.getId() == R.id.tv_delete) {
                removeFavor(position);
            }
        });
        // The first page is requested as soon as the view is created.
        onRefresh();
        return view;
    }

    void onEmptyClick(View view) {
        onRefresh();
    }

    void onErrorClick(View view) {
        onRefresh();
    }

    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's own data, and each row there is a HomeItem holding
        // its news.
        ContentNavigator.openNewsDetail(((HomeItem) adapter.getData().get(position)).news);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadFavors();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadFavors();
    }

    private void loadFavors() {
        ApiClient.getInstance().getFavorites(String.valueOf(page), new SimpleCallBack<NewsGroup>() {
            @Override
            public void onSuccess(NewsGroup newsGroup) {
                swipeRefreshLayout.setRefreshing(false);
                // Page 1 clears the old rows so a refresh replaces the list; the empty view then
                // shows only if no rows arrive.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.setEmptyView(emptyView);
                }
                adapter.addData(HourNewsActivity.toItems(newsGroup.list, "SHOW_TYPE_FOR_FAVOR"));
                // With total_page 3, pages 1 and 2 allow another load-more, and page 3 ends
                // paging.
                if (page >= newsGroup.total_page) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ApiException e) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                // If page 3 fails, page drops back to 2 and the footer shows retry; the next
                // request raises it to 3 again.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    // A failed first page leaves an empty list with the error view, and tapping it
                    // reloads.
                    adapter.getData().clear();
                    adapter.setEmptyView(errorView);
                }
            }
        });
    }

    private void removeFavor(int position) {
        // The item is captured now, so on success that object is removed even if the rows have
        // shifted meanwhile.
        HomeItem item = adapter.getData().get(position);
        // The favourite is taken off on the server first; the row stays until the request
        // succeeds.
        ApiClient.getInstance().requestFavorite(String.valueOf(item.news.id), item.news.pv_id, "cancel", new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> result) {
                adapter.getData().remove(item);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                // On failure the row stays in place and only the message is shown.
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });
    }
}
