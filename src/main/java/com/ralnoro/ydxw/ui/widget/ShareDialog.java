package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.callback.ResultCallback;

/**
 * Bottom share menu. A tap reports the item's tag: a platform (SHARE_TYPE_WECHAT, _FRIEND, _QQ,
 * _WEIBO, _ZONE) or an action (SHARE_TYPE_COPY, _SYSTEM, _DISLIKE, _COMPLAIN). Cancel reports
 * nothing.
 */
public class ShareDialog {
    private static final ShareDialog instance = new ShareDialog();

    public static ShareDialog getInstance() {
        return instance;
    }

    public void show(Activity activity, String type, ResultCallback callback) {
        PopupWindow window = popup(activity, R.layout.share_dialog);
        onTagged(window.getContentView(), v -> {
            window.dismiss();
            callback.onSuccess(v.getTag().toString());
        });
        window.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> window.dismiss());
    }

    /**
     * Shows the layout full screen over the activity; a tap on the dimmed background closes it.
     */
    static PopupWindow popup(Activity activity, int layout) {
        View root = activity.getLayoutInflater().inflate(layout, null);
        PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        window.setAnimationStyle(R.style.shield_popwindow_anim_style);
        root.setOnClickListener(v -> window.dismiss());
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * Gives the listener to every view under view that carries a tag.
     */
    static void onTagged(View view, View.OnClickListener listener) {
        if (view.getTag() != null) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onTagged(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }
}
