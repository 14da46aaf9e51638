package com.ralnoro.ydxw.data.bean;

/**
 * An image captcha: data is the PNG image in Base64.
 */
public class Captcha {
    public String id;
    public String data;
}
