package com.DrateTra.entity;

/**
 * Service phone number from /api/my/getPhone.
 */
public class PhoneBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
