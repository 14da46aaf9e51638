package com.ralnoro.ydxw.data.bean;

/**
 * An author as the follow and author search lists show it.
 */
public class Follow {
    public int id;
    public String nickname;
    public String avatar;
    public String description;
    public int is_follow;
    public int has_article;
    public int has_video;
}
