/*
 * Holds the text of one community post, readable only through getContent.
 */
package com.miveza.mh.bean;

/**
 * 社区帖子。
 */
public class PostsBean {
    private String content;

    public String getContent() {
        return content;
    }
}
