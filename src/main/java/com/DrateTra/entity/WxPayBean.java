/*
 * Wraps a single WxBean, pay_order, so it can travel through an Android Parcel inside this outer
 * object.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信支付信息
 */

public class WxPayBean implements Parcelable {


    private WxBean pay_order;

    public WxBean getPay_order() {
        return pay_order;
    }

    public void setPay_order(WxBean pay_order) {
        this.pay_order = pay_order;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the WxBean's data, or a null
        // marker when pay_order is null.
        dest.writeParcelable(this.pay_order, flags);
    }

    public WxPayBean() {
    }

    protected WxPayBean(Parcel in) {
        // The WxBean class loader resolves the recorded class name; a null written on the other
        // side comes back as null.
        this.pay_order = in.readParcelable(WxBean.class.getClassLoader());
    }

    public static final Creator<WxPayBean> CREATOR = new Creator<WxPayBean>() {
        @Override
        public WxPayBean createFromParcel(Parcel source) {
            return new WxPayBean(source);
        }

        @Override
        public WxPayBean[] newArray(int size) {
            return new WxPayBean[size];
        }
    };
}
