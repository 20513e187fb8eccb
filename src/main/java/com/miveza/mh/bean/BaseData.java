/*
 * Wraps one typed item in data, which has a getter but no setter.
 */
package com.miveza.mh.bean;

/**
 * 单条回复：data 为条目。
 */
public class BaseData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
