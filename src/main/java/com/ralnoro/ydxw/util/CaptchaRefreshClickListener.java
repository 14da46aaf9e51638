/*
 * Click listener that passes its captcha array and image view, with the clicked view, to
 * DialogHelper.loadCaptcha; it is package-private and built only through newListener, since the
 * constructor is private.
 */
package com.ralnoro.ydxw.util;

import android.view.View;
import android.widget.ImageView;

import com.ralnoro.ydxw.data.bean.Captcha;

/**
 * Refresh icon of the captcha dialog: loads a new captcha into the image.
 */
final class CaptchaRefreshClickListener implements View.OnClickListener {
    private final Captcha[] captchas;
    private final ImageView image;

    private CaptchaRefreshClickListener(Captcha[] captchas, ImageView image) {
        this.captchas = captchas;
        this.image = image;
    }

    public static View.OnClickListener newListener(Captcha[] captchas, ImageView image) {
        return new CaptchaRefreshClickListener(captchas, image);
    }

    @Override
    public void onClick(View v) {
        DialogHelper.loadCaptcha(captchas, image, v);
    }
}
