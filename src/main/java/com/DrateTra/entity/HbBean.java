/*
 * Carries one entry of eight string fields and passes it between Android components as a
 * Parcelable. In the sample above the id, place and match flag are small numbers, and the entry
 * also holds an amount, a dash as the remark and an epoch-seconds time. All of these stay strings
 * and are never parsed. writeToParcel and the Parcel constructor follow the declaration order, and
 * CREATOR calls that constructor to rebuild an instance. A new field must go in at the same
 * position in both methods.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HbBean implements Parcelable {


    /**
     * rg_id : 3599
     * rg_place : -1
     * is_match : 2
     * info_avatar : xxxx
     * rg_amount : 1872
     * rg_remark : -
     * rg_ctime : 1562054829
     */

    private String rg_id;
    private String rg_place;
    private String is_match;
    private String rg_amount;
    private String rg_remark;
    private String rg_ctime;
    private String info_avatar;
    private String info_nick_name;

    public String getRg_id() {
        return rg_id;
    }

    public void setRg_id(String rg_id) {
        this.rg_id = rg_id;
    }

    public String getRg_place() {
        return rg_place;
    }

    public void setRg_place(String rg_place) {
        this.rg_place = rg_place;
    }

    public String getIs_match() {
        return is_match;
    }

    public void setIs_match(String is_match) {
        this.is_match = is_match;
    }

    public String getRg_amount() {
        return rg_amount;
    }

    public void setRg_amount(String rg_amount) {
        this.rg_amount = rg_amount;
    }

    public String getRg_remark() {
        return rg_remark;
    }

    public void setRg_remark(String rg_remark) {
        this.rg_remark = rg_remark;
    }

    public String getRg_ctime() {
        return rg_ctime;
    }

    public void setRg_ctime(String rg_ctime) {
        this.rg_ctime = rg_ctime;
    }

    public String getInfo_avatar() {
        return info_avatar;
    }

    public void setInfo_avatar(String info_avatar) {
        this.info_avatar = info_avatar;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes rg_id through info_nick_name in declaration order. A null field is written as a null
     * string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rg_id);
        dest.writeString(this.rg_place);
        dest.writeString(this.is_match);
        dest.writeString(this.rg_amount);
        dest.writeString(this.rg_remark);
        dest.writeString(this.rg_ctime);
        dest.writeString(this.info_avatar);
        dest.writeString(this.info_nick_name);
    }

    /**
     * Leaves all eight fields null until the setters run.
     */
    public HbBean() {
    }

    /**
     * Reads the fields back in write order. Because all are strings, a misplaced read shifts
     * values between fields without any error.
     */
    protected HbBean(Parcel in) {
        this.rg_id = in.readString();
        this.rg_place = in.readString();
        this.is_match = in.readString();
        this.rg_amount = in.readString();
        this.rg_remark = in.readString();
        this.rg_ctime = in.readString();
        this.info_avatar = in.readString();
        this.info_nick_name = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances. newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<HbBean> CREATOR = new Parcelable.Creator<HbBean>() {
        @Override
        public HbBean createFromParcel(Parcel source) {
            return new HbBean(source);
        }

        @Override
        public HbBean[] newArray(int size) {
            return new HbBean[size];
        }
    };
}
