/*
 * Two paths through Umeng. share builds a UMWeb link card and fires a ShareAction, and its
 * ResultCallback overload wraps the listener so the LoadingDialog shows at start and is stopped by
 * each of the three outcomes. bindWechat fetches WeChat platform info, sends the openid to
 * ApiClient.bindWechat and turns every failure into a text. Callers receive a SHARE_MEDIA value,
 * the server's result list, or an error string.
 */
package com.ralnoro.ydxw.util;

import android.app.Activity;

import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

/**
 * Link-card shares to the social platforms, and binding the user's WeChat account.
 */
public class ShareHelper {
    /**
     * The callback gets the platform on success, the error text or "取消分享" otherwise.
     */
    public static void share(Activity activity, String title, String text, String imageUrl, String url, SHARE_MEDIA media, ResultCallback callback) {
        share(activity, title, text, imageUrl, url, media, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LoadingDialog.show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                LoadingDialog.stop();
                // The callback gets the SHARE_MEDIA value itself, not its text.
                callback.onSuccess(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LoadingDialog.stop();
                // A throwable with no message passes null to onError.
                callback.onError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LoadingDialog.stop();
                // The cancel text differs from bindWechat's "取消授权", so a caller can tell the two
                // cases apart.
                callback.onError("取消分享");
            }
        });
    }

    /**
     * Shares a link card (title, thumbnail, description, url) with the text attached.
     */
    public static void share(Activity activity, String title, String text, String imageUrl, String url, SHARE_MEDIA media, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // UMImage loads the thumbnail from imageUrl, using the activity as context.
        web.setThumb(new UMImage(activity, imageUrl));
        web.setDescription(text);
        // The same text is both attached to the share and used as the card's description.
        new ShareAction(activity).withText(text).withMedia(web).setPlatform(media).setCallback(listener).share();
    }

    /**
     * Signs in to WeChat, then binds its openid to the user on the server.
     */
    public static void bindWechat(Activity activity, ResultCallback callback) {
        // onStart is empty, so no loading dialog shows while binding.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Reads "openid" from the returned map; a map without it passes null on.
                ApiClient.getInstance().bindWechat(data.get("openid"), new SimpleCallBack<List<ResultData>>() {
                    @Override
                    public void onSuccess(List<ResultData> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Server failures reach the caller as the text from
                        // CommonUtils.handleErrorMsg.
                        callback.onError(CommonUtils.handleErrorMsg(e));
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onError("取消授权");
            }
        });
    }
}
