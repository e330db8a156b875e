/*
 * Pairs an id with an amount, both as strings, and parcels them with the id first and the amount
 * second.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RgHbBean implements Parcelable {
    private String rg_id;
    /**
     * Kept as text like the id, so any sum or comparison needs a numeric parse and must allow for
     * null.
     */
    private String rg_amount;

    public String getRg_id() {
        return rg_id;
    }

    public void setRg_id(String rg_id) {
        this.rg_id = rg_id;
    }

    public String getRg_amount() {
        return rg_amount;
    }

    public void setRg_amount(String rg_amount) {
        this.rg_amount = rg_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rg_id);
        dest.writeString(this.rg_amount);
    }

    public RgHbBean() {
    }

    /**
     * Reads the id before the amount, matching writeToParcel; reversing the two reads would put
     * the id into rg_amount without any error.
     */
    protected RgHbBean(Parcel in) {
        this.rg_id = in.readString();
        this.rg_amount = in.readString();
    }

    public static final Creator<RgHbBean> CREATOR = new Creator<RgHbBean>() {
        @Override
        public RgHbBean createFromParcel(Parcel source) {
            return new RgHbBean(source);
        }

        @Override
        public RgHbBean[] newArray(int size) {
            return new RgHbBean[size];
        }
    };
}
