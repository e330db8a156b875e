/*
 * Holds one message entry as eight strings, including two ids, its type and type name, content,
 * read state, time and a nickname, and moves it through a Parcel. writeToParcel and the protected
 * constructor walk the fields in the same fixed order. Instances are also the element type of the
 * lists in MessageHomeListBean.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageHomeBean implements Parcelable {
    private String nr_id;
    private String nr_type;
    private String nr_content;
    private String nr_read;
    private String add_time;
    private String news_type_name;
    private String info_nick_name;
    private String nr_news_id;//消息id

    public String getNr_news_id() {
        return nr_news_id;
    }

    public void setNr_news_id(String nr_news_id) {
        this.nr_news_id = nr_news_id;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getNews_type_name() {
        return news_type_name;
    }

    public void setNews_type_name(String news_type_name) {
        this.news_type_name = news_type_name;
    }

    public String getNr_id() {
        return nr_id;
    }

    public void setNr_id(String nr_id) {
        this.nr_id = nr_id;
    }

    public String getNr_type() {
        return nr_type;
    }

    public void setNr_type(String nr_type) {
        this.nr_type = nr_type;
    }

    public String getNr_content() {
        return nr_content;
    }

    public void setNr_content(String nr_content) {
        this.nr_content = nr_content;
    }

    public String getNr_read() {
        return nr_read;
    }

    public void setNr_read(String nr_read) {
        this.nr_read = nr_read;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public MessageHomeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nr_id);
        dest.writeString(this.nr_type);
        dest.writeString(this.nr_content);
        dest.writeString(this.nr_read);
        dest.writeString(this.add_time);
        dest.writeString(this.news_type_name);
        dest.writeString(this.info_nick_name);
        dest.writeString(this.nr_news_id);
    }

    /**
     * Must mirror writeToParcel one step at a time. Reading nr_news_id before nr_id, for instance,
     * would silently swap the two ids, because both are plain strings.
     */
    protected MessageHomeBean(Parcel in) {
        this.nr_id = in.readString();
        this.nr_type = in.readString();
        this.nr_content = in.readString();
        this.nr_read = in.readString();
        this.add_time = in.readString();
        this.news_type_name = in.readString();
        this.info_nick_name = in.readString();
        this.nr_news_id = in.readString();
    }

    /**
     * MessageHomeListBean's readList resolves each element to this class through its class loader
     * and then uses this CREATOR to rebuild every list entry.
     */
    public static final Creator<MessageHomeBean> CREATOR = new Creator<MessageHomeBean>() {
        @Override
        public MessageHomeBean createFromParcel(Parcel source) {
            return new MessageHomeBean(source);
        }

        @Override
        public MessageHomeBean[] newArray(int size) {
            return new MessageHomeBean[size];
        }
    };
}
