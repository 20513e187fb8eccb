/*
 * Groups a list of ActivityConfigBean entries in data with a domain string and a total count. No
 * code here checks that total matches the size of data, and each field stays null until it is set
 * or filled during deserialization.
 */
package com.lorretec.lv.base.bean;

import java.util.List;

public class ActivityConfigListBean {
    private String domain;
    private Integer total;
    private List<ActivityConfigBean> data;

    public String getDomain() {
        return domain;
    }

    public Integer getTotal() {
        return total;
    }

    public List<ActivityConfigBean> getData() {
        return data;
    }

    public void setData(List<ActivityConfigBean> data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
