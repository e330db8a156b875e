/*
 * Holds a recognition flag and an image path, both as strings, and makes them Parcelable. The
 * sample above shows the flag as 1 and the path as a relative path that begins with a slash.
 * Neither value is checked or converted here. The Parcel constructor reads the two strings back in
 * the order writeToParcel writes them.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceImgBean implements Parcelable {

    /**
     * info_face_recognition : 1
     * pto_path : /uploads/20180428/ecd12f79972b1a3596dea2bc95a78611.jpg
     */

    private String info_face_recognition;
    private String pto_path;

    public String getInfo_face_recognition() {
        return info_face_recognition;
    }

    public void setInfo_face_recognition(String info_face_recognition) {
        this.info_face_recognition = info_face_recognition;
    }

    public String getPto_path() {
        return pto_path;
    }

    public void setPto_path(String pto_path) {
        this.pto_path = pto_path;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes info_face_recognition first and pto_path second, and the Parcel constructor depends
     * on that order. Null values are written as null strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info_face_recognition);
        dest.writeString(this.pto_path);
    }

    public FaceImgBean() {
    }

    protected FaceImgBean(Parcel in) {
        this.info_face_recognition = in.readString();
        this.pto_path = in.readString();
    }

    public static final Parcelable.Creator<FaceImgBean> CREATOR = new Parcelable.Creator<FaceImgBean>() {
        @Override
        public FaceImgBean createFromParcel(Parcel source) {
            return new FaceImgBean(source);
        }

        @Override
        public FaceImgBean[] newArray(int size) {
            return new FaceImgBean[size];
        }
    };
}
