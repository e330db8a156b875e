/*
 * Holds one record as plain string fields plus a list of image strings, and lets it travel between
 * Android components as a Parcelable. Every value, counts, dates and yes/no style flags included,
 * is kept as a String, so callers parse or compare text themselves. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, and CREATOR is the entry point the framework
 * calls to rebuild an instance from that stream.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YuehuiBean implements Parcelable {
    /**
     * The info_ fields come first in the parcel stream, then the news_ fields, then the counts,
     * times and is_ flags; a field added here must be given the same slot in both writeToParcel
     * and the Parcel constructor.
     */
    private String info_nick_name;
    private String info_sex;
    private String info_avatar;
    private String info_grade;
    private String info_goddess;
    private String info_face_recognition;
    private String news_user_id;
    private String news_id;
    private String news_place;
    private String news_type;
    private String news_type_name;
    private String news_cmt_enable;
    private String news_target;
    /**
     * The only field that is not a String; it may be null, and it is parcelled with the
     * list-specific Parcel calls rather than writeString.
     */
    private List<String> news_imgs;
    /**
     * Counts are text, so any arithmetic needs parsing first, and the caller must handle a null or
     * non-numeric value.
     */
    private String news_comment_counts;
    private String news_like_counts;
    private String news_act_date;
    private String news_enroll_counts;
    private String news_act_time;
    private String news_ctime;
    private String add_time;
    /**
     * The is_ flags are strings too; test them with equals on a literal, since == on strings
     * compares references.
     */
    private String is_like;
    private String is_comment;
    private String is_enroll;
    private String is_black;
    private String news_enable;

    public String getNews_comment_counts() {
        return news_comment_counts;
    }

    public void setNews_comment_counts(String news_comment_counts) {
        this.news_comment_counts = news_comment_counts;
    }

    public String getNews_like_counts() {
        return news_like_counts;
    }

    public void setNews_like_counts(String news_like_counts) {
        this.news_like_counts = news_like_counts;
    }

    public String getNews_act_date() {
        return news_act_date;
    }

    public void setNews_act_date(String news_act_date) {
        this.news_act_date = news_act_date;
    }

    public String getNews_enroll_counts() {
        return news_enroll_counts;
    }

    public void setNews_enroll_counts(String news_enroll_counts) {
        this.news_enroll_counts = news_enroll_counts;
    }

    public String getNews_act_time() {
        return news_act_time;
    }

    public void setNews_act_time(String news_act_time) {
        this.news_act_time = news_act_time;
    }

    public String getNews_ctime() {
        return news_ctime;
    }

    public void setNews_ctime(String news_ctime) {
        this.news_ctime = news_ctime;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_enroll() {
        return is_enroll;
    }

    public void setIs_enroll(String is_enroll) {
        this.is_enroll = is_enroll;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getNews_enable() {
        return news_enable;
    }

    public void setNews_enable(String news_enable) {
        this.news_enable = news_enable;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getInfo_sex() {
        return info_sex;
    }

    public void setInfo_sex(String info_sex) {
        this.info_sex = info_sex;
    }

    public String getInfo_avatar() {
        return info_avatar;
    }

    public void setInfo_avatar(String info_avatar) {
        this.info_avatar = info_avatar;
    }

    public String getInfo_grade() {
        return info_grade;
    }

    public void setInfo_grade(String info_grade) {
        this.info_grade = info_grade;
    }

    public String getInfo_goddess() {
        return info_goddess;
    }

    public void setInfo_goddess(String info_goddess) {
        this.info_goddess = info_goddess;
    }

    public String getInfo_face_recognition() {
        return info_face_recognition;
    }

    public void setInfo_face_recognition(String info_face_recognition) {
        this.info_face_recognition = info_face_recognition;
    }

    public String getNews_user_id() {
        return news_user_id;
    }

    public void setNews_user_id(String news_user_id) {
        this.news_user_id = news_user_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_place() {
        return news_place;
    }

    public void setNews_place(String news_place) {
        this.news_place = news_place;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getNews_type_name() {
        return news_type_name;
    }

    public void setNews_type_name(String news_type_name) {
        this.news_type_name = news_type_name;
    }

    public String getNews_cmt_enable() {
        return news_cmt_enable;
    }

    public void setNews_cmt_enable(String news_cmt_enable) {
        this.news_cmt_enable = news_cmt_enable;
    }

    public String getNews_target() {
        return news_target;
    }

    public void setNews_target(String news_target) {
        this.news_target = news_target;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits show up in this bean and in
     * its next parcel write.
     */
    public List<String> getNews_imgs() {
        return news_imgs;
    }

    /**
     * Keeps the caller's list reference as is.
     */
    public void setNews_imgs(List<String> news_imgs) {
        this.news_imgs = news_imgs;
    }

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public YuehuiBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written below is a file descriptor, so no special content
        // flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info_nick_name);
        dest.writeString(this.info_sex);
        dest.writeString(this.info_avatar);
        dest.writeString(this.info_grade);
        dest.writeString(this.info_goddess);
        dest.writeString(this.info_face_recognition);
        dest.writeString(this.news_user_id);
        dest.writeString(this.news_id);
        dest.writeString(this.news_place);
        dest.writeString(this.news_type);
        dest.writeString(this.news_type_name);
        dest.writeString(this.news_cmt_enable);
        dest.writeString(this.news_target);
        // Written as a length-prefixed list so createStringArrayList can read it back; a plain
        // writeString here would shift every later field out of step.
        dest.writeStringList(this.news_imgs);
        dest.writeString(this.news_comment_counts);
        dest.writeString(this.news_like_counts);
        dest.writeString(this.news_act_date);
        dest.writeString(this.news_enroll_counts);
        dest.writeString(this.news_act_time);
        dest.writeString(this.news_ctime);
        dest.writeString(this.add_time);
        dest.writeString(this.is_like);
        dest.writeString(this.is_comment);
        dest.writeString(this.is_enroll);
        dest.writeString(this.is_black);
        dest.writeString(this.news_enable);
    }

    /**
     * Rebuilds a bean by reading in exactly the order writeToParcel wrote; protected so outside
     * code goes through CREATOR. A null String written on one side reads back as null here.
     */
    protected YuehuiBean(Parcel in) {
        this.info_nick_name = in.readString();
        this.info_sex = in.readString();
        this.info_avatar = in.readString();
        this.info_grade = in.readString();
        this.info_goddess = in.readString();
        this.info_face_recognition = in.readString();
        this.news_user_id = in.readString();
        this.news_id = in.readString();
        this.news_place = in.readString();
        this.news_type = in.readString();
        this.news_type_name = in.readString();
        this.news_cmt_enable = in.readString();
        this.news_target = in.readString();
        // Creates a fresh ArrayList from the stream, so the rebuilt bean never shares its image
        // list with the sender.
        this.news_imgs = in.createStringArrayList();
        this.news_comment_counts = in.readString();
        this.news_like_counts = in.readString();
        this.news_act_date = in.readString();
        this.news_enroll_counts = in.readString();
        this.news_act_time = in.readString();
        this.news_ctime = in.readString();
        this.add_time = in.readString();
        this.is_like = in.readString();
        this.is_comment = in.readString();
        this.is_enroll = in.readString();
        this.is_black = in.readString();
        this.news_enable = in.readString();
    }

    /**
     * The framework looks this factory up by the exact name CREATOR when unparcelling this type;
     * renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<YuehuiBean> CREATOR = new Creator<YuehuiBean>() {
        @Override
        public YuehuiBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new YuehuiBean(source);
        }

        @Override
        public YuehuiBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill when a
            // whole array of beans is unparcelled.
            return new YuehuiBean[size];
        }
    };
}
