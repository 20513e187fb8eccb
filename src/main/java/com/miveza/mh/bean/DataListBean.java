/*
 * Wraps a typed list in data, read through getData and possibly null.
 */
package com.miveza.mh.bean;

import java.util.List;

/**
 * 列表回复：data 为条目列表。
 */
public class DataListBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
