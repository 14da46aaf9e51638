package com.ralnoro.ydxw.data.bean;

/**
 * The server's settings: the addresses of its web pages.
 */
public class Config {
    public H5Url h5_url;

    public static class H5Url {
        public String about;
        public String balance_details;
        public String coin_details;
        public String feedback;
        public String fsdemo;
        public String message;
        public String regProtocol;
        public String registerInviteCode;
        public String report;
    }
}
