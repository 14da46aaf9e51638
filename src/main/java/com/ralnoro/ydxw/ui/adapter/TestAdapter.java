/*
 * Fills a plain one-line list with three fixed sample strings.
 */
package com.ralnoro.ydxw.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

/**
 * Sample rows for the debug screen.
 */
public class TestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TestAdapter() {
        // The data is a fixed three-item list in the platform's single text row layout.
        super(android.R.layout.simple_list_item_1, Arrays.asList("测试1", "测试2", "测试3"));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(android.R.id.text1, item);
    }
}
