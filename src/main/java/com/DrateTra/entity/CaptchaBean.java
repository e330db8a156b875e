package com.DrateTra.entity;

/**
 * Image captcha from /api/getCaptcha as a data URI ("data:image/png;base64,...").
 */
public class CaptchaBean {
    private String captcha;

    public String getCaptcha() {
        return captcha;
    }
}
