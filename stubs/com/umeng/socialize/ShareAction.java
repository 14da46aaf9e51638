// Stand-in for Umeng share's ShareAction (library not served): SMS shares open the messaging app with the text; other platforms have no SDK here and end as on a device without their app (onError), on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text = "";
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onStart(platform);
            }
            // Every platform but SMS ends in onError with the not-installed message, whatever apps
            // the device has; the real library passes such shares to that platform's SDK and
            // reports its outcome.
            Throwable error = new Throwable(UMShareAPI.NOT_INSTALLED);
            if (platform == SHARE_MEDIA.SMS) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                            .putExtra("sms_body", web == null ? text : text + "\n" + web.toText()));
                    error = null;
                } catch (ActivityNotFoundException e) {
                    error = e;
                }
            }
            if (listener != null) {
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }
}
