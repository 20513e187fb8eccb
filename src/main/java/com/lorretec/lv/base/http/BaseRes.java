/*
 * Generic reply that holds a code, a message and a typed data payload, set only through
 * constructors and read through getters.
 */
package com.lorretec.lv.base.http;

/**
 * 应用后端的回复包：code、msg 与 data。
 */
public class BaseRes<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Leaves code at 0 and msg and data null.
     */
    public BaseRes() {
    }

    public BaseRes(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseRes(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
