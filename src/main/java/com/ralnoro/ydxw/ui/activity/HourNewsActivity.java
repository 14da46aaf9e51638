/*
 * Pages through the hour news from ApiClient into a NewsListAdapter. onRefresh resets to page 1
 * and onLoadMoreRequested moves to the next page; both go through loadNews. Its success handler
 * clears the rows only for page 1 and ends load-more on an empty page, and its error handler steps
 * the page back. The public static toItems turns News objects into HomeItem rows by content type
 * and cover type. A row tap opens the news detail through ContentNavigator.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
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
 * The news of the last hours: a paged list (pull to refresh, load more), a row opens its detail.
 */
public class HourNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private NewsListAdapter adapter;
    /**
     * Page sent to the server, starting at 1; the callbacks read it at response time to decide
     * whether to clear rows or roll back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hour_news;
    }

    @Override
    protected void initView() {
        initTitleBar("24小时");
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // position indexes the adapter's HomeItem rows; the detail page gets the row's news field.
        adapter.setOnItemClickListener((a, view, position) -> ContentNavigator.openNewsDetail(adapter.getData().get(position).news));
        recyclerView.setAdapter(adapter);
        // The first page loads as soon as the view is set up, with the spinner showing.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        loadNews();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes it, so a retry asks for the same page.
        page++;
        loadNews();
    }

    private void loadNews() {
        ApiClient.getInstance().requestHourNews(String.valueOf(page), new SimpleCallBack<NewsGroup>() {
            @Override
            public void onSuccess(NewsGroup newsGroup) {
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    // Clearing the backing list and then calling addData replaces the old rows;
                    // after a refresh from page 3, only the new page-1 rows remain.
                    adapter.getData().clear();
                }
                // News of a type toItems does not handle is dropped, so a page can add fewer rows
                // than newsGroup.data holds.
                adapter.addData(toItems(newsGroup.data, "SHOW_TYPE_FOR_SEARCH"));
                // The end is judged by the raw server list, not by the rows built from it, so a
                // page made only of dropped types still allows another load.
                if (newsGroup.data.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed page is asked for again by a tap on the load-more row.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
                // The spinner stops on every error; a failed page 1 leaves the previous rows in
                // place.
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });
    }

    /**
     * News rows as the news lists build them (article by cover_show_type 1, 3, 6; video with cover 4).
     */
    public static List<HomeItem> toItems(List<News> list, String showType) {
        // Each News gives at most one row, in the order of the input; an empty input gives an
        // empty list.
        List<HomeItem> items = new ArrayList<>();
        for (News news : list) {
            // Matched by content_type and cover_show_type together. For example, "1" with cover 3
            // gives TYPE_NEWS_IMAGE, while "3" with any cover but 4 is skipped. Calling equals on
            // the literal makes a null content_type skip the item.
            if ("3".equals(news.content_type) && news.cover_show_type == 4) {
                items.add(new HomeItem(HomeItem.TYPE_NEWS_VIDEO, news, showType));
            } else if ("1".equals(news.content_type) && news.cover_show_type == 1) {
                items.add(new HomeItem(HomeItem.TYPE_NEWS_SMALL, news, showType));
            } else if ("1".equals(news.content_type) && news.cover_show_type == 3) {
                items.add(new HomeItem(HomeItem.TYPE_NEWS_IMAGE, news, showType));
            } else if ("1".equals(news.content_type) && news.cover_show_type == 6) {
                items.add(new HomeItem(HomeItem.TYPE_NEWS_LARGE, news, showType));
            }
        }
        return items;
    }
}
