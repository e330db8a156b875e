package com.DrateTra.entity;

/**
 * One appraisal tag: item is its id, counts the number of votes as text, is_appraise "1" when the
 * current user has given it.
 */
public class PingJiaBean {
    private String item;
    private String name;
    private String counts;
    private String is_appraise;

    public String getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getIs_appraise() {
        return is_appraise;
    }

    public void setIs_appraise(String is_appraise) {
        this.is_appraise = is_appraise;
    }
}
