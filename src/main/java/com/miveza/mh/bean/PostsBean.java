package com.miveza.mh.bean;

/**
 * 社区帖子。
 */
public class PostsBean {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
