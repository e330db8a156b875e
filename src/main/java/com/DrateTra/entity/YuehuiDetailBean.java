/*
 * Groups one YuehuiBean with three lists of related records, each a small nested bean of string
 * fields with getters and setters. Unlike YuehuiBean, neither the outer class nor the nested ones
 * implement Parcelable, so a detail object cannot be written to a Parcel as is; only its news part
 * can. LikeBean and EnrollBean share the same info_ fields and differ only in their time field,
 * while CommentBean carries its own ids and text. Every list starts null and stays null until a
 * setter supplies one.
 */
package com.DrateTra.entity;

import java.util.List;

public class YuehuiDetailBean {

    /**
     * The single main record, and the only Parcelable part of this object; null until set.
     */
    private YuehuiBean news;
    /**
     * Lists are stored and returned by reference with no copy, so a caller that edits a returned
     * list edits this object.
     */
    private List<CommentBean> comment;
    private List<EnrollBean> enroll;
    private List<LikeBean> like;

    public YuehuiBean getNews() {
        return news;
    }

    public void setNews(YuehuiBean news) {
        this.news = news;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public List<EnrollBean> getEnroll() {
        return enroll;
    }

    public void setEnroll(List<EnrollBean> enroll) {
        this.enroll = enroll;
    }

    public List<LikeBean> getLike() {
        return like;
    }

    public void setLike(List<LikeBean> like) {
        this.like = like;
    }


    /**
     * Static nested, so instances need no enclosing YuehuiDetailBean and can be built on their
     * own.
     */
    public static class LikeBean {
        private String info_user_id;
        private String info_avatar;
        private String info_nick_name;
        private String info_grade;
        private String info_face_recognition;
        /**
         * The only field that sets this record apart from EnrollBean; kept as text.
         */
        private String like_ctime;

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

        public String getInfo_nick_name() {
            return info_nick_name;
        }

        public void setInfo_nick_name(String info_nick_name) {
            this.info_nick_name = info_nick_name;
        }

        public String getInfo_grade() {
            return info_grade;
        }

        public void setInfo_grade(String info_grade) {
            this.info_grade = info_grade;
        }

        public String getInfo_face_recognition() {
            return info_face_recognition;
        }

        public void setInfo_face_recognition(String info_face_recognition) {
            this.info_face_recognition = info_face_recognition;
        }

        public String getLike_ctime() {
            return like_ctime;
        }

        public void setLike_ctime(String like_ctime) {
            this.like_ctime = like_ctime;
        }
    }

    /**
     * Field for field the same as LikeBean apart from el_ctime, yet a separate type, so a list of
     * one cannot be assigned where the other is expected.
     */
    public static class EnrollBean {
        private String info_user_id;
        private String info_avatar;
        private String info_nick_name;
        private String info_grade;
        private String info_face_recognition;
        private String el_ctime;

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

        public String getInfo_nick_name() {
            return info_nick_name;
        }

        public void setInfo_nick_name(String info_nick_name) {
            this.info_nick_name = info_nick_name;
        }

        public String getInfo_grade() {
            return info_grade;
        }

        public void setInfo_grade(String info_grade) {
            this.info_grade = info_grade;
        }

        public String getInfo_face_recognition() {
            return info_face_recognition;
        }

        public void setInfo_face_recognition(String info_face_recognition) {
            this.info_face_recognition = info_face_recognition;
        }

        public String getEl_ctime() {
            return el_ctime;
        }

        public void setEl_ctime(String el_ctime) {
            this.el_ctime = el_ctime;
        }
    }


    /**
     * Unlike the other two nested records, carries its own ids and text but no grade or
     * face_recognition fields.
     */
    public static class CommentBean {
        private String cmt_id;
        private String cmt_user_id;
        /**
         * Kept apart from the outer news field's news_id; nothing in this class ties the two
         * values together.
         */
        private String cmt_news_id;
        private String cmt_content;
        private String cmt_ctime;
        private String info_nick_name;
        private String info_avatar;

        public String getCmt_id() {
            return cmt_id;
        }

        public void setCmt_id(String cmt_id) {
            this.cmt_id = cmt_id;
        }

        public String getCmt_user_id() {
            return cmt_user_id;
        }

        public void setCmt_user_id(String cmt_user_id) {
            this.cmt_user_id = cmt_user_id;
        }

        public String getCmt_news_id() {
            return cmt_news_id;
        }

        public void setCmt_news_id(String cmt_news_id) {
            this.cmt_news_id = cmt_news_id;
        }

        public String getCmt_content() {
            return cmt_content;
        }

        public void setCmt_content(String cmt_content) {
            this.cmt_content = cmt_content;
        }

        public String getCmt_ctime() {
            return cmt_ctime;
        }

        public void setCmt_ctime(String cmt_ctime) {
            this.cmt_ctime = cmt_ctime;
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
    }
}
