/*
 * Pairs a recognition id with a verify token, both strings, and makes the pair Parcelable.
 * writeToParcel writes recognition_id before verify_token. The Parcel constructor reads them back
 * in that same order, and CREATOR relies on that constructor to rebuild the object.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceBean implements Parcelable {

    private String recognition_id;
    private String verify_token;

    public String getRecognition_id() {
        return recognition_id;
    }

    public void setRecognition_id(String recognition_id) {
        this.recognition_id = recognition_id;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recognition_id);
        dest.writeString(this.verify_token);
    }

    public FaceBean() {
    }

    /**
     * Swapping these two reads would exchange the id and the token without any error, since both
     * are strings.
     */
    protected FaceBean(Parcel in) {
        this.recognition_id = in.readString();
        this.verify_token = in.readString();
    }

    public static final Parcelable.Creator<FaceBean> CREATOR = new Parcelable.Creator<FaceBean>() {
        @Override
        public FaceBean createFromParcel(Parcel source) {
            return new FaceBean(source);
        }

        @Override
        public FaceBean[] newArray(int size) {
            return new FaceBean[size];
        }
    };
}
