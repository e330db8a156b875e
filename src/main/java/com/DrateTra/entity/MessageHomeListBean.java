/*
 * Groups messages into five lists, named system, like, comment, enroll and cost, and carries all
 * five through one Parcel. Each list is written with writeList, which stores every MessageHomeBean
 * together with its class name, and each is read back with readList, which uses MessageHomeBean's
 * class loader to resolve that class and its CREATOR. The setters and getters pass the list
 * references straight through without copying, so changes made by a caller show up in the bean.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeListBean implements Parcelable {
    private List<MessageHomeBean> system;
    private List<MessageHomeBean> like;
    private List<MessageHomeBean> comment;
    private List<MessageHomeBean> enroll;
    private List<MessageHomeBean> cost;

    public List<MessageHomeBean> getSystem() {
        return system;
    }

    public void setSystem(List<MessageHomeBean> system) {
        this.system = system;
    }

    public List<MessageHomeBean> getLike() {
        return like;
    }

    public void setLike(List<MessageHomeBean> like) {
        this.like = like;
    }

    public List<MessageHomeBean> getComment() {
        return comment;
    }

    public void setComment(List<MessageHomeBean> comment) {
        this.comment = comment;
    }

    public List<MessageHomeBean> getEnroll() {
        return enroll;
    }

    public void setEnroll(List<MessageHomeBean> enroll) {
        this.enroll = enroll;
    }

    public List<MessageHomeBean> getCost() {
        return cost;
    }

    public void setCost(List<MessageHomeBean> cost) {
        this.cost = cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.system);
        dest.writeList(this.like);
        dest.writeList(this.comment);
        dest.writeList(this.enroll);
        dest.writeList(this.cost);
    }

    public MessageHomeListBean() {
    }

    /**
     * Each field gets a new ArrayList before readList runs, because readList adds entries into the
     * list it is given instead of creating one. After unparcelling, each field therefore refers to
     * a list this constructor created.
     */
    protected MessageHomeListBean(Parcel in) {
        this.system=new ArrayList<MessageHomeBean>();
        // Passing MessageHomeBean's own class loader lets the class name stored with each element
        // be resolved to the app class and its CREATOR.
        in.readList(this.system, MessageHomeBean.class.getClassLoader());
        this.like=new ArrayList<MessageHomeBean>();
        in.readList(this.like, MessageHomeBean.class.getClassLoader());
        this.comment=new ArrayList<MessageHomeBean>();
        in.readList(this.comment, MessageHomeBean.class.getClassLoader());
        this.enroll=new ArrayList<MessageHomeBean>();
        in.readList(this.enroll, MessageHomeBean.class.getClassLoader());
        this.cost = new ArrayList<MessageHomeBean>();
        in.readList(this.cost, MessageHomeBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageHomeListBean> CREATOR = new Parcelable.Creator<MessageHomeListBean>() {
        @Override
        public MessageHomeListBean createFromParcel(Parcel source) {
            return new MessageHomeListBean(source);
        }

        @Override
        public MessageHomeListBean[] newArray(int size) {
            return new MessageHomeListBean[size];
        }
    };
}
