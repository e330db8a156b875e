/*
 * Carries one record of ten string fields and moves it between Android components as a Parcelable.
 * Getters and setters fill and read the fields one at a time. writeToParcel flattens them into a
 * Parcel, and the protected Parcel constructor, reached through CREATOR, rebuilds an equal object.
 * Even the values that look numeric in the sample above, such as the amount, the id and the
 * epoch-seconds time, stay strings, so any arithmetic or comparison is left to the caller. The
 * write order and the read order form one contract and must change together.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChengyjBean implements Parcelable {


    /**
     * info_avatar : /uploads/20180501/599b5bbc559312496075cf798d86d382.jpg
     * rg_ctime : 1562371310
     * rg_id : 3408
     * rg_status : 2
     * rg_place : -1
     * urg_type : -1
     * rg_remark : -
     * rg_amount : 1852.51
     * info_user_id : 2
     */

    private String info_avatar;
    private String rg_ctime;
    private String info_nick_name;
    private String rg_id;
    private String rg_status;
    private String rg_place;
    private String urg_type;
    private String rg_remark;
    private String rg_amount;
    private String info_user_id;

    public String getInfo_avatar() {
        return info_avatar;
    }

    public void setInfo_avatar(String info_avatar) {
        this.info_avatar = info_avatar;
    }

    public String getRg_ctime() {
        return rg_ctime;
    }

    public void setRg_ctime(String rg_ctime) {
        this.rg_ctime = rg_ctime;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getRg_id() {
        return rg_id;
    }

    public void setRg_id(String rg_id) {
        this.rg_id = rg_id;
    }

    public String getRg_status() {
        return rg_status;
    }

    public void setRg_status(String rg_status) {
        this.rg_status = rg_status;
    }

    public String getRg_place() {
        return rg_place;
    }

    public void setRg_place(String rg_place) {
        this.rg_place = rg_place;
    }

    public String getUrg_type() {
        return urg_type;
    }

    public void setUrg_type(String urg_type) {
        this.urg_type = urg_type;
    }

    public String getRg_remark() {
        return rg_remark;
    }

    public void setRg_remark(String rg_remark) {
        this.rg_remark = rg_remark;
    }

    public String getRg_amount() {
        return rg_amount;
    }

    public void setRg_amount(String rg_amount) {
        this.rg_amount = rg_amount;
    }

    public String getInfo_user_id() {
        return info_user_id;
    }

    public void setInfo_user_id(String info_user_id) {
        this.info_user_id = info_user_id;
    }





    /**
     * Returns 0 because no field holds a file descriptor, so no special marshalling flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that differs from the declaration order, from rg_id first to
     * info_avatar last. A null field is written as a null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rg_id);
        dest.writeString(this.rg_ctime);
        dest.writeString(this.rg_status);
        dest.writeString(this.rg_place);
        dest.writeString(this.rg_remark);
        dest.writeString(this.urg_type);
        dest.writeString(this.rg_amount);
        dest.writeString(this.info_user_id);
        dest.writeString(this.info_nick_name);
        dest.writeString(this.info_avatar);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public ChengyjBean() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them. Because every field is
     * a string, swapping two reads raises no error and silently puts one field's value into
     * another.
     */
    protected ChengyjBean(Parcel in) {
        this.rg_id = in.readString();
        this.rg_ctime = in.readString();
        this.rg_status = in.readString();
        this.rg_place = in.readString();
        this.rg_remark = in.readString();
        this.urg_type = in.readString();
        this.rg_amount = in.readString();
        this.info_user_id = in.readString();
        this.info_nick_name = in.readString();
        this.info_avatar = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances. newArray returns an
     * array of the given size that holds only nulls.
     */
    public static final Parcelable.Creator<ChengyjBean> CREATOR = new Parcelable.Creator<ChengyjBean>() {
        @Override
        public ChengyjBean createFromParcel(Parcel source) {
            return new ChengyjBean(source);
        }

        @Override
        public ChengyjBean[] newArray(int size) {
            return new ChengyjBean[size];
        }
    };
}
