/*
 * Holds an entry made of an id, a title and a body text as strings, and parcels them in the order
 * id, title, content.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuetionBean implements Parcelable {
    private String plm_id;
    private String plm_title;
    private String plm_content;

    public String getPlm_id() {
        return plm_id;
    }

    public void setPlm_id(String plm_id) {
        this.plm_id = plm_id;
    }

    public String getPlm_title() {
        return plm_title;
    }

    public void setPlm_title(String plm_title) {
        this.plm_title = plm_title;
    }

    public String getPlm_content() {
        return plm_content;
    }

    public void setPlm_content(String plm_content) {
        this.plm_content = plm_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plm_id);
        dest.writeString(this.plm_title);
        dest.writeString(this.plm_content);
    }

    public QuetionBean() {
    }

    /**
     * Reads by position, so swapping the title and content reads would silently exchange the two
     * texts.
     */
    protected QuetionBean(Parcel in) {
        this.plm_id = in.readString();
        this.plm_title = in.readString();
        this.plm_content = in.readString();
    }

    /**
     * Lets Android rebuild the bean from a Parcel by delegating to the protected constructor.
     */
    public static final Creator<QuetionBean> CREATOR = new Creator<QuetionBean>() {
        @Override
        public QuetionBean createFromParcel(Parcel source) {
            return new QuetionBean(source);
        }

        @Override
        public QuetionBean[] newArray(int size) {
            return new QuetionBean[size];
        }
    };
}
