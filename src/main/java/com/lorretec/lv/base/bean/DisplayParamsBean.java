package com.lorretec.lv.base.bean;

import java.util.List;

public class DisplayParamsBean {

    /**
     * wearingAvatarFrameCode : 佩戴头像框
     * wearingAvatarFrameUrl : 域名+佩戴头像框
     * growthShowInVideo : 是否视频页展示成长值
     * growthShowInComment : 是否评论展示成长值
     * growthShowInProfile : 是否个人页展示成长值
     * displayMedalCodes : 展示的勋章码
     */

    public String wearingAvatarFrameCode;
    public String wearingAvatarFrameUrl;
    /**
     * Primitive flags, all false until set.
     */
    public boolean growthShowInVideo;
    public boolean growthShowInComment;
    public boolean growthShowInProfile;
    /**
     * Null until assigned; nothing here creates an empty list.
     */
    public List<String> displayMedalCodes;
}
