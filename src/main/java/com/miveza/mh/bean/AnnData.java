/*
 * Keeps one announcement text, set in the constructor and read through getContent.
 */
package com.miveza.mh.bean;

/**
 * 公告；content 显示在跑马灯里。
 */
public class AnnData {
    private String content;

    public AnnData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
