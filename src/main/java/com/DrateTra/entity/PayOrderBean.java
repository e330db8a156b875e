/*
 * Generic, non-parcelable holder for a single pay_order value of any type T.
 */
package com.DrateTra.entity;

public class PayOrderBean<T> {
    private T pay_order;

    public T getPay_order() {
        return pay_order;
    }

    public void setPay_order(T pay_order) {
        this.pay_order = pay_order;
    }
}
