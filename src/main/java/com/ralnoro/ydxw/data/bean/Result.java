package com.ralnoro.ydxw.data.bean;

/**
 * The envelope of every server answer: code 0 is success, msg tells why not.
 */
public class Result {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
