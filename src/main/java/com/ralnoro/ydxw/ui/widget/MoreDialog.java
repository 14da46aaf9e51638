/*
 * Shows the not-interested popup and reports the chosen reasons once it closes. The confirm
 * listener and the dismiss listener share a one-element array: confirm writes the joined text and
 * then dismisses, and the dismiss listener, which every way of closing passes through, reports
 * whatever the slot holds, null if confirm was never tapped.
 */
package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * "Not interested" menu: the confirm button reports the ticked reasons joined by commas; closing
 * the menu any other way reports null. The blurred-video reason shows only for video types.
 */
public class MoreDialog {
    private static final MoreDialog instance = new MoreDialog();
    private static final int[] REASONS = {R.id.cb_readed, R.id.cb_dis_author, R.id.cb_dis_kind, R.id.cb_video_blur};

    public static MoreDialog getInstance() {
        return instance;
    }

    public void show(Activity activity, String type, ResultCallback callback) {
        PopupWindow window = ShareDialog.popup(activity, R.layout.shield_dialog_pop_view);
        View root = window.getContentView();
        // A null type throws here, since startsWith is called on it.
        root.findViewById(R.id.cb_video_blur).setVisibility(type.startsWith("video") ? View.VISIBLE : View.GONE);
        // An array because lambdas can only capture effectively final locals, yet the confirm
        // listener must hand a value to the dismiss listener.
        String[] reasons = {null};
        root.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            List<CharSequence> ticked = new ArrayList<>();
            for (int id : REASONS) {
                CheckBox box = root.findViewById(id);
                // A checked box that was hidden for a non-video type is skipped. Example: two
                // visible boxes ticked gives "first,second"; none ticked gives an empty string,
                // not null.
                if (box.isChecked() && box.getVisibility() == View.VISIBLE) {
                    ticked.add(box.getText());
                }
            }
            reasons[0] = TextUtils.join(",", ticked);
            // The result is stored before dismissing so the dismiss listener reads it.
            window.dismiss();
        });
        window.setOnDismissListener(() -> callback.onSuccess(reasons[0]));
    }
}
