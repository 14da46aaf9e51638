/*
 * Detail of one video as the server answers it, with nested types for the author, the play address
 * and the share texts.
 */
package com.ralnoro.ydxw.data.bean;

public class Video {
    public int id;
    public String title;
    public String cover;
    public String create_at;
    public int has_like;
    public int has_follow;
    public int comment_num;
    public int collect_num;
    public Member member;
    public Addresses addresses;
    public ShareConfig share_config;

    public static class Member {
        public int id;
        public String nickname;
        public String avatar;
    }

    public static class Addresses {
        /**
         * Only the hd entry of addresses is read; Gson ignores any other keys found there.
         */
        public Address hd;
    }

    public static class Address {
        public String url;
    }

    public static class ShareConfig {
        /**
         * Only the wb entry of share_config is read.
         */
        public Share wb;
    }

    public static class Share {
        public String share_url;
        public String share_title;
        public String share_desc;
        public String cover;
    }
}
