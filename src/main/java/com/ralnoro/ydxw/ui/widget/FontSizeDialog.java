package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;
import android.widget.PopupWindow;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.ui.AppApplication;

import java.util.Arrays;

/**
 * The article's "more" menu. onError carries each choice as it is made: "complaint", "dislike"
 * (both close the menu) or a size key (normal, middle, large) to preview; confirm reports the
 * chosen size key through onSuccess so the caller can store it.
 */
public class FontSizeDialog {
    private static final FontSizeDialog instance = new FontSizeDialog();
    private static final String[] SIZES = {"normal", "middle", "large"};

    public static FontSizeDialog getInstance() {
        return instance;
    }

    public void show(Activity activity, ResultCallback callback) {
        PopupWindow window = ShareDialog.popup(activity, R.layout.dislike_dialog_pop_view);
        ShareDialog.onTagged(window.getContentView(), v -> {
            window.dismiss();
            callback.onError(v.getTag().toString());
        });
        SegmentTabLayout tabs = window.getContentView().findViewById(R.id.tl_change_font);
        tabs.setTabData(new String[]{"小", "中", "大"});
        tabs.setCurrentTab(Math.max(0, Arrays.asList(SIZES).indexOf(AppApplication.getSPUtils().getString("SETTING_FONT_SIZE", "normal"))));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                callback.onError(SIZES[position]);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        window.getContentView().findViewById(R.id.tv_sure).setOnClickListener(v -> {
            window.dismiss();
            callback.onSuccess(SIZES[tabs.getCurrentTab()]);
        });
    }
}
