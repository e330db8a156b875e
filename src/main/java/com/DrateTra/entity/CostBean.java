/*
 * Holds one entry of five strings: an id, a type code, an epoch-seconds time, a signed amount such
 * as +110.90 and a readable type name, as in the sample above. Getters and setters expose each
 * field, and the Parcelable methods let the entry pass between Android components. writeToParcel
 * and the Parcel constructor use the same order, which here matches the order the fields are
 * declared in.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CostBean implements Parcelable {




    /**
     * cost_id : 97
     * cost_type : 1
     * cost_ctime : 1562067223
     * cost_amount : +110.90
     * cost_type_name : 红包-领取
     */

    private String cost_id;
    private String cost_type;
    private String cost_ctime;
    private String cost_amount;
    private String cost_type_name;

    public String getCost_id() {
        return cost_id;
    }

    public void setCost_id(String cost_id) {
        this.cost_id = cost_id;
    }

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getCost_ctime() {
        return cost_ctime;
    }

    public void setCost_ctime(String cost_ctime) {
        this.cost_ctime = cost_ctime;
    }

    public String getCost_amount() {
        return cost_amount;
    }

    public void setCost_amount(String cost_amount) {
        this.cost_amount = cost_amount;
    }

    public String getCost_type_name() {
        return cost_type_name;
    }

    public void setCost_type_name(String cost_type_name) {
        this.cost_type_name = cost_type_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is cost_id, cost_type, cost_ctime, cost_amount, cost_type_name. The amount keeps
     * its leading sign character because it is never parsed and stays a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cost_id);
        dest.writeString(this.cost_type);
        dest.writeString(this.cost_ctime);
        dest.writeString(this.cost_amount);
        dest.writeString(this.cost_type_name);
    }

    public CostBean() {
    }

    /**
     * Mirrors the write order. All fields are strings, so a misordered read raises no error but
     * mixes up the values.
     */
    protected CostBean(Parcel in) {
        this.cost_id = in.readString();
        this.cost_type = in.readString();
        this.cost_ctime = in.readString();
        this.cost_amount = in.readString();
        this.cost_type_name = in.readString();
    }

    /**
     * Used by Android to rebuild entries from a Parcel and to size arrays of them. newArray fills
     * the array with nulls.
     */
    public static final Parcelable.Creator<CostBean> CREATOR = new Parcelable.Creator<CostBean>() {
        @Override
        public CostBean createFromParcel(Parcel source) {
            return new CostBean(source);
        }

        @Override
        public CostBean[] newArray(int size) {
            return new CostBean[size];
        }
    };
}
