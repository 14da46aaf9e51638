package com.ralnoro.ydxw.listener;

/**
 * Gets the typed image captcha and the id of the captcha shown.
 */
public interface CaptchaListener {
    void onCaptchaInput(String code, String captchaId);
}
