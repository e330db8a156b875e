/*
 * Holds the seven parameters of a WeChat pay request as parsed by Gson and passes them between
 * screens as a Parcelable. writeToParcel and the Parcel constructor move all seven strings in one
 * fixed order, and CREATOR builds a bean from a parcel through that constructor.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order (pay_order of /api/my/addRecharge and /api/my/addGradePay with pay_type 2):
 * the parameters of a WeChat pay request. The JSON key "package" is a Java keyword, hence
 * packageValue.
 */
public class WxBean implements Parcelable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson fills this field from the JSON key "package"; without the annotation it would look for
     * a key named packageValue and leave the field unset.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven writes in the order appid, partnerid, prepayid, package, noncestr, timestamp,
        // sign. WxBean(Parcel) reads them back in exactly this order, so a new field has to be
        // added at the same place in both.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageValue);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    public WxBean() {
    }

    protected WxBean(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packageValue = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    /**
     * newArray lets the platform build typed WxBean arrays when it unparcels several beans at
     * once.
     */
    public static final Creator<WxBean> CREATOR = new Creator<WxBean>() {
        @Override
        public WxBean createFromParcel(Parcel source) {
            return new WxBean(source);
        }

        @Override
        public WxBean[] newArray(int size) {
            return new WxBean[size];
        }
    };
}
