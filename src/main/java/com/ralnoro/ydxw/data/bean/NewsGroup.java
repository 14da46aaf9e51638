package com.ralnoro.ydxw.data.bean;

import java.util.List;

/**
 * A page of content: lists by channel fill data, author and favourite lists fill list and total_page.
 */
public class NewsGroup {
    public List<News> data;
    public List<News> list;
    public int total_page;
}
