/*
 * Wraps a single string rate value so it can pass between Android components as a Parcelable. The
 * one field is written and read back on its own, and a null value survives the round trip as null.
 * The value is never parsed, so turning it into a number is left to the caller.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawRateBean implements Parcelable {
    private String draw_rate;

    public String getDraw_rate() {
        return draw_rate;
    }

    public void setDraw_rate(String draw_rate) {
        this.draw_rate = draw_rate;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly one string, which the Parcel constructor reads back as the only value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.draw_rate);
    }

    public DrawRateBean() {
    }

    protected DrawRateBean(Parcel in) {
        this.draw_rate = in.readString();
    }

    public static final Parcelable.Creator<DrawRateBean> CREATOR = new Parcelable.Creator<DrawRateBean>() {
        @Override
        public DrawRateBean createFromParcel(Parcel source) {
            return new DrawRateBean(source);
        }

        @Override
        public DrawRateBean[] newArray(int size) {
            return new DrawRateBean[size];
        }
    };
}
