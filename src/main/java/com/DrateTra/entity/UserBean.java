/*
 * Holds one user's profile as a flat set of nullable strings plus a list of PhotoBean entries, and
 * moves it across Android Parcel boundaries. Data is filled in through the setters after the
 * no-argument constructor runs. writeToParcel flattens it into a fixed sequence of 47 values, with
 * the photo list at position 35. The protected Parcel constructor, which CREATOR invokes, rebuilds
 * it. The write and read sequences must stay in identical order, because a Parcel carries values
 * by position only, not by name.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户信息
 */

public class UserBean implements Parcelable {

    /**
     * Every field except photo is a String that starts null and is never parsed here, so values
     * such as age, distance or info_now_longitude reach callers exactly as set, and any numeric
     * conversion or null handling is up to the caller. Fields are declared in the same order
     * writeToParcel writes them, so this list can be read as the layout of the parcel stream.
     */
    private String info_user_id;
    private String info_avatar;
    private String info_grade;
    private String info_balance;
    private String info_sex;
    private String info_nick_name;
    private String info_area;
    private String info_birth_date;
    private String info_constellation;
    private String info_animal;
    private String info_job;
    private String info_height;
    private String info_weight;
    private String info_dating_show;
    private String info_target;
    private String info_qq;
    private String info_wexin;
    private String info_remark;
    private String info_hide_social_acc;
    private String info_online;
    private String info_logout_time;
    private String info_face_recognition;
    private String info_goddess;
    private String info_now_city;
    private String info_now_longitude;
    private String info_now_latitude;
    private String info_photo_free;
    private String info_im_token;
    private String info_im_code;
    /**
     * Stored as its own String next to info_birth_date; nothing here derives one from the other,
     * so the two can disagree if they are set separately.
     */
    private String age;
    private String user_status;
    private String user_visitor_counts;
    private String user_destory_ptocounts;
    private String distance;
    /**
     * The only non-String field, stored by reference: setPhoto keeps the caller's list and
     * getPhoto hands back that same list, so changes made through either are seen by the bean. It
     * stays null until set, and a null list comes back as null after a parcel round trip.
     */
    private List<PhotoBean> photo;
    private String is_collect;
    private String is_black;
    private String my_remark;
    private String is_unlock;
    private String info_invite_code;
    private String info_job_status;
    private String info_job_imgs;
    private String info_public;
    private String info_pto_show;
    private String info_hide_online;
    private String info_ltn_secrecy;
    private String info_end_date;

    /**
     * The accessors below are plain reads and writes with no checks: a setter accepts null or any
     * string, and a getter returns whatever was last stored, or null if nothing was.
     */
    public String getInfo_end_date() {
        return info_end_date;
    }

    public void setInfo_end_date(String info_end_date) {
        this.info_end_date = info_end_date;
    }

    public String getInfo_public() {
        return info_public;
    }

    public void setInfo_public(String info_public) {
        this.info_public = info_public;
    }

    public String getInfo_pto_show() {
        return info_pto_show;
    }

    public void setInfo_pto_show(String info_pto_show) {
        this.info_pto_show = info_pto_show;
    }

    public String getInfo_ltn_secrecy() {
        return info_ltn_secrecy;
    }

    public void setInfo_ltn_secrecy(String info_ltn_secrecy) {
        this.info_ltn_secrecy = info_ltn_secrecy;
    }

    public String getInfo_job_imgs() {
        return info_job_imgs;
    }

    public void setInfo_job_imgs(String info_job_imgs) {
        this.info_job_imgs = info_job_imgs;
    }

    public String getInfo_job_status() {
        return info_job_status;
    }

    public void setInfo_job_status(String info_job_status) {
        this.info_job_status = info_job_status;
    }

    public String getInfo_user_id() {
        return info_user_id;
    }

    public void setInfo_user_id(String info_user_id) {
        this.info_user_id = info_user_id;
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

    public String getInfo_balance() {
        return info_balance;
    }

    public void setInfo_balance(String info_balance) {
        this.info_balance = info_balance;
    }

    public String getInfo_sex() {
        return info_sex;
    }

    public void setInfo_sex(String info_sex) {
        this.info_sex = info_sex;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getInfo_area() {
        return info_area;
    }

    public void setInfo_area(String info_area) {
        this.info_area = info_area;
    }

    public String getInfo_birth_date() {
        return info_birth_date;
    }

    public void setInfo_birth_date(String info_birth_date) {
        this.info_birth_date = info_birth_date;
    }

    public String getInfo_constellation() {
        return info_constellation;
    }

    public void setInfo_constellation(String info_constellation) {
        this.info_constellation = info_constellation;
    }

    public String getInfo_animal() {
        return info_animal;
    }

    public void setInfo_animal(String info_animal) {
        this.info_animal = info_animal;
    }

    public String getInfo_job() {
        return info_job;
    }

    public void setInfo_job(String info_job) {
        this.info_job = info_job;
    }

    public String getInfo_height() {
        return info_height;
    }

    public void setInfo_height(String info_height) {
        this.info_height = info_height;
    }

    public String getInfo_weight() {
        return info_weight;
    }

    public void setInfo_weight(String info_weight) {
        this.info_weight = info_weight;
    }

    public String getInfo_dating_show() {
        return info_dating_show;
    }

    public void setInfo_dating_show(String info_dating_show) {
        this.info_dating_show = info_dating_show;
    }

    public String getInfo_target() {
        return info_target;
    }

    public void setInfo_target(String info_target) {
        this.info_target = info_target;
    }

    public String getInfo_qq() {
        return info_qq;
    }

    public void setInfo_qq(String info_qq) {
        this.info_qq = info_qq;
    }

    public String getInfo_wexin() {
        return info_wexin;
    }

    public void setInfo_wexin(String info_wexin) {
        this.info_wexin = info_wexin;
    }

    public String getInfo_remark() {
        return info_remark;
    }

    public void setInfo_remark(String info_remark) {
        this.info_remark = info_remark;
    }

    public String getInfo_hide_online() {
        return info_hide_online;
    }

    public void setInfo_hide_online(String info_hide_online) {
        this.info_hide_online = info_hide_online;
    }

    public String getInfo_hide_social_acc() {
        return info_hide_social_acc;
    }

    public void setInfo_hide_social_acc(String info_hide_social_acc) {
        this.info_hide_social_acc = info_hide_social_acc;
    }

    public String getInfo_online() {
        return info_online;
    }

    public void setInfo_online(String info_online) {
        this.info_online = info_online;
    }

    public String getInfo_logout_time() {
        return info_logout_time;
    }

    public void setInfo_logout_time(String info_logout_time) {
        this.info_logout_time = info_logout_time;
    }

    public String getInfo_face_recognition() {
        return info_face_recognition;
    }

    public void setInfo_face_recognition(String info_face_recognition) {
        this.info_face_recognition = info_face_recognition;
    }

    public String getInfo_goddess() {
        return info_goddess;
    }

    public void setInfo_goddess(String info_goddess) {
        this.info_goddess = info_goddess;
    }

    public String getInfo_now_city() {
        return info_now_city;
    }

    public void setInfo_now_city(String info_now_city) {
        this.info_now_city = info_now_city;
    }

    public String getInfo_now_longitude() {
        return info_now_longitude;
    }

    public void setInfo_now_longitude(String info_now_longitude) {
        this.info_now_longitude = info_now_longitude;
    }

    public String getInfo_now_latitude() {
        return info_now_latitude;
    }

    public void setInfo_now_latitude(String info_now_latitude) {
        this.info_now_latitude = info_now_latitude;
    }

    public String getInfo_photo_free() {
        return info_photo_free;
    }

    public void setInfo_photo_free(String info_photo_free) {
        this.info_photo_free = info_photo_free;
    }

    public String getInfo_im_token() {
        return info_im_token;
    }

    public void setInfo_im_token(String info_im_token) {
        this.info_im_token = info_im_token;
    }

    public String getInfo_im_code() {
        return info_im_code;
    }

    public void setInfo_im_code(String info_im_code) {
        this.info_im_code = info_im_code;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_visitor_counts() {
        return user_visitor_counts;
    }

    public void setUser_visitor_counts(String user_visitor_counts) {
        this.user_visitor_counts = user_visitor_counts;
    }

    public String getUser_destory_ptocounts() {
        return user_destory_ptocounts;
    }

    public void setUser_destory_ptocounts(String user_destory_ptocounts) {
        this.user_destory_ptocounts = user_destory_ptocounts;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored list itself, not a copy; on an instance rebuilt from a Parcel it is the
     * new ArrayList made by createTypedArrayList.
     */
    public List<PhotoBean> getPhoto() {
        return photo;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that list also change what
     * writeToParcel sends.
     */
    public void setPhoto(List<PhotoBean> photo) {
        this.photo = photo;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getMy_remark() {
        return my_remark;
    }

    public void setMy_remark(String my_remark) {
        this.my_remark = my_remark;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getInfo_invite_code() {
        return info_invite_code;
    }

    public void setInfo_invite_code(String info_invite_code) {
        this.info_invite_code = info_invite_code;
    }

    /**
     * Leaves every field null, including photo, until the setters fill them.
     */
    public UserBean() {
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors among the values this
     * class itself writes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 47 values in field declaration order: 46 strings via writeString, which also
     * accepts null, and the photo list via writeTypedList. The flags argument goes unused because
     * no nested value here is written with writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position 1 of the stream; the Parcel constructor's first readString receives this value,
        // so the two sequences must be edited together.
        dest.writeString(this.info_user_id);
        dest.writeString(this.info_avatar);
        dest.writeString(this.info_grade);
        dest.writeString(this.info_balance);
        dest.writeString(this.info_sex);
        dest.writeString(this.info_nick_name);
        dest.writeString(this.info_area);
        dest.writeString(this.info_birth_date);
        dest.writeString(this.info_constellation);
        dest.writeString(this.info_animal);
        dest.writeString(this.info_job);
        dest.writeString(this.info_height);
        dest.writeString(this.info_weight);
        dest.writeString(this.info_dating_show);
        dest.writeString(this.info_target);
        dest.writeString(this.info_qq);
        dest.writeString(this.info_wexin);
        dest.writeString(this.info_remark);
        dest.writeString(this.info_hide_social_acc);
        dest.writeString(this.info_online);
        dest.writeString(this.info_logout_time);
        dest.writeString(this.info_face_recognition);
        dest.writeString(this.info_goddess);
        dest.writeString(this.info_now_city);
        dest.writeString(this.info_now_longitude);
        dest.writeString(this.info_now_latitude);
        dest.writeString(this.info_photo_free);
        dest.writeString(this.info_im_token);
        dest.writeString(this.info_im_code);
        dest.writeString(this.age);
        dest.writeString(this.user_status);
        dest.writeString(this.user_visitor_counts);
        dest.writeString(this.user_destory_ptocounts);
        dest.writeString(this.distance);
        // writeTypedList writes the element count, or -1 for a null list, then each PhotoBean's
        // own writeToParcel output without class names, so the reading side must name
        // PhotoBean.CREATOR explicitly.
        dest.writeTypedList(this.photo);
        // Strings after the list resume at position 36; if the list write and read disagree on
        // element count or PhotoBean layout, every value from here on is misread.
        dest.writeString(this.is_collect);
        dest.writeString(this.is_black);
        dest.writeString(this.my_remark);
        dest.writeString(this.is_unlock);
        dest.writeString(this.info_invite_code);
        dest.writeString(this.info_job_status);
        dest.writeString(this.info_job_imgs);
        dest.writeString(this.info_public);
        dest.writeString(this.info_pto_show);
        dest.writeString(this.info_hide_online);
        dest.writeString(this.info_ltn_secrecy);
        // Position 47 and last. If a value were inserted before this line in writeToParcel alone,
        // the constructor would read it into info_end_date and leave the real end date unread.
        dest.writeString(this.info_end_date);
    }

    /**
     * Rebuilds an instance by reading the values back in exactly the sequence writeToParcel wrote
     * them; only CREATOR calls it in this class, and because it is protected, subclasses can reach
     * it too.
     */
    protected UserBean(Parcel in) {
        // Each readString returns the next string in the stream, null included, so reading one
        // value too few or too many shifts every later field by one position.
        this.info_user_id = in.readString();
        this.info_avatar = in.readString();
        this.info_grade = in.readString();
        this.info_balance = in.readString();
        this.info_sex = in.readString();
        this.info_nick_name = in.readString();
        this.info_area = in.readString();
        this.info_birth_date = in.readString();
        this.info_constellation = in.readString();
        this.info_animal = in.readString();
        this.info_job = in.readString();
        this.info_height = in.readString();
        this.info_weight = in.readString();
        this.info_dating_show = in.readString();
        this.info_target = in.readString();
        this.info_qq = in.readString();
        this.info_wexin = in.readString();
        this.info_remark = in.readString();
        this.info_hide_social_acc = in.readString();
        this.info_online = in.readString();
        this.info_logout_time = in.readString();
        this.info_face_recognition = in.readString();
        this.info_goddess = in.readString();
        this.info_now_city = in.readString();
        this.info_now_longitude = in.readString();
        this.info_now_latitude = in.readString();
        this.info_photo_free = in.readString();
        this.info_im_token = in.readString();
        this.info_im_code = in.readString();
        this.age = in.readString();
        this.user_status = in.readString();
        this.user_visitor_counts = in.readString();
        this.user_destory_ptocounts = in.readString();
        this.distance = in.readString();
        // Reads the count that writeTypedList wrote and builds each element with
        // PhotoBean.CREATOR; a count of -1 yields null, matching a null photo on the writing side,
        // and a count of 0 yields an empty list.
        this.photo = in.createTypedArrayList(PhotoBean.CREATOR);
        this.is_collect = in.readString();
        this.is_black = in.readString();
        this.my_remark = in.readString();
        this.is_unlock = in.readString();
        this.info_invite_code = in.readString();
        this.info_job_status = in.readString();
        this.info_job_imgs = in.readString();
        this.info_public = in.readString();
        this.info_pto_show = in.readString();
        this.info_hide_online = in.readString();
        this.info_ltn_secrecy = in.readString();
        this.info_end_date = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild UserBean objects
     * when a Parcel containing one is read; renaming or removing it fails at run time, not at
     * compile time.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes all 47 fields' worth
            // of data from the current read position.
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; Parcel's typed-array
            // readers fill the slots afterwards.
            return new UserBean[size];
        }
    };
}
