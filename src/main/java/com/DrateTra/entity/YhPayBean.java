package com.DrateTra.entity;

/**
 * Result of /api/news/newsSave: the order code to pay for the post.
 */
public class YhPayBean {
    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }
}
