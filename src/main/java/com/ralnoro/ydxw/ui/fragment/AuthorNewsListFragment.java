/*
 * Shows one author's news as a paged list with pull-to-refresh and load-more. The author id
 * arrives through the arguments bundle, and onLazyLoad starts the first refresh. Every load goes
 * through loadNews, which fetches the current page from ApiClient and hands the answer to
 * showNews. showNews replaces the rows on page 1 and appends them on later pages, using
 * convertToItems to turn each News into a HomeItem. The page field is shared by all of these:
 * refresh resets it to 1, load-more raises it, and a failed load-more lowers it again.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.ui.adapter.NewsListAdapter;
import com.ralnoro.ydxw.ui.adapter.item.HomeItem;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class AuthorNewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the bound views, and the
     * network callbacks use that null to detect that the view is gone.
     */
    Unbinder unbinder;
    /**
     * Shown when page 1 comes back empty or null; tapping it refreshes.
     */
    private View emptyView;
    /**
     * Shown when loading page 1 fails; tapping it refreshes.
     */
    private View errorView;

    private NewsListAdapter adapter;
    /**
     * The one-based page that the latest request asked for; onError reads it to tell a refresh
     * from a load-more.
     */
    private int page = 1;

    /**
     * Replaced in onCreate by the value from the arguments; this default applies only before that.
     */
    private String authorId = "";

    /**
     * Creating the fragment through this factory is what lets onCreate find the id. The key string
     * must match the one read there.
     */
    public static AuthorNewsListFragment newNewsInstance(String authorId) {
        final Bundle args = new Bundle();
        args.putString("AUTHOR_ID_KEY", authorId);
        final AuthorNewsListFragment fragment = new AuthorNewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newNewsInstance under the same key.
        authorId = getArguments().getString("AUTHOR_ID_KEY");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_author_news_list, container, false);
        // Binding must happen before initView, because initView uses the bound recyclerView and
        // swipeRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // 初始化空和错误布局
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Tapping the empty placeholder retries from page 1.
        emptyView.setOnClickListener(v -> {
            onRefresh();
        });
        // Like the empty view, this is inflated against the list's parent only to get layout
        // parameters and is not attached. setEmptyView attaches it when a refresh fails.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(v -> {
            onRefresh();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // Starts with no rows; rows arrive only through showNews.
        adapter = new NewsListAdapter(new ArrayList<>());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, and the
        // footer view shows the loading, failure and end states.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.openLoadAnimation(1);
        // The first ten rows are shown without the load animation.
        adapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {

        });

    }

    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because convertToItems produces only HomeItem rows. Ad rows also carry
        // their News, so tapping one opens a detail page too.
        final HomeItem item = (HomeItem) adapter.getData().get(position);
        ContentNavigator.openNewsDetail(item.news);
    }

    static void ignoreItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // The first data load happens here, when BaseFragment calls this hook, not in
        // onCreateView.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 also makes any answer still in flight for a later page stale, so
        // loadNews drops that answer.
        page = 1;
        loadNews();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is sent; onError lowers it again if this page fails.
        page++;
        loadNews();
    }

    private void loadNews() {
        // An answer overtaken by a refresh (its page is no longer the one asked for) is dropped.
        final int requested = page;
        ApiClient.getInstance().getAuthorNews(authorId, String.valueOf(page), new SimpleCallBack<NewsGroup>() {
            @Override
            public void onSuccess(NewsGroup newsGroup) {
                // Example: page 2 is in flight when the user pulls to refresh, so page becomes 1.
                // When the page-2 answer arrives, requested is 2 and page is 1, so that answer is
                // ignored and only the refresh result is shown.
                if (swipeRefreshLayout == null || requested != page) return; // the view is gone, or overtaken
                showNews(newsGroup);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiException error) {
                if (swipeRefreshLayout == null) return; // the view is gone
                // Roll back so the next load-more asks for the same page again: page 3 fails, page
                // returns to 2, the next request is 3 again, and the footer offers a retry. A failed
                // refresh keeps page at 1, and an empty list shows the error view, which reloads on tap.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    adapter.setEmptyView(errorView);
                }
                // The same toast appears for load-more failures and for refresh failures.
                ToastUtils.showLong(CommonUtils.handleErrorMsg(error));
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void showNews(NewsGroup newsGroup) {
        // Page 1 means a refresh, so the existing rows are replaced rather than extended.
        if (page == 1) {
            if (newsGroup != null && newsGroup.list.size() > 0) {
                adapter.getData().clear();
                adapter.addData(convertToItems(newsGroup.list));
                // Example: with total_page 1 the footer switches to its end state after the first
                // page; with total_page 3 load-more stays open for pages 2 and 3.
                if (page >= newsGroup.total_page)
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();
            } else {
                adapter.getData().clear();
                // Clearing the list returned by getData does not notify the adapter on its own, so
                // the change is announced here before the empty view is set.
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            }
        } else {
            // Later pages are appended below the rows already shown.
            adapter.addData(convertToItems(newsGroup.list));
            if (page >= newsGroup.total_page)
                adapter.loadMoreEnd();
            else
                adapter.loadMoreComplete();
        }
    }

    /**
     * Chooses a row type for each News from its ad flag, content_type and cover_show_type. Entries
     * that match no case are left out, so a page can yield fewer rows than it has entries, or none
     * at all.
     */
    private List<HomeItem> convertToItems(List<News> news) {
        final List<HomeItem> items = new ArrayList<>();
        HomeItem item = null;
        for (int i = 0; i < news.size(); i++) {
            // Reset on every pass so that an entry matching no case is skipped, instead of adding
            // the previous entry's row a second time.
            item = null;
            final News entry = news.get(i);
            // The ad flag is checked before content_type, so an ad entry always becomes an ad row.
            if (entry.ad) {
                item = new HomeItem(HomeItem.TYPE_AD, entry);
            } else {
                // Example: content_type "1" with cover_show_type 6 becomes a large row, while
                // cover_show_type 2 yields no row.
                if (entry.content_type.equalsIgnoreCase("1")) {
                    if (entry.cover_show_type == 1) {// 小图，一图
                        // Every non-ad row gets SHOW_TYPE_FOR_AUTHOR in place of HomeItem's
                        // default showType.
                        item = new HomeItem(HomeItem.TYPE_NEWS_SMALL, entry, "SHOW_TYPE_FOR_AUTHOR");
                    } else if (entry.cover_show_type == 3) {// 大图，图集
                        item = new HomeItem(HomeItem.TYPE_NEWS_IMAGE, entry, "SHOW_TYPE_FOR_AUTHOR");
                    } else if (entry.cover_show_type == 6) {// 大图，三图
                        item = new HomeItem(HomeItem.TYPE_NEWS_LARGE, entry, "SHOW_TYPE_FOR_AUTHOR");
                    }
                } else if (entry.content_type.equalsIgnoreCase("3")) {
                    // Content type "3" produces a row only when cover_show_type is 4.
                    if (entry.cover_show_type == 4) {// 视频
                        item = new HomeItem(HomeItem.TYPE_NEWS_VIDEO, entry, "SHOW_TYPE_FOR_AUTHOR");
                    }
                } else if (entry.content_type.equalsIgnoreCase("4")) {
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null, so callbacks that arrive later return early
        // at their null check.
        unbinder.unbind();
    }
}
