/*
 * One page of comments, parsed into the two lists hot and recent.
 */
package com.ralnoro.ydxw.data.bean;

import java.util.List;

public class CommentGroup {
    public List<Comment> hot;
    public List<Comment> recent;
}
