package com.DrateTra.entity;

/**
 * Envelope of every server reply: code 0 is success, 400 means not logged in; msg is shown to
 * the user and data carries the payload.
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T data;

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
