package com.ralnoro.ydxw.data.bean;

/**
 * A menu row of the mine page; key tells the rows apart.
 */
public class MineItem {
    public String key;
    public String name;
    public String url;
}
