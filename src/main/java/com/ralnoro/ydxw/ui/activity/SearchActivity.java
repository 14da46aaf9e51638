/*
 * One RecyclerView switches adapters as the user moves through the screen. It starts with the
 * saved history. search() saves the word, switches to newsAdapter and fetches matching authors,
 * and only when that call ends does loadNews() fetch page 1 of news, with up to three author rows
 * placed first. Reaching the list end calls onLoadMoreRequested for the next page, and the more
 * row swaps in a full author adapter. keyword, page and authors are shared by these callbacks, so
 * each response is read against their values when it arrives.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.adapter.NewsListAdapter;
import com.ralnoro.ydxw.ui.adapter.SearchAuthorListAdapter;
import com.ralnoro.ydxw.ui.adapter.SearchHistoryAdapter;
import com.ralnoro.ydxw.ui.adapter.item.HomeItem;
import com.ralnoro.ydxw.ui.adapter.item.TextItem;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.utils.SearchCacheManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches news (extra NEWS_CONTENT_TYPE "3": videos) and authors, with the search history.
 * The history shows until a search; the results list the first matching authors ("查看更多" lists
 * them all), then the news page by page.
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private EditText etContent;
    private RecyclerView recyclerView;
    private NewsListAdapter newsAdapter;
    /**
     * Replaced as a whole by each author search, and set to an empty list when that search fails.
     * It starts empty so authorItems works before any result.
     */
    private List<Follow> authors = new ArrayList<>();
    /**
     * Empty string when the extra is absent. It is passed unchanged to searchNews.
     */
    private String contentType;
    /**
     * The last searched word. It stays null until the first search, so the empty view's retry does
     * nothing before then.
     */
    private String keyword;
    /**
     * The 1-based news page last requested. search resets it, load-more advances it, and a failed
     * load-more rolls it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        initTitleBar("搜索");
        contentType = getIntent().hasExtra("NEWS_CONTENT_TYPE") ? getIntent().getStringExtra("NEWS_CONTENT_TYPE") : "";
        etContent = findViewById(R.id.et_content);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsListAdapter(new ArrayList<>());
        newsAdapter.setLoadMoreView(new LoadMoreFooterView());
        newsAdapter.setOnLoadMoreListener(this, recyclerView);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false);
        // Tapping the empty view repeats the last search. With no search yet, keyword is null and
        // search returns at once.
        emptyView.setOnClickListener(v -> search(keyword));
        newsAdapter.setEmptyView(emptyView);
        // The list mixes news rows and author rows. A row holding neither, such as the header or
        // the more row, does nothing when tapped.
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeItem item = newsAdapter.getData().get(position);
            if (item.news != null) {
                ContentNavigator.openNewsDetail(item.news);
            } else if (item.follow != null) {
                ContentNavigator.openAuthorPage(String.valueOf(item.follow.id));
            }
        });
        // Any child click other than tv_more is treated as the follow control of an author row.
        newsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_more) {
                showAuthors();
            } else {
                follow(newsAdapter.getData().get(position).follow, newsAdapter, true);
            }
        });
        // The typed text is trimmed, so a box holding only spaces starts no search.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etContent.getText().toString().trim()));
        showHistory();
    }

    /**
     * The list is rebuilt from the cache on every call, so a deletion shows at once. There is one
     * title row per word, in cache order.
     */
    private void showHistory() {
        List<TextItem> items = new ArrayList<>();
        List<String> history = SearchCacheManager.getHistoryList();
        if (history != null && history.size() > 0) {
            for (String word : history) {
                items.add(new TextItem(TextItem.TYPE_TITLE, word));
            }
            // The trailing subtitle row is added only when history exists. With no history the
            // list is empty.
            items.add(new TextItem(TextItem.TYPE_SUBTITLE, ""));
        }
        SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(items);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The word is copied into the box so the box matches what is being searched.
            etContent.setText(items.get(position).text);
            search(items.get(position).text);
        });
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                // Title rows come first and follow cache order, so position is the word's index in
                // history. For example, history [a, b] gives rows [a, b, subtitle], and deleting b
                // passes 1. Any child other than iv_delete clears the whole history.
                SearchCacheManager.deleteHistory(position);
            } else {
                SearchCacheManager.deleteAllHistory();
            }
            // A new adapter is built from the cache, which keeps positions aligned with the stored
            // list.
            showHistory();
        });
        recyclerView.setAdapter(historyAdapter);
    }

    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // page is reset before any request, so the coming loadNews asks for page 1, and page 1
        // replaces the old results.
        keyword = word;
        page = 1;
        SearchCacheManager.saveHistory(word);
        // The news adapter is shown at once, even though its data stays stale until page 1
        // arrives.
        recyclerView.setAdapter(newsAdapter);
        ApiClient.getInstance().searchAuthors(word, "1", new SimpleCallBack<List<Follow>>() {
            @Override
            public void onSuccess(List<Follow> list) {
                authors = list;
                loadNews();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                // Without authors the news still loads, and page 1 simply has no author rows.
                authors = new ArrayList<>();
                loadNews();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request. onError undoes this, so a retry asks for the same
        // page again.
        page++;
        loadNews();
    }

    private void loadNews() {
        ApiClient.getInstance().searchNews(keyword, contentType, String.valueOf(page), new SimpleCallBack<NewsGroup>() {
            @Override
            public void onSuccess(NewsGroup newsGroup) {
                List<HomeItem> items = new ArrayList<>();
                // Only page 1 clears the old data and adds author rows. Later pages append to what
                // is already there.
                if (page == 1) {
                    newsAdapter.getData().clear();
                    items.addAll(authorItems());
                }
                items.addAll(HourNewsActivity.toItems(newsGroup.data, "SHOW_TYPE_FOR_SEARCH"));
                newsAdapter.addData(items);
                // An empty page ends load-more, and the footer then stops requesting further
                // pages.
                if (newsGroup.data.isEmpty()) {
                    newsAdapter.loadMoreEnd();
                } else {
                    newsAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed first page leaves page at 1 and the old content in place. Only a failed
                // load-more rolls page back and marks the footer as failed so the user can retry.
                if (page > 1) {
                    page--;
                    newsAdapter.loadMoreFail();
                }
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });
    }

    /**
     * The "keyword 相关有点号" title, the first three authors, and the row that lists them all.
     */
    private List<HomeItem> authorItems() {
        // The list is empty when there are no authors. For example, 5 authors give 5 rows: the
        // header, authors 0 to 2, and the more row.
        List<HomeItem> items = new ArrayList<>();
        if (authors.size() > 0) {
            items.add(new HomeItem(HomeItem.TYPE_FOLLOW_HEADER, keyword));
            for (int i = 0; i < authors.size() && i < 3; i++) {
                items.add(new HomeItem(HomeItem.TYPE_FOLLOW_ITEM, authors.get(i)));
            }
            items.add(new HomeItem(HomeItem.TYPE_FOLLOW_MORE));
        }
        return items;
    }

    private void showAuthors() {
        // The adapter shows the same authors list and the same Follow objects that the news rows
        // hold, so a follow toggled here also changes those rows' is_follow.
        SearchAuthorListAdapter authorAdapter = new SearchAuthorListAdapter(R.layout.my_follow_item_view, authors);
        authorAdapter.setOnItemClickListener((adapter, view, position) -> ContentNavigator.openAuthorPage(String.valueOf(authors.get(position).id)));
        authorAdapter.setOnItemChildClickListener((adapter, view, position) -> follow(authors.get(position), authorAdapter, true));
        recyclerView.setAdapter(authorAdapter);
    }

    /**
     * Follows the author, or unfollows one already followed; the search (fromSearch) asks for a
     * login first and says how it went, the user's own follow list (MyFollowsActivity) does not.
     */
    static void follow(Follow author, BaseQuickAdapter adapter, boolean fromSearch) {
        // Calls with fromSearch false skip the login check entirely.
        if (fromSearch && !LoginChecker.isLoggedIn()) {
            return;
        }
        SimpleCallBack<List<ResultData>> callBack = new SimpleCallBack<List<ResultData>>() {
            @Override
            public void onSuccess(List<ResultData> data) {
                // is_follow flips only after the server succeeds, so a failed call leaves it
                // unchanged. The value 1 becomes 0, and any other value becomes 1.
                author.is_follow = author.is_follow == 1 ? 0 : 1;
                // The whole adapter is refreshed because the row's position is not known here.
                adapter.notifyDataSetChanged();
                if (fromSearch) {
                    ToastUtils.showLong(author.is_follow == 1 ? "关注成功" : "取消成功");
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        };
        // is_follow 1 is treated as followed and cancelled. Any other value sends addFollow.
        if (author.is_follow == 1) {
            ApiClient.getInstance().cancelFollow(String.valueOf(author.id), callBack);
        } else {
            ApiClient.getInstance().addFollow(String.valueOf(author.id), callBack);
        }
    }
}
