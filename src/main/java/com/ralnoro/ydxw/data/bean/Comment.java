package com.ralnoro.ydxw.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment or a reply: comment_id is its own id (as id), ref_comment_id the comment a reply belongs to.
 */
public class Comment implements Serializable {
    public int id;
    public String content_id;
    public int comment_id;
    public int ref_comment_id;
    public int member_id;
    public String nickname;
    public String ref_nickname;
    public String avatar;
    public String prov;
    public String comment;
    public String update_time;
    public int like_num;
    public int has_liked;
    public int reply_number;
    public List<Comment> reply_list;
    public boolean more_reply;
    public int unfold_type;
    public String content_title;
    public String content_cover;
}
