/*
 * Generic EventBus payload: requestCode tells subscribers which event arrived, and data stays null
 * when the one-argument constructor is used.
 */
package com.me.commlib.event;

//事件
public class MessageEvent<T> {
    public int requestCode;
    public T data;

    public MessageEvent(int requestCode) {
        this.requestCode = requestCode;
    }

    public MessageEvent(int requestCode, T data) {
        this.requestCode = requestCode;
        this.data = data;
    }
}
