/*
 * Profile of the logged-in user as parsed from the server.
 */
package com.ralnoro.ydxw.data.bean;

import java.util.List;

public class User {
    public String member_id;
    public String nickname;
    public String avatar;
    public int sex;
    public int coin;
    public String balance;
    public String total_balance;
    public int is_first;
    public int is_bind_wx;
    /**
     * Menu rows in groups; each inner list holds MineItem rows.
     */
    public List<List<MineItem>> menu;
    public List<LoopPic> loop_pic;
}
