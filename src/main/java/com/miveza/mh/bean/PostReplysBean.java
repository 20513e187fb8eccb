package com.miveza.mh.bean;

/**
 * 社区动态的回复。
 */
public class PostReplysBean {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
