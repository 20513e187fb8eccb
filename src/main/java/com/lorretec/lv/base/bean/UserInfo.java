/*
 * Holds the user id, a public hasActivityCard14 flag and two display medal lists as plain fields.
 * SpUtils turns the whole object to and from JSON with Gson, so the public flag is stored along
 * with the private fields.
 */
package com.lorretec.lv.base.bean;

import java.util.List;

/**
 * 登录用户的信息，由 SpUtils 保存。
 */
public class UserInfo {
    private int userId;
    /** 是否持有活动卡14（520 专题） */
    public boolean hasActivityCard14;
    /** 展示的勋章码 */
    private List<String> displayMedalCodes;
    /** 已保存的展示勋章 */
    private List<DisplayConfigBean.ConfigBean.MedalsBean> displayMedals;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The lists are null until set, and the getter returns the stored list itself, so a caller's
     * changes alter this object.
     */
    public List<String> getDisplayMedalCodes() {
        return displayMedalCodes;
    }

    public void setDisplayMedalCodes(List<String> displayMedalCodes) {
        this.displayMedalCodes = displayMedalCodes;
    }

    public List<DisplayConfigBean.ConfigBean.MedalsBean> getDisplayMedals() {
        return displayMedals;
    }

    public void setDisplayMedals(List<DisplayConfigBean.ConfigBean.MedalsBean> displayMedals) {
        this.displayMedals = displayMedals;
    }
}
