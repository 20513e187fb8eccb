/*
 * Holds a video's id, title and reasonType, and only reasonType has a setter.
 */
package com.lorretec.lv.base.bean;

/**
 * 短视频条目；reasonType 非 0 时需要购买才能观看，0 为可观看。
 */
public class VideoBean {
    private long id;
    private String title;
    private int reasonType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * VideoAdapter treats 0 as free to watch and any other value as needing purchase.
     */
    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }
}
