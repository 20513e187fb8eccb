/*
 * Holds medal display configuration from JSON as public fields with no accessors: imgDomain sits
 * alongside a ConfigBean whose medals list holds one MedalsBean per medal. The nested classes are
 * static, so each can be built without an outer instance.
 */
package com.lorretec.lv.base.bean;

import java.util.List;

public class DisplayConfigBean {

    /**
     * imgDomain : 勋章图域名
     * config : {勋章配置}
     */

    public String imgDomain;
    public ConfigBean config;

    public static class ConfigBean {
        /**
         * medals : [{勋章结构体}]
         */

        public String id;
        public String updatedAt;
        public boolean enabled;
        public List<MedalsBean> medals;

        public static class MedalsBean {

            public String medalCode;
            public String medalName;
            /**
             * medalRarity and category are primitive ints, so a missing key reads as 0.
             */
            public int medalRarity; // 稀有度
            public String obtainDesc;
            public String medalIcon;
            public int category;
            public String grantRuleType;
            public String grantRuleParam;
        }
    }
}
