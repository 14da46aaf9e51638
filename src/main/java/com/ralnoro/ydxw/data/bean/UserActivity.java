/*
 * One entry of the user activities list: its title, link and picture.
 */
package com.ralnoro.ydxw.data.bean;

public class UserActivity {
    public String title;
    public String url;
    public String pic;
}
