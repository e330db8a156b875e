/*
 * Holds a boxed integer and seven strings, among them a token and profile fields, and passes them
 * between Android components as a Parcelable. Unlike the other fields, info_fill_info is an
 * Integer, so it is written with writeValue and read with readValue instead of as a string. The
 * Parcel constructor, reached through CREATOR, must read in the order writeToParcel writes.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginResultBean implements Parcelable {
    /**
     * Boxed so that a missing value stays null instead of defaulting to 0. Callers that unbox it
     * must handle null.
     */
    private Integer info_fill_info;
    private String token;
    private String info_sex;
    private String info_nick_name;
    private String info_avatar;
    private String info_user_id;
    private String info_im_code;
    private String info_im_token;


    public Integer getInfo_fill_info() {
        return info_fill_info;
    }

    public void setInfo_fill_info(Integer info_fill_info) {
        this.info_fill_info = info_fill_info;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInfo_sex() {
        return info_sex;
    }

    public void setInfo_sex(String info_sex) {
        this.info_sex = info_sex;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getInfo_avatar() {
        return info_avatar;
    }

    public void setInfo_avatar(String info_avatar) {
        this.info_avatar = info_avatar;
    }

    public String getInfo_user_id() {
        return info_user_id;
    }

    public void setInfo_user_id(String info_user_id) {
        this.info_user_id = info_user_id;
    }

    public String getInfo_im_code() {
        return info_im_code;
    }

    public void setInfo_im_code(String info_im_code) {
        this.info_im_code = info_im_code;
    }

    public String getInfo_im_token() {
        return info_im_token;
    }

    public void setInfo_im_token(String info_im_token) {
        this.info_im_token = info_im_token;
    }


    @Override
    public int describeContents() {
        // Returns 0, since no field is a file descriptor.
        return 0;
    }

    /**
     * The boxed int comes first, then seven strings from token to info_im_token. Reading must follow
     * this exact order and type, since reading a string where an int was written misreads every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the box, so an info_fill_info that was never set stays null.
        dest.writeValue(this.info_fill_info);
        dest.writeString(this.token);
        dest.writeString(this.info_sex);
        dest.writeString(this.info_nick_name);
        dest.writeString(this.info_avatar);
        dest.writeString(this.info_user_id);
        dest.writeString(this.info_im_code);
        dest.writeString(this.info_im_token);
    }

    /**
     * Leaves every field null, including info_fill_info.
     */
    public LoginResultBean() {
    }

    /**
     * Reads the boxed int first with readValue, then the seven strings in write order.
     */
    protected LoginResultBean(Parcel in) {
        // readValue returns an Integer here, or null when null was written. The cast therefore
        // never unboxes, and an unset value stays null.
        this.info_fill_info = (Integer) in.readValue(Integer.class.getClassLoader());
        this.token = in.readString();
        this.info_sex = in.readString();
        this.info_nick_name = in.readString();
        this.info_avatar = in.readString();
        this.info_user_id = in.readString();
        this.info_im_code = in.readString();
        this.info_im_token = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<LoginResultBean> CREATOR = new Parcelable.Creator<LoginResultBean>() {
        @Override
        public LoginResultBean createFromParcel(Parcel source) {
            return new LoginResultBean(source);
        }

        @Override
        public LoginResultBean[] newArray(int size) {
            return new LoginResultBean[size];
        }
    };
}
