/*
 * Builds the app's small pop-ups: custom-layout Toasts and MaterialDialog windows inflated from
 * layouts, with texts and labels set in code. Each dialog button gets its own listener object,
 * which holds the dialog and the caller's callback and, on click, calls one of the package-private
 * handle or dismiss methods here. Those methods invoke the caller's callback when it is non-null
 * and then dismiss the dialog, so one tap ends the dialog. The captcha dialog works differently: a
 * one-element Captcha array is shared between the image loader and the PinView watcher, which
 * submits once every cell is filled.
 */
package com.ralnoro.ydxw.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chaos.view.PinView;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.listener.CaptchaListener;
import com.ralnoro.ydxw.listener.CommentActionListener;
import com.ralnoro.ydxw.listener.DialogActionListener;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class DialogHelper {

    /**
     * Shows the bind-WeChat tip as a Toast with a custom layout, centred vertically and stretched
     * across the width. It needs no dialog or listener and returns at once.
     */
    public static void showBindWechatTip(Context context) {
        Toast toast = new Toast(context);
        toast.setView(View.inflate(context, R.layout.bind_wechat_tip_dialog, null));
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows the same centred, full-width custom Toast, filled with a title and a reward count. The
     * text is set after show(), on the same inflated view the Toast displays. A null or empty
     * argument leaves that view's layout text in place; otherwise the count gets a plus sign, so
     * "20" shows as "+20".
     */
    public static void showRewardToast(Context context, String title, String rewardCount) {
        Toast aToast = new Toast(context);
        View toastView = View.inflate(context, R.layout.read_reward_dialog, null);
        aToast.setView(toastView);
        aToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        aToast.setDuration(Toast.LENGTH_LONG);
        aToast.show();
        TextView titleView = toastView.findViewById(R.id.tv_title);
        TextView rewardCountView = toastView.findViewById(R.id.tv_reward_count);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(rewardCount)) {
            rewardCountView.setText("+" + rewardCount);
        }
    }

    /**
     * Two-button dialog whose confirm label is replaced in code. The cancel button routes to
     * handleCancelClick and the confirm button to handleSureClick, and both carry the same
     * listener and dialog.
     */
    public static void showAlreadyRegisteredDialog(Context context, DialogActionListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.already_register_dialog, false)
                .show();
        View view = dialog.getCustomView();
        LinearLayout cancel = view.findViewById(R.id.ll_cancel);
        LinearLayout sure = view.findViewById(R.id.ll_sure);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setText("立即登录");
        cancel.setOnClickListener(CancelClickListener.newListener(listener, dialog));
        sure.setOnClickListener(ConfirmSureClickListener.newListener(listener,dialog));
    }

    /**
     * Calls onCancel before dismissing, so the listener runs while the dialog is still showing. If
     * onCancel throws, the dismiss is not reached.
     */
    static void handleCancelClick(DialogActionListener cancelListener, MaterialDialog dialog, View v) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Same order as handleCancelClick, for the confirm button: onSure first, then dismiss.
     */
    static void handleSureClick(DialogActionListener sureListener, MaterialDialog dialog, View v) {
        if(sureListener!=null){
            sureListener.onSure();
        }
        dialog.dismiss();
    }

    /**
     * Captcha entry dialog: the refresh button loads images, and filling the PinView submits the
     * text. captchas is a one-element array because the inner classes may only capture effectively
     * final locals; the array lets a loaded captcha be stored and later read by the text watcher.
     */
    public static void showCaptchaDialog(Context context, CaptchaListener captchaListener) {
        final Captcha[] captchas = new Captcha[1];
        // Declared final before it is assigned so that the TextWatcher below can read it.
        final PinView pinView;
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.captcha_dialog, false)
                .show();
        View view = dialog.getCustomView();
        ImageView captchaImage = view.findViewById(R.id.iv_captcha);
        ImageView refresh = view.findViewById(R.id.iv_refresh);
        pinView = view.findViewById(R.id.pv_pass);
        refresh.setOnClickListener(CaptchaRefreshClickListener.newListener(captchas,captchaImage));
        // Attached before performClick at the end of the method triggers the first load, so both
        // the refresh listener and this watcher exist before any image or text arrives.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // With a four-cell PinView, the check first passes on the fourth character; the >=
            // test also covers text longer than the cell count.
            @Override
            public void afterTextChanged(Editable s) {
                // Submit as soon as every pin cell is filled
                if (pinView.getText().toString().length() >= pinView.getItemCount()) {
                    if (captchaListener != null) {
                        // captchas[0] is the captcha whose image is on screen, and its id is sent
                        // with the typed text (no id while none is shown, which the server refuses).
                        // The dialog then closes, so one full entry ends the dialog.
                        captchaListener.onCaptchaInput(pinView.getText().toString(), captchas[0] == null ? null : captchas[0].id);
                    }
                    dialog.dismiss();
                }
            }
        });
        // Load the first captcha image
        refresh.performClick();
    }

    /**
     * Requests a new captcha from ApiClient and casts the success response to Captcha. A null
     * response, or one with empty image data, is ignored, so the previous captcha and its image
     * stay in place. On error, a long toast shows the message from CommonUtils.handleErrorMsg and
     * nothing changes.
     */
    static void loadCaptcha(Captcha[] captchas,ImageView captchaImage,View view) {
        ApiClient.getInstance().requestCaptcha(new SimpleCallBack() {
            @Override
            public void onSuccess(Object response) {
                setCaptcha((Captcha) response);
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(exception));
            }

            public void setCaptcha(Captcha response) {
                if (response == null || TextUtils.isEmpty(response.data)) {
                    return;
                }
                // Writes into the caller's one-element array, so any code holding that array sees
                // the newest captcha.
                captchas[0] = response;
                captchaImage.setImageBitmap(CommonUtils.toBitmap(response.data));
            }
        });
    }



    /**
     * Comment-action menu. Type 1 shows the praise option and its divider line; any other type
     * hides both with GONE, which also removes them from the layout. Reply, praise and complain
     * each get a listener carrying the same CommentActionListener and dialog.
     */
    public static void showOperationDialog(Context context, int type, final CommentActionListener commentActionListener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.operation_dialog, false)
                .show();
        View view = dialog.getCustomView();
        TextView reply = view.findViewById(R.id.tv_reply);
        TextView line = view.findViewById(R.id.tv_line);
        TextView praise = view.findViewById(R.id.tv_praise);
        TextView complain = view.findViewById(R.id.tv_complain);
        if (type == 1) {
            line.setVisibility(View.VISIBLE);
            praise.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            praise.setVisibility(View.GONE);
        }
        reply.setOnClickListener(ReplyClickListener.newListener(commentActionListener,dialog));
        praise.setOnClickListener(PraiseClickListener.newListener(commentActionListener,dialog));
        complain.setOnClickListener(ComplainClickListener.newListener(commentActionListener,dialog));
    }

    /**
     * Each comment action calls its own callback if a listener exists and then dismisses the
     * dialog; handlePraiseClick and handleComplainClick follow the same order.
     */
    static void handleReplyClick(CommentActionListener commentActionListener, MaterialDialog dialog, View v) {
        if (commentActionListener != null) {
            commentActionListener.onReply();
        }
        dialog.dismiss();
    }

    static void handlePraiseClick(CommentActionListener commentActionListener, MaterialDialog dialog, View v) {
        if (commentActionListener != null) {
            commentActionListener.onPraise();
        }
        dialog.dismiss();
    }

    static void handleComplainClick(CommentActionListener commentActionListener, MaterialDialog dialog, View v) {
        if (commentActionListener != null) {
            commentActionListener.onComplain();
        }
        dialog.dismiss();
    }

    /**
     * Single-button notice with a caller-supplied message and title. Note that msg comes before
     * context in the parameter list. The button only dismisses the dialog, through
     * dismissKnowsDialog.
     */
    public static void showKnowsDialog(String msg,Context context,String title) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.knows_dialog, false)
                .show();
        View view = dialog.getCustomView();
        LinearLayout sure = view.findViewById(R.id.ll_sure);
        TextView tvMsg = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_knows_dialog_title);
        tvMsg.setText(msg);
        tvTitle.setText(title);
        sure.setOnClickListener(KnowsSureClickListener.newListener(dialog));
    }

    static void dismissKnowsDialog(MaterialDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Push-notification prompt whose cancel and confirm labels, and the confirm button's blue
     * colour, are set in code. The cancel button only dismisses; the confirm button carries
     * targetId and pushModel to handlePushNewsSure.
     */
    public static void showPushNewsDialog(String targetId, String pushModel, String title, String content, Context context) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.push_news_dialog, false)
                .show();
        View view = dialog.getCustomView();
        LinearLayout cancel = view.findViewById(R.id.ll_cancel);
        LinearLayout sure = view.findViewById(R.id.ll_sure);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView sureTv = view.findViewById(R.id.tv_sure);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView contentTv = view.findViewById(R.id.tv_content);
        cancelTv.setText("忽略");
        sureTv.setText("查看详情");
        sureTv.setTextColor(ContextCompat.getColor(context, R.color.blue_008CEC));
        titleTv.setText(title);
        contentTv.setText(content);
        cancel.setOnClickListener(PushCancelClickListener.newListener(dialog));
        sure.setOnClickListener(PushSureClickListener.newListener(targetId,pushModel,dialog));
    }

    static void dismissPushDialog(MaterialDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Opens content only when targetId is non-empty; with an empty or null id the dialog just
     * closes. In every case the dismiss comes last, after any navigation call.
     */
    static void handlePushNewsSure(String targetId, String pushModel, MaterialDialog dialog, View v) {
        if (!TextUtils.isEmpty(targetId)) {
            // Only a pushModel of "3" (a video) opens the video detail. A null, empty or any
            // other value opens the news detail.
            if (!TextUtils.isEmpty(pushModel) && pushModel.equalsIgnoreCase("3")) {
                ContentNavigator.openVideoDetail(targetId, "", "");
            } else {
                ContentNavigator.openNewsDetail(targetId, "", "");
            }
        }
        dialog.dismiss();
    }

    /**
     * Confirmation dialog that shows the given WeChat name. Cancel closes it through
     * DismissClickListener with no callback; confirm goes through handleWechatChangeSure.
     */
    public static void showChangeWechatDialog(Context context, String wechatName, ResultCallback resultCallback) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.change_wechat_sure_dialog, false)
                .show();
        View view = dialog.getCustomView();
        LinearLayout cancel = view.findViewById(R.id.ll_cancel);
        LinearLayout sure = view.findViewById(R.id.ll_sure);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView sureTv = view.findViewById(R.id.tv_sure);
        TextView wechatTv = view.findViewById(R.id.tv_wechat_name);
        wechatTv.setText(wechatName);
        cancel.setOnClickListener(DismissClickListener.newListener(dialog));
        sure.setOnClickListener(WechatSureClickListener.newListener(resultCallback,dialog));
    }

    static void dismissDialog(MaterialDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Reports success with the fixed string "ok" as the result; a null callback only skips the
     * report, and the dialog still closes.
     */
    static void handleWechatChangeSure(ResultCallback resultCallback, MaterialDialog dialog, View v) {
        if (resultCallback != null) {
            resultCallback.onSuccess("ok");
        }
        dialog.dismiss();
    }

    /**
     * Plain message dialog whose cancel and confirm labels, and the confirm button's blue colour,
     * are set in code. Its buttons route to handleNormalCancel and handleNormalSure.
     */
    public static void showNormalOkCancelDialog(Context context, String msg, DialogActionListener dialogActionListener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.normal_ok_cancel_dialog, false)
                .show();
        View view = dialog.getCustomView();
        LinearLayout cancel = view.findViewById(R.id.ll_cancel);
        LinearLayout sure = view.findViewById(R.id.ll_sure);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView sureTv = view.findViewById(R.id.tv_sure);
        TextView content = view.findViewById(R.id.tv_content);
        cancelTv.setText("取消");
        sureTv.setText("确定");
        sureTv.setTextColor(ContextCompat.getColor(context, R.color.blue_008CEC));
        content.setText(msg);
        cancel.setOnClickListener(NormalCancelClickListener.newListener(dialogActionListener,dialog));
        sure.setOnClickListener(NormalSureClickListener.newListener(dialogActionListener,dialog));
    }

    /**
     * Uses the same callback-then-dismiss order as handleCancelClick, for the plain OK/cancel
     * dialog.
     */
    static void handleNormalCancel(DialogActionListener dialogActionListener, MaterialDialog dialog, View v) {
        if (dialogActionListener != null) {
            dialogActionListener.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Confirm counterpart: onSure runs if a listener exists, then the dialog is dismissed.
     */
    static void handleNormalSure(DialogActionListener dialogActionListener, MaterialDialog dialog, View v) {
        if (dialogActionListener != null) {
            dialogActionListener.onSure();
        }
        dialog.dismiss();
    }
}
