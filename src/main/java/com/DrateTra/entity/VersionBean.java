/*
 * Carries one app-version record as eight nullable strings and passes it through an Android
 * Parcel. writeToParcel emits the fields in declaration order, from av_id to av_get_link, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. No
 * field is parsed or compared here, so any version check on av_num or av_newest happens in
 * callers.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本信息
 */

public class VersionBean implements Parcelable {

    private String av_id;
    private String av_desc;
    private String av_modify;
    private String av_newest;
    private String av_status;
    private String av_platform;
    private String av_num;
    private String av_get_link;

    public String getAv_get_link() {
        return av_get_link;
    }

    public void setAv_get_link(String av_get_link) {
        this.av_get_link = av_get_link;
    }

    public String getAv_num() {
        return av_num;
    }

    public void setAv_num(String av_num) {
        this.av_num = av_num;
    }

    public String getAv_platform() {
        return av_platform;
    }

    public void setAv_platform(String av_platform) {
        this.av_platform = av_platform;
    }

    public String getAv_id() {
        return av_id;
    }

    public void setAv_id(String av_id) {
        this.av_id = av_id;
    }

    public String getAv_desc() {
        return av_desc;
    }

    public void setAv_desc(String av_desc) {
        this.av_desc = av_desc;
    }

    public String getAv_modify() {
        return av_modify;
    }

    public void setAv_modify(String av_modify) {
        this.av_modify = av_modify;
    }

    public String getAv_newest() {
        return av_newest;
    }

    public void setAv_newest(String av_newest) {
        this.av_newest = av_newest;
    }

    public String getAv_status() {
        return av_status;
    }

    public void setAv_status(String av_status) {
        this.av_status = av_status;
    }

    public VersionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight writeString calls, one per field; their order is the read order the Parcel
        // constructor below expects.
        dest.writeString(this.av_id);
        dest.writeString(this.av_desc);
        dest.writeString(this.av_modify);
        dest.writeString(this.av_newest);
        dest.writeString(this.av_status);
        dest.writeString(this.av_platform);
        dest.writeString(this.av_num);
        dest.writeString(this.av_get_link);
    }

    /**
     * Reads in the same sequence as writeToParcel; swapping two lines here, say av_modify and
     * av_newest, silently exchanges those values instead of failing.
     */
    protected VersionBean(Parcel in) {
        this.av_id = in.readString();
        this.av_desc = in.readString();
        this.av_modify = in.readString();
        this.av_newest = in.readString();
        this.av_status = in.readString();
        this.av_platform = in.readString();
        this.av_num = in.readString();
        this.av_get_link = in.readString();
    }

    /**
     * Static CREATOR that Android finds by name to rebuild VersionBean instances; newArray returns
     * an array whose slots are all null.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };
}
