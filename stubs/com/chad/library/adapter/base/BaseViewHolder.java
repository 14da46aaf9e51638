// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (library not served): view setters, and child (long) clicks reported to the adapter's listeners with the item position.
package com.chad.library.adapter.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Setters find the view by id and return the holder for chaining. The child click and long-click
 * listeners report to the adapter's listeners with the layout position less the header row, never
 * below 0.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Looked up on each call: rows may inflate their views again when bound. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter.childClick != null) {
                adapter.childClick.onItemChildClick(adapter, v, itemPosition());
            }
        });
        return this;
    }

    public BaseViewHolder addOnLongClickListener(@IdRes int viewId) {
        getView(viewId).setOnLongClickListener(v -> adapter.childLongClick != null
                && adapter.childLongClick.onItemChildLongClick(adapter, v, itemPosition()));
        return this;
    }

    int itemPosition() {
        return Math.max(getLayoutPosition() - adapter.getHeaderLayoutCount(), 0);
    }
}
