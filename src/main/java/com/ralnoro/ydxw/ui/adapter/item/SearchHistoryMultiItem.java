/*
 * Row model for a search history list that pairs a type tag, which getItemType returns as given,
 * with the word for that row.
 */
package com.ralnoro.ydxw.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchHistoryMultiItem implements MultiItemEntity {

    public static final int WORD_ITEM = 1;

    public static final int CLEAR_ITEM = 2;

    private int itemType;

    public String word;

    /**
     * The word is stored as passed, including null, with no check.
     */
    public SearchHistoryMultiItem(int itemType, String word) {
        this.itemType = itemType;
        this.word = word;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
