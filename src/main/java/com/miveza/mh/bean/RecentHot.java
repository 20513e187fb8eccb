/*
 * Keeps one hot-topic title, set in the constructor and read through getTitle.
 */
package com.miveza.mh.bean;

/**
 * 最近热门话题；title 显示在跑马灯里。
 */
public class RecentHot {
    private String title;

    public RecentHot(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
