/*
 * Holds one title string with a getter and setter; it is null until set.
 */
package com.lorretec.lv.base.bean.ad;

/**
 * 广告条目；title 是滚动消息里显示的文字。
 */
public class AdBaseInfoBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
