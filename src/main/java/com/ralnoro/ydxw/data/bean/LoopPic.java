/*
 * One picture of the user's loop_pic list: its image and its url.
 */
package com.ralnoro.ydxw.data.bean;

public class LoopPic {
    public String img;
    public String url;
}
