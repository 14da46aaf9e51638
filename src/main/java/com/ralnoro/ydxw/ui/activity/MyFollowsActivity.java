/*
 * Loads the followed authors page by page into a list that the SearchAuthorListAdapter reads
 * directly. The first page is requested from initView, and later pages when the adapter asks for
 * more. An empty page ends load-more, and a failed later page rolls the page number back. A row
 * tap opens the author's page by id, and a child view click passes the row's Follow and the
 * adapter to SearchActivity.follow with false.
 */
package com.ralnoro.ydxw.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.Follow;
import com.ralnoro.ydxw.ui.adapter.SearchAuthorListAdapter;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The authors the user follows: a row opens the author's page, its button unfollows (and follows
 * again).
 */
public class MyFollowsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Shared with the adapter, so addData appends here and a click position indexes straight into
     * it.
     */
    private final List<Follow> follows = new ArrayList<>();
    private SearchAuthorListAdapter adapter;
    /**
     * Starts at 1 and only grows, apart from the rollback on a failed load; there is no refresh
     * back to 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follows;
    }

    @Override
    protected void initView() {
        initTitleBar("我的关注");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAuthorListAdapter(R.layout.my_follow_item_view, follows);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The author page takes the follow's id as a String.
        adapter.setOnItemClickListener((a, v, position) -> ContentNavigator.openAuthorPage(String.valueOf(follows.get(position).id)));
        adapter.setOnItemChildClickListener((a, v, position) -> SearchActivity.follow(follows.get(position), adapter, false));
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while it holds no rows, for example when the user follows
        // nobody.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
        loadFollows();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadFollows();
    }

    private void loadFollows() {
        ApiClient.getInstance().getFollows(String.valueOf(page), new SimpleCallBack<List<Follow>>() {
            @Override
            public void onSuccess(List<Follow> list) {
                // Rows are only appended; page 1 is requested once, from initView.
                adapter.addData(list);
                if (list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed first page has no load-more row to retry from, so only the toast
                // appears and the list stays empty.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });
    }
}
