/*
 * Static helpers that each inflate a custom layout into a MaterialDialog, show it at once and then
 * look up its views through getCustomView(). Buttons pass the tap to an optional callback and then
 * dismiss the dialog, so a null callback only closes it. The reward notice is the exception: it is
 * a long, centred Toast with a custom view, not a dialog. No state is shared between calls, and
 * each call builds a new dialog.
 */
package com.ralnoro.ydxw.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.utils.ToastUtils;
import com.chaos.view.PinView;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.interfaces.CommonDialogCallBack;
import com.ralnoro.ydxw.interfaces.OperationCallBack;
import com.ralnoro.ydxw.interfaces.PinDialogCallBack;
import com.ralnoro.ydxw.ui.widget.CustomBridgeWebView;

public class DialogManager {

    /**
     * 阅读奖励弹窗
     *
     * @param mContext 上下文
     * @param rewardNum 奖励数量
     */
    public static void showReadRewardDialog(Context mContext, String rewardNum) {
        // The Toast carries the inflated layout as its view, is centred vertically, fills the
        // screen width and uses the long duration.
        Toast toast = new Toast(mContext);
        View view = View.inflate(mContext, R.layout.read_reward_dialog, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        // The text is written into the same inflated view the toast holds, so setting it after
        // show() still changes what is displayed.
        TextView tv_reward_count = view.findViewById(R.id.tv_reward_count);
        // String concatenation gives "+10" for rewardNum "10", and "+null" for a null rewardNum.
        tv_reward_count.setText("+" + rewardNum);
    }

    /**
     * 已注册弹窗
     * @param mContext 上下文
     * @param callBack 回调
     */
    public static void showAlreadyRegisterDialog(Context mContext, CommonDialogCallBack callBack) {
        // The dialog is shown before its views are looked up, and wrapInScrollView is false, so
        // the layout is not put inside a scroll container.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.already_register_dialog, false).show();
        View customView = dialog.getCustomView();
        LinearLayout ll_cancel = customView.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = customView.findViewById(R.id.ll_sure);
        TextView tv_sure = customView.findViewById(R.id.tv_sure);
        tv_sure.setText("立即登录");
        // The callback runs before dismiss(), so callback code still runs while the dialog is
        // open.
        ll_cancel.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.onCancel();
            }
            dialog.dismiss();
        });
        ll_sure.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.onSure();
            }
            dialog.dismiss();
        });
    }

    /**
     * 验证码弹窗
     * @param mContext 上下文
     * @param url 验证码地址
     * @param callBack 回调
     */
    public static void showCaptchaDialog(Context mContext, String url, PinDialogCallBack callBack) {
        // A web view loads the captcha from url, the refresh icon reloads the same page, and the
        // PinView submits on its own once every box is filled.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.captcha_dialog, false).show();
        View customView = dialog.getCustomView();
        CustomBridgeWebView webview = customView.findViewById(R.id.Web);
        ImageView iv_refresh = customView.findViewById(R.id.iv_refresh);
        PinView pv_pass = customView.findViewById(R.id.pv_pass);
        webview.loadUrl(url);
        iv_refresh.setOnClickListener(view -> {
            webview.reload();
        });
        pv_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // getItemCount() is the number of pin boxes. With 4 boxes, typing the fourth
                // character passes all four characters to the callback and closes the dialog.
                // Fewer characters do nothing.
                if (pv_pass.getText().toString().length() >= pv_pass.getItemCount()) {
                    if (callBack != null) {
                        callBack.call(pv_pass.getText().toString());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 回复点赞投诉弹窗
     * @param mContext 上下文
     * @param type 类型
     * @param callBack 回调
     */
    public static void showCommentOperationDialog(Context mContext,int type, OperationCallBack callBack) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.operation_dialog, false).show();
        View customView = dialog.getCustomView();
        TextView tv_reply = customView.findViewById(R.id.tv_reply);
        TextView tv_line = customView.findViewById(R.id.tv_line);
        TextView tv_praise = customView.findViewById(R.id.tv_praise);
        TextView tv_complain = customView.findViewById(R.id.tv_complain);
        // Only type 1 shows the praise option and its divider line. Any other value hides both,
        // which leaves reply and complain.
        if (type == 1){
            tv_line.setVisibility(View.VISIBLE);
            tv_praise.setVisibility(View.VISIBLE);
        }else {
            tv_line.setVisibility(View.GONE);
            tv_praise.setVisibility(View.GONE);
        }
        tv_reply.setOnClickListener(view -> {
            if (callBack != null) {callBack.onReply();}
            dialog.dismiss();
        });
        // The listener is attached even when type is not 1, but a GONE view takes no clicks, so
        // onPraise is only reachable for type 1.
        tv_praise.setOnClickListener(view -> {
            if (callBack != null) {callBack.onPraise();}
            dialog.dismiss();
        });
        tv_complain.setOnClickListener(view -> {
            if (callBack != null) {callBack.onComplain();}
            dialog.dismiss();
        });
    }


    /**
     * 要闻推送弹窗
     * @param mContext 上下文
     */
    public static void showPushNewsDialog(Context mContext) {
        // Uses the same cancel and confirm layout ids as the already-registered dialog, but sets
        // the button labels, the confirm colour and the text in code.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.push_news_dialog, false).show();
        View customView = dialog.getCustomView();
        LinearLayout ll_cancel = customView.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = customView.findViewById(R.id.ll_sure);
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        TextView tv_sure = customView.findViewById(R.id.tv_sure);
        TextView tv_title = customView.findViewById(R.id.tv_title);
        TextView tv_content = customView.findViewById(R.id.tv_content);
        tv_cancel.setText("忽略");
        tv_sure.setText("查看详情");
        tv_sure.setTextColor(ContextCompat.getColor(mContext, R.color.blue_008CEC));
        tv_title.setText("要闻推送");
        tv_content.setText("要闻推送要闻推送要闻推送要闻推送要闻推送要闻推送要闻推送要闻推送要闻推送");
        //todo 设置推送内容
        ll_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        ll_sure.setOnClickListener(view -> {
            ToastUtils.showLongToast("todo");
            dialog.dismiss();
        });
    }

    /**
     * 更换微信弹窗
     * @param mContext 上下文
     */
    public static void showChangeWechatDialog(Context mContext) {
        // Uses the same cancel and confirm pattern, and the cancel button only closes the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.change_wechat_sure_dialog, false).show();
        View customView = dialog.getCustomView();
        LinearLayout ll_cancel = customView.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = customView.findViewById(R.id.ll_sure);
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);
        TextView tv_sure = customView.findViewById(R.id.tv_sure);
        TextView tv_wechat_name = customView.findViewById(R.id.tv_wechat_name);
        tv_wechat_name.setText("微信名称");
        //todo 设置微信名称
        ll_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        ll_sure.setOnClickListener(view -> {
            ToastUtils.showLongToast("todo");
            dialog.dismiss();
        });
    }
}
