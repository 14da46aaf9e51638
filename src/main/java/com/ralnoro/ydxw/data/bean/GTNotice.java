package com.ralnoro.ydxw.data.bean;

/**
 * A pushed news notice: value is the news id, desc its text.
 */
public class GTNotice {
    public String value;
    public String desc;
}
