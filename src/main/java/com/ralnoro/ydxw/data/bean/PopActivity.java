package com.ralnoro.ydxw.data.bean;

/**
 * An activity card of the main page popup. Sizes are "width,height" in dp, close_pos is e.g. "o_rt".
 */
public class PopActivity {
    public String cycle;
    public int cycle_num;
    public String click_act;
    public String value;
    public String url;
    public String bg_img;
    public String bg_size;
    public String click_img;
    public String click_size;
    public String close_img;
    public String close_size;
    public String close_pos;
}
