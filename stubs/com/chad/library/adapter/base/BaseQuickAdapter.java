// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (library not served): rows = one header layout, the data, a load-more row; an empty view instead when there is no data.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists one header row holding all added header views, then the data rows, then one load-more row;
 * while an empty view is set and the data is empty, that view is the only row. Binding the last
 * row while the load-more row is in default status switches it to loading and, unless a request is
 * pending, posts one request to the RecyclerView. loadMoreComplete, loadMoreEnd and loadMoreFail
 * then set the next status.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1;
    private static final int HEADER_VIEW = 273, LOADING_VIEW = 546, EMPTY_VIEW = 1365;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable, nextLoadEnable, loading, animate;
    private int lastAnimatedPosition = -1;
    OnItemClickListener itemClick;
    OnItemChildClickListener childClick;
    OnItemChildLongClickListener childLongClick;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return layoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        // Here the whole list is refreshed, whereas the library notifies only the inserted range
        // after the header.
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** Shown, in place of the header and the load-more row, while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            emptyLayout.setLayoutParams(lp == null ? new RecyclerView.LayoutParams(-1, -1) : new RecyclerView.LayoutParams(lp.width, lp.height));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyLayout != null && mData.isEmpty();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = nextLoadEnable = true;
        loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    private int loadMoreCount() {
        return loadMoreListener == null || !loadMoreEnable || mData.isEmpty()
                || !nextLoadEnable && loadMoreView.isLoadEndMoreGone() ? 0 : 1;
    }

    /** The page asked for has arrived: the next bind of the load-more row asks for another. */
    public void loadMoreComplete() {
        loadMoreDone(true, LoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the load-more row shows its end view (or goes). */
    public void loadMoreEnd() {
        loadMoreDone(false, LoadMoreView.STATUS_END);
    }

    /** The page failed: the load-more row shows its fail view, and a tap on it asks again. */
    public void loadMoreFail() {
        loadMoreDone(true, LoadMoreView.STATUS_FAIL);
    }

    private void loadMoreDone(boolean next, int status) {
        if (loadMoreCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = next;
        loadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    public void openLoadAnimation(int animationType) {
        // The type is ignored in this stub, so every animated row fades in, unlike the library,
        // where the type picks alpha, scale or slide-in animations.
        animate = true;
    }

    public void setNotDoAnimationCount(int count) {
        lastAnimatedPosition = count;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClick = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        childLongClick = listener;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : getHeaderLayoutCount() + mData.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int p = position - getHeaderLayoutCount();
        return p < 0 ? HEADER_VIEW : p < mData.size() ? getDefItemViewType(p) : LOADING_VIEW;
    }

    private static boolean isDataType(int viewType) {
        return viewType != HEADER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = viewType == HEADER_VIEW ? headerLayout : viewType == EMPTY_VIEW ? emptyLayout
                : LayoutInflater.from(mContext).inflate(viewType == LOADING_VIEW ? loadMoreView.getLayoutId() : getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == LOADING_VIEW) {
            view.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyDataSetChanged();
                }
            });
        }
        if (isDataType(viewType) && itemClick != null) {
            view.setOnClickListener(v -> itemClick.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (loadMoreCount() > 0 && position == getItemCount() - 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            if (!loading) {
                loading = true;
                recyclerView.post(loadMoreListener::onLoadMoreRequested);
            }
        }
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder);
        } else if (isDataType(viewType)) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    /** Rows after the ones not to animate fade in the first time they show. */
    @Override
    public void onViewAttachedToWindow(K holder) {
        if (animate && isDataType(holder.getItemViewType()) && holder.getLayoutPosition() > lastAnimatedPosition) {
            lastAnimatedPosition = holder.getLayoutPosition();
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
