/*
 * Holds one photo record as nine strings, covering id, path, type, red-envelope amount, burn and
 * visibility flags and a screenshot path, and moves it through a Parcel. writeToParcel and the
 * protected constructor share one nine-field order, and CREATOR links the framework to that
 * constructor. The coded values stay strings, so callers compare text such as "1" rather than
 * numbers.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    private String pto_id;
    private String pto_path;
    private String pto_type;//0=>普通照片，1=>红包照片，2=>付费照片,3=>文件夹
    /**
     * The amount is text, so any payment or display arithmetic must parse it and cope with a null
     * or empty value.
     */
    private String pto_redbg_amount;//红包金额
    private String pto_destory;//红包照片被抢后是否销毁0=>正常显示，1=>自己销毁，2=>对方销毁
    private String pto_status;
    private String pto_oneself;//照片是否始终仅自己查看：0=>不限制，1=>始终仅我可见
    private String vp_display;//0=>两边都没删，1=>分享者删除，2=>被分享者删除
    private String pto_sshot_path;//截屏图片地址

    public String getPto_sshot_path() {
        return pto_sshot_path;
    }

    public void setPto_sshot_path(String pto_sshot_path) {
        this.pto_sshot_path = pto_sshot_path;
    }

    public String getPto_id() {
        return pto_id;
    }

    public void setPto_id(String pto_id) {
        this.pto_id = pto_id;
    }

    public String getPto_path() {
        return pto_path;
    }

    public void setPto_path(String pto_path) {
        this.pto_path = pto_path;
    }

    public String getPto_type() {
        return pto_type;
    }

    public void setPto_type(String pto_type) {
        this.pto_type = pto_type;
    }

    public String getPto_redbg_amount() {
        return pto_redbg_amount;
    }

    public void setPto_redbg_amount(String pto_redbg_amount) {
        this.pto_redbg_amount = pto_redbg_amount;
    }

    public String getPto_destory() {
        return pto_destory;
    }

    public void setPto_destory(String pto_destory) {
        this.pto_destory = pto_destory;
    }

    public String getPto_status() {
        return pto_status;
    }

    public void setPto_status(String pto_status) {
        this.pto_status = pto_status;
    }

    public String getPto_oneself() {
        return pto_oneself;
    }

    public void setPto_oneself(String pto_oneself) {
        this.pto_oneself = pto_oneself;
    }

    public String getVp_display() {
        return vp_display;
    }

    public void setVp_display(String vp_display) {
        this.vp_display = vp_display;
    }

    public PhotoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pto_id);
        dest.writeString(this.pto_path);
        dest.writeString(this.pto_type);
        dest.writeString(this.pto_redbg_amount);
        dest.writeString(this.pto_destory);
        dest.writeString(this.pto_status);
        dest.writeString(this.pto_oneself);
        dest.writeString(this.vp_display);
        dest.writeString(this.pto_sshot_path);
    }

    /**
     * Mirrors writeToParcel step for step. If the reads of pto_type and pto_destory were swapped,
     * a folder's type "3" would land in pto_destory, a value that field's own comment never lists,
     * and nothing would raise an error.
     */
    protected PhotoBean(Parcel in) {
        this.pto_id = in.readString();
        this.pto_path = in.readString();
        this.pto_type = in.readString();
        this.pto_redbg_amount = in.readString();
        this.pto_destory = in.readString();
        this.pto_status = in.readString();
        this.pto_oneself = in.readString();
        this.vp_display = in.readString();
        this.pto_sshot_path = in.readString();
    }

    /**
     * Found by Android through reflection on this exact public static final name whenever a
     * PhotoBean is rebuilt from a Parcel.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
