/*
 * Shows a full-screen popup at the bottom with four check boxes and a confirm button, through one
 * lazily created shared instance. ShowDialog stores the Activity context and callback, then
 * initPopupWindow inflates the layout, configures the window, sets the confirm listener and shows
 * it. The window uses the same setup and animation style as DislikeDialogController.
 */
package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.interfaces.CommonCallBack;

/**
 * ShieldDialogController dialog control class
 */

public class ShieldDialogController {

    private Context mContext;
    private CommonCallBack mcommonCallBack;
    private static ShieldDialogController shieldDialogController = null;
    /**
     * Static, so every instance of the class shares this view reference.
     */
    private static View mPopView;

    private PopupWindow mPopupWindow;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShieldDialogController getInstance() {
        if(shieldDialogController == null){
            shieldDialogController = new ShieldDialogController();
        }
        return shieldDialogController;
    }

    /**
     * Each call builds and shows a new popup and overwrites the stored fields. A null context
     * stores the arguments but shows nothing.
     */
    public void ShowDialog(Context context, CommonCallBack commonCallBack){
        this.mContext = context;
        this.mcommonCallBack = commonCallBack;
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (mContext != null) {
            // Throws ClassCastException if the context is not an Activity.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            mPopView = inflater.inflate(R.layout.shield_dialog_pop_view, null);

            // MATCH_PARENT on both axes and disabled clipping let the popup cover the whole
            // window, past the screen edges if needed.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setClippingEnabled(false);
            // Focusable lets the popup receive key input; touches outside it do not close it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent));
            mPopupWindow.setAnimationStyle(R.style.shield_popwindow_anim_style);
            //通过view的id来加载控件
            CheckBox checkBox_readed = mPopView.findViewById(R.id.cb_readed);
            CheckBox checkBox_disAuthor = mPopView.findViewById(R.id.cb_dis_author);
            CheckBox checkBox_disKind = mPopView.findViewById(R.id.cb_dis_kind);
            CheckBox checkBox_videoBlur = mPopView.findViewById(R.id.cb_video_blur);
            TextView textView_sure = mPopView.findViewById(R.id.tv_sure);
            textView_sure.setOnClickListener(view -> ToastUtils.showLongToast("todo"));
            // Once closed, this singleton lets go of the Activity, its popup and the callback.
            mPopupWindow.setOnDismissListener(() -> {
                mContext = null;
                mcommonCallBack = null;
                mPopView = null;
                mPopupWindow = null;
            });
            // Bottom gravity with zero offsets places the popup against the bottom edge.
            mPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
        }
    }
}
