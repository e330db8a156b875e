/*
 * Holds one price entry as four nullable strings, p_id, p_price, p_item and p_item_name, and
 * flattens it to or from an Android Parcel in that order. p_price stays a String, so no rounding
 * or currency handling happens here.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * vip信息
 */

public class VipPriceBean implements Parcelable {


    /**
     * Declared ahead of the fields, and its placement does not matter because initializing CREATOR
     * reads no instance field.
     */
    public static final Creator<VipPriceBean> CREATOR = new Creator<VipPriceBean>() {
        @Override
        public VipPriceBean createFromParcel(Parcel source) {
            return new VipPriceBean(source);
        }

        @Override
        public VipPriceBean[] newArray(int size) {
            return new VipPriceBean[size];
        }
    };

    private String p_id;
    private String p_price;
    private String p_item;
    private String p_item_name;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    public String getP_item() {
        return p_item;
    }

    public void setP_item(String p_item) {
        this.p_item = p_item;
    }

    public String getP_item_name() {
        return p_item_name;
    }

    public void setP_item_name(String p_item_name) {
        this.p_item_name = p_item_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p_id);
        dest.writeString(this.p_price);
        dest.writeString(this.p_item);
        dest.writeString(this.p_item_name);
    }

    public VipPriceBean() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, with p_id first; a mismatch
     * would shift values between fields.
     */
    protected VipPriceBean(Parcel in) {
        this.p_id = in.readString();
        this.p_price = in.readString();
        this.p_item = in.readString();
        this.p_item_name = in.readString();
    }
}
