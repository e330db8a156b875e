/*
 * Wraps a single remark string so it can be passed through a Parcel.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemarkBean implements Parcelable {
    private String rek_content;

    public String getRek_content() {
        return rek_content;
    }

    public void setRek_content(String rek_content) {
        this.rek_content = rek_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rek_content);
    }

    public RemarkBean() {
    }

    protected RemarkBean(Parcel in) {
        this.rek_content = in.readString();
    }

    /**
     * Android locates this field by name to rebuild the bean through the protected constructor.
     */
    public static final Creator<RemarkBean> CREATOR = new Creator<RemarkBean>() {
        @Override
        public RemarkBean createFromParcel(Parcel source) {
            return new RemarkBean(source);
        }

        @Override
        public RemarkBean[] newArray(int size) {
            return new RemarkBean[size];
        }
    };
}
