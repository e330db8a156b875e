/*
 * Holds one user's profile, relationship flags and location as thirty nullable strings, and moves
 * them between Android components through the Parcelable contract. writeToParcel flattens every
 * field in one fixed sequence, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence, so the two lists form a single layout that must be edited
 * together. Every value, including ages, counts, coordinates and 0/1 flags, stays a string, so
 * readers parse it themselves and must allow for null. The public no-argument constructor plus the
 * setters build instances by hand, for example from parsed server data.
 */
package com.DrateTra.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MainUserBean implements Parcelable {
    private String info_user_id;//用户id
    private String info_nick_name;//昵称
    private String info_avatar;//用户头像
    private String info_photo_counts;//相册数量
    private String info_birth_date;//生日
    private String info_constellation;//星座
    private String info_animal;//生肖
    private String info_job;//职业
    private String info_area;
    private String info_goddess;//女神
    private String info_face_recognition;//人脸识别：0代表失败，1代表通过
    private String age;//年龄
    private String is_collect;//0=>未收藏，1=>已收藏
    private String is_black;//0=>未拉黑，1=>已拉黑
    private String user_remark;//0=>未备注，1=>已备注
    private String user_status;//用户状态0离线1在线
    private String info_now_city;//当前城市
    /**
     * Longitude and latitude are kept as text like every other field, so any map or distance work
     * must parse them first and handle null or non-numeric values.
     */
    private String info_now_longitude;//当前经度
    private String info_now_latitude;//当前纬度
    /**
     * Also a string, so sorting or comparing users by distance needs a numeric parse first;
     * comparing the raw strings would order "10" before "9".
     */
    private String distance;//距离（千米）
    private String info_grade;//等级
    private String info_photo_free;//截止日期内相册免费查看数量
    private String info_im_code;
    private String info_im_token;
    private String vr_visity_time;
    private String info_sex;
    private String add_time;
    private String info_job_status;
    private String info_ltn_secrecy;
    private String info_online;

    /**
     * Every accessor below stores or returns the reference as given, with no validation, trimming
     * or conversion, so a null passed to a setter is later parcelled as null.
     */
    public String getInfo_online() {
        return info_online;
    }

    public void setInfo_online(String info_online) {
        this.info_online = info_online;
    }

    public String getInfo_ltn_secrecy() {
        return info_ltn_secrecy;
    }

    public void setInfo_ltn_secrecy(String info_ltn_secrecy) {
        this.info_ltn_secrecy = info_ltn_secrecy;
    }

    public String getInfo_job_status() {
        return info_job_status;
    }

    public void setInfo_job_status(String info_job_status) {
        this.info_job_status = info_job_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getInfo_sex() {
        return info_sex;
    }

    public void setInfo_sex(String info_sex) {
        this.info_sex = info_sex;
    }

    public String getVr_visity_time() {
        return vr_visity_time;
    }

    public void setVr_visity_time(String vr_visity_time) {
        this.vr_visity_time = vr_visity_time;
    }

    public String getInfo_user_id() {
        return info_user_id;
    }

    public void setInfo_user_id(String info_user_id) {
        this.info_user_id = info_user_id;
    }

    public String getInfo_nick_name() {
        return info_nick_name;
    }

    public void setInfo_nick_name(String info_nick_name) {
        this.info_nick_name = info_nick_name;
    }

    public String getInfo_avatar() {
        return info_avatar;
    }

    public void setInfo_avatar(String info_avatar) {
        this.info_avatar = info_avatar;
    }

    public String getInfo_photo_counts() {
        return info_photo_counts;
    }

    public void setInfo_photo_counts(String info_photo_counts) {
        this.info_photo_counts = info_photo_counts;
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

    public String getInfo_area() {
        return info_area;
    }

    public void setInfo_area(String info_area) {
        this.info_area = info_area;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getInfo_grade() {
        return info_grade;
    }

    public void setInfo_grade(String info_grade) {
        this.info_grade = info_grade;
    }

    public String getInfo_photo_free() {
        return info_photo_free;
    }

    public void setInfo_photo_free(String info_photo_free) {
        this.info_photo_free = info_photo_free;
    }

    public String getInfo_im_code() {
        return info_im_code;
    }

    public void setInfo_im_code(String info_im_code) {
        this.info_im_code = info_im_code;
    }

    public String getInfo_im_token() {
        return info_im_token;
    }

    public void setInfo_im_token(String info_im_token) {
        this.info_im_token = info_im_token;
    }

    /**
     * Leaves all thirty fields null until setters run; such an instance can still be parcelled,
     * because Parcel.writeString accepts null and readString hands it back as null.
     */
    public MainUserBean() {
    }

    /**
     * Returns 0 because the bean holds only strings and no file descriptors, so the flat contents
     * carry no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info_user_id);
        dest.writeString(this.info_nick_name);
        dest.writeString(this.info_avatar);
        dest.writeString(this.info_photo_counts);
        dest.writeString(this.info_birth_date);
        dest.writeString(this.info_constellation);
        dest.writeString(this.info_animal);
        dest.writeString(this.info_job);
        dest.writeString(this.info_area);
        dest.writeString(this.info_goddess);
        dest.writeString(this.info_face_recognition);
        dest.writeString(this.age);
        dest.writeString(this.is_collect);
        dest.writeString(this.is_black);
        dest.writeString(this.user_remark);
        dest.writeString(this.user_status);
        dest.writeString(this.info_now_city);
        dest.writeString(this.info_now_longitude);
        dest.writeString(this.info_now_latitude);
        dest.writeString(this.distance);
        dest.writeString(this.info_grade);
        dest.writeString(this.info_photo_free);
        dest.writeString(this.info_im_code);
        dest.writeString(this.info_im_token);
        dest.writeString(this.vr_visity_time);
        dest.writeString(this.info_sex);
        dest.writeString(this.add_time);
        dest.writeString(this.info_job_status);
        dest.writeString(this.info_ltn_secrecy);
        dest.writeString(this.info_online);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, since a Parcel stores
     * values without names and only position tells them apart. If info_sex were read one step
     * earlier, before vr_visity_time, the visit time would land in info_sex and the sex value in
     * vr_visity_time, with no exception because both are strings. Protected, so it is reached
     * through CREATOR or by a subclass.
     */
    protected MainUserBean(Parcel in) {
        this.info_user_id = in.readString();
        this.info_nick_name = in.readString();
        this.info_avatar = in.readString();
        this.info_photo_counts = in.readString();
        this.info_birth_date = in.readString();
        this.info_constellation = in.readString();
        this.info_animal = in.readString();
        this.info_job = in.readString();
        this.info_area = in.readString();
        this.info_goddess = in.readString();
        this.info_face_recognition = in.readString();
        this.age = in.readString();
        this.is_collect = in.readString();
        this.is_black = in.readString();
        this.user_remark = in.readString();
        this.user_status = in.readString();
        this.info_now_city = in.readString();
        this.info_now_longitude = in.readString();
        this.info_now_latitude = in.readString();
        this.distance = in.readString();
        this.info_grade = in.readString();
        this.info_photo_free = in.readString();
        this.info_im_code = in.readString();
        this.info_im_token = in.readString();
        this.vr_visity_time = in.readString();
        this.info_sex = in.readString();
        this.add_time = in.readString();
        this.info_job_status = in.readString();
        this.info_ltn_secrecy = in.readString();
        this.info_online = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR by reflection when it rebuilds
     * the bean, for example from Intent extras or Parcel.readParcelable; renaming it or making it
     * non-static breaks unparcelling.
     */
    public static final Creator<MainUserBean> CREATOR = new Creator<MainUserBean>() {
        @Override
        public MainUserBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the thirty strings from the
            // Parcel's current position.
            return new MainUserBean(source);
        }

        @Override
        public MainUserBean[] newArray(int size) {
            // Returns an array of size null slots; the framework fills it when a whole array of
            // beans is unparcelled.
            return new MainUserBean[size];
        }
    };
}
