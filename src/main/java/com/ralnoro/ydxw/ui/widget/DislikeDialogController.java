/*
 * Shows a full-screen popup at the bottom with two option rows, a three-segment font size selector
 * and a confirm button, through one lazily created shared instance. ShowDialog stores the context
 * and callback, then initPopupWindow inflates the layout, configures the window, wires the click
 * and tab listeners and shows it. The context has to be an Activity, because it is cast to one to
 * get the inflater.
 */
package com.ralnoro.ydxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.utils.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.interfaces.CommonCallBack;

/**
 * DislikeDialogController dialog control class
 */

public class DislikeDialogController {

    private Context mContext;
    private CommonCallBack mcommonCallBack;
    private static DislikeDialogController dialogController = null;
    /**
     * Static, so every instance of the class shares this view reference.
     */
    private static View mPopView;
    /**
     * The three segment titles; a selected index of 0 to 2 maps to these in order.
     */
    private String[] mTitles = {"小", "中", "大"};
    private PopupWindow mPopupWindow;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DislikeDialogController getInstance() {
        if(dialogController == null){
            dialogController = new DislikeDialogController();
        }
        return dialogController;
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
        if (mContext != null){
            // Throws ClassCastException if the context is not an Activity.
            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            mPopView = inflater.inflate(R.layout.dislike_dialog_pop_view, null);

            // MATCH_PARENT on both axes makes the popup cover the whole window, and turning off
            // clipping lets it extend past the screen bounds.
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setClippingEnabled(false);
            // Focusable lets the popup receive key input; touches outside it do not close it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            // The transparent background leaves content behind visible wherever the inflated
            // layout is not opaque.
            mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.transparent));
            mPopupWindow.setAnimationStyle(R.style.shield_popwindow_anim_style);
            LinearLayout linearLayout_complaint = mPopView.findViewById(R.id.ll_complaint);
            LinearLayout linearLayout_dislike = mPopView.findViewById(R.id.ll_dislike);
            SegmentTabLayout tabLayout_changeFont = mPopView.findViewById(R.id.tl_change_font);
            TextView textView_sure = mPopView.findViewById(R.id.tv_sure);

            linearLayout_complaint.setOnClickListener(view -> {
                ToastUtils.showLongToast("todo");
            });
            linearLayout_dislike.setOnClickListener(view -> {
                ToastUtils.showLongToast("todo");
            });
            // The titles must be set before setCurrentTab, which selects the first segment.
            tabLayout_changeFont.setTabData(mTitles);
            tabLayout_changeFont.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Receives the zero-based segment index; for example, choosing the middle
                    // title passes 1.
                    changeTab(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            tabLayout_changeFont.setCurrentTab(0);
            textView_sure.setOnClickListener(view -> {
                ToastUtils.showLongToast("todo");
            });
            // Once closed, this singleton lets go of the Activity, its popup and the callback.
            mPopupWindow.setOnDismissListener(() -> {
                mContext = null;
                mcommonCallBack = null;
                mPopView = null;
                mPopupWindow = null;
            });
            // Bottom gravity with zero x and y offsets puts the popup against the bottom edge,
            // where the slide style set above plays.
            mPopupWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the chosen index as a toast; choosing the last segment shows pos:2.
     */
    private void changeTab(int position) {
        ToastUtils.showLongToast("pos:"+position);
    }

}
