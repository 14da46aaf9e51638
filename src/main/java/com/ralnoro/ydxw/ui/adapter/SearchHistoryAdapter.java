package com.ralnoro.ydxw.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.adapter.item.TextItem;

import java.util.List;

/**
 * Type 1 is one history entry and type 2 is the clear-all row. Each TextItem must report one of
 * these types.
 */
public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<TextItem, BaseViewHolder>
{
    public SearchHistoryAdapter(List<TextItem> data)
    {
        super(data);
        addItemType(1, R.layout.search_history_item);
        addItemType(2, R.layout.search_history_clean_item);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, TextItem item)
    {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TextItem item)
    {
        // Item types other than 1 and 2 are left unbound.
        switch (item.getItemType())
        {
            case 1:
                bindHistoryItem(helper, item);
                break;
            case 2:
                bindCleanItem(helper, item);
                break;
        }
    }

    private void bindCleanItem(BaseViewHolder helper, TextItem item)
    {
        // Only the clear-all tap is wired here; the item carries nothing to bind.
        helper.addOnClickListener(R.id.ll_clean_all);
    }

    private void bindHistoryItem(BaseViewHolder helper, TextItem item)
    {
        helper.setText(R.id.tv_title, item.text);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
