package com.lorretec.lv.base.bean;

import java.util.List;

public class FrameConfigBean {

    /**
     * imgDomain : 域名
     * unlockedAvatarFrameCodes : 已解锁的头像框码
     * config : {头像框配置}
     */

    public String imgDomain;
    /**
     * Null until assigned; no empty list is created.
     */
    public List<String> unlockedAvatarFrameCodes;
    public ConfigBean config;

    public static class ConfigBean {

        /**
         * Null until assigned.
         */
        public List<FramesBean> frames;
        public static class FramesBean {
            /**
             * frameCode : 头像框码
             * frameName : 头像框名称
             * frameIcon : 头像框图标
             * enabled 是否生效
             * unlocked 当前用户是否解锁
             * requireVipCardTypes 需要哪些vip卡类型
             * requireActivityCard14 是否要求活动卡14
             * obtainDesc : 获取描述
             * noRuleWear : 无规则佩戴
             */

            public String frameCode;
            public String frameName;
            public String frameIcon;
            /**
             * Primitive int; reads 0 when unset.
             */
            public int sort;
            public boolean enabled;
            public boolean unlocked;
            /**
             * Boxed Integer elements; an entry may be null, so check before unboxing.
             */
            public List<Integer> requireVipCardTypes;
            public boolean requireActivityCard14;
            public String obtainDesc;
            public boolean noRuleWear;
        }
    }
}
