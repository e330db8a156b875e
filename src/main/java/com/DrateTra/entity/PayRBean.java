/*
 * Carries a VIP order's pay code and amount between screens. writeToParcel and the Parcel
 * constructor move the same two strings, and CREATOR rebuilds the bean on the receiving side
 * through that constructor.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VIP order from /api/my/addPurchase; passed to PayActivity as a Parcelable extra.
 */
public class PayRBean implements Parcelable {
    private String pay_code;
    private String pay_amount;

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PayRBean(Parcel) reads the strings back in this same order, pay_code first; changing one
        // order without the other swaps the two fields.
        dest.writeString(this.pay_code);
        dest.writeString(this.pay_amount);
    }

    public PayRBean() {
    }

    protected PayRBean(Parcel in) {
        this.pay_code = in.readString();
        this.pay_amount = in.readString();
    }

    public static final Creator<PayRBean> CREATOR = new Creator<PayRBean>() {
        @Override
        public PayRBean createFromParcel(Parcel source) {
            return new PayRBean(source);
        }

        @Override
        public PayRBean[] newArray(int size) {
            return new PayRBean[size];
        }
    };
}
