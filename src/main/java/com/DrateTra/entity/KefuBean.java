/*
 * Holds two strings, sys_wechat_num and sys_qr_code, and makes them Parcelable. writeToParcel
 * writes sys_wechat_num first and sys_qr_code second. The Parcel constructor reads them in that
 * same order, so CREATOR can rebuild an equal object.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KefuBean implements Parcelable {
    private String sys_wechat_num;
    private String sys_qr_code;

    public String getSys_wechat_num() {
        return sys_wechat_num;
    }

    public void setSys_wechat_num(String sys_wechat_num) {
        this.sys_wechat_num = sys_wechat_num;
    }

    public String getSys_qr_code() {
        return sys_qr_code;
    }

    public void setSys_qr_code(String sys_qr_code) {
        this.sys_qr_code = sys_qr_code;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Either value may be null. A null is written as a null string and comes back as null on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sys_wechat_num);
        dest.writeString(this.sys_qr_code);
    }

    public KefuBean() {
    }

    protected KefuBean(Parcel in) {
        this.sys_wechat_num = in.readString();
        this.sys_qr_code = in.readString();
    }

    public static final Parcelable.Creator<KefuBean> CREATOR = new Parcelable.Creator<KefuBean>() {
        @Override
        public KefuBean createFromParcel(Parcel source) {
            return new KefuBean(source);
        }

        @Override
        public KefuBean[] newArray(int size) {
            return new KefuBean[size];
        }
    };
}
