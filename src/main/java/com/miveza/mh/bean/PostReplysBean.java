/*
 * Holds the text of one reply, readable only through getContent.
 */
package com.miveza.mh.bean;

/**
 * 社区动态的回复。
 */
public class PostReplysBean {
    private String content;

    public String getContent() {
        return content;
    }
}
